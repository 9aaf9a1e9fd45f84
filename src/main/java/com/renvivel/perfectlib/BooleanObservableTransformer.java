/*
 * Wraps VtoApplier.applyFlagObservable as an RxJava ObservableTransformer, so a compose step can
 * pass its upstream Observable with a boolean and an index fixed in advance.
 */
package com.renvivel.perfectlib;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

final class BooleanObservableTransformer implements ObservableTransformer {
   private final VtoApplier owner;
   private final boolean flag;
   private final int index;

   private BooleanObservableTransformer(VtoApplier owner, boolean flag, int index) {
      this.owner = owner;
      this.flag = flag;
      this.index = index;
   }

   public static ObservableTransformer create(VtoApplier owner, boolean flag, int index) {
      return new BooleanObservableTransformer(owner, flag, index);
   }

   /**
    * Every upstream this instance is applied to gets the same owner, flag and index, because the
    * fields are final.
    */
   @Override
   public ObservableSource apply(Observable observable) {
      return VtoApplier.applyFlagObservable(owner, flag, index, observable);
   }
}
