/*
 * RxJava Function that casts each item to an Iterable and maps it through
 * VtoApplier.mapIterableResult. The applier, index, flag and two further ints captured at creation
 * are passed along with it.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class IterableResultMapper implements Function {
   private final VtoApplier owner;
   private final int index;
   private final boolean flag;
   private final int first;
   private final int second;

   private IterableResultMapper(VtoApplier owner, int index, boolean flag, int first, int second) {
      this.owner = owner;
      this.index = index;
      this.flag = flag;
      this.first = first;
      this.second = second;
   }

   /**
    * The arguments keep the order of create, index, flag, first, second, followed by the emitted
    * Iterable. Swapping first and second in a caller would silently change the result.
    */
   @Override
   public Object apply(Object levels) {
      return VtoApplier.mapIterableResult(owner, index, flag, first, second, (Iterable) levels);
   }

   public static Function create(VtoApplier owner, int index, boolean flag, int first, int second) {
      return new IterableResultMapper(owner, index, flag, first, second);
   }
}
