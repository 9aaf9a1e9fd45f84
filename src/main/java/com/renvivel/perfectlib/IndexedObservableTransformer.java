/*
 * ObservableTransformer that lets a compose step insert VtoApplier.applyEffectIdsObservable.
 * Applying it to an upstream returns the source that method builds from the captured applier, the
 * captured index and that upstream.
 */
package com.renvivel.perfectlib;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

final class IndexedObservableTransformer implements ObservableTransformer {
   private final VtoApplier owner;
   private final int index;

   private IndexedObservableTransformer(VtoApplier owner, int index) {
      this.owner = owner;
      this.index = index;
   }

   public static ObservableTransformer create(VtoApplier owner, int index) {
      return new IndexedObservableTransformer(owner, index);
   }

   @Override
   public ObservableSource apply(Observable observable) {
      return VtoApplier.applyEffectIdsObservable(owner, index, observable);
   }
}
