/*
 * Guava Function that returns the element of the captured list at the Integer index it receives.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Function;

import java.util.List;

final class ListIndexMapper implements Function {
   private final List list;

   private ListIndexMapper(List list) {
      this.list = list;
   }

   /**
    * A null index throws on unboxing, and index 3 on a three-element list throws
    * IndexOutOfBoundsException.
    */
   @Override
   public Object apply(Object index) {
      return list.get((Integer) index);
   }

   public static Function create(List list) {
      return new ListIndexMapper(list);
   }
}
