/*
 * RxJava Function that casts each item to VtoApplier.ApplyResult and maps it through
 * VtoApplier.mapIndexedResult with the applier and index captured at creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class IndexedResultMapper implements Function {
   private final VtoApplier owner;
   private final int index;

   private IndexedResultMapper(VtoApplier owner, int index) {
      this.owner = owner;
      this.index = index;
   }

   public static Function create(VtoApplier owner, int index) {
      return new IndexedResultMapper(owner, index);
   }

   @Override
   public Object apply(Object result) {
      return VtoApplier.mapIndexedResult(owner, index, (VtoApplier.ApplyResult) result);
   }
}
