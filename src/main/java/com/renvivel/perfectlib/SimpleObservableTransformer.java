/*
 * ObservableTransformer that captures only an applier. Applying it to an upstream returns the
 * source VtoApplier.mapSkuObservable builds from that applier and upstream, so a compose step can
 * insert that stage.
 */
package com.renvivel.perfectlib;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

final class SimpleObservableTransformer implements ObservableTransformer {
   private final VtoApplier owner;

   private SimpleObservableTransformer(VtoApplier owner) {
      this.owner = owner;
    }

   public static ObservableTransformer create(VtoApplier owner) {
      return new SimpleObservableTransformer(owner);
   }

   @Override
   public ObservableSource apply(Observable observable) {
      return VtoApplier.mapSkuObservable(owner, observable);
   }
}
