package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.Observable;
import com.renvivel.thirdparty.io.reactivex.ObservableSource;
import com.renvivel.thirdparty.io.reactivex.ObservableTransformer;

/**
 * Stream-level transformer that binds only the owner; each compose call hands the whole Observable
 * to mapSkuObservable.
 */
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
