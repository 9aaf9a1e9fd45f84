/*
 * ObservableTransformer that lets a compose step insert VtoApplier.transformSettingSkus. Applying
 * it to an upstream returns the source built from that upstream, the captured applier, a
 * VtoSetting and two ints.
 */
package com.renvivel.perfectlib;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

final class SettingObservableTransformer implements ObservableTransformer {
   private final VtoApplier owner;
   private final VtoSetting setting;
   private final int offset;
   private final int length;

   private SettingObservableTransformer(VtoApplier owner, VtoSetting setting, int offset, int length) {
      this.owner = owner;
      this.setting = setting;
      this.offset = offset;
      this.length = length;
   }

   public static ObservableTransformer create(VtoApplier owner, VtoSetting setting, int offset, int length) {
      return new SettingObservableTransformer(owner, setting, offset, length);
   }

   /**
    * The ints go as offset then length. For example, create(owner, setting, 0, 5) reaches
    * transformSettingSkus as 0 and 5 in that order for every upstream it is applied to.
    */
   @Override
   public ObservableSource apply(Observable observable) {
      return VtoApplier.transformSettingSkus(owner, setting, offset, length, observable);
   }
}
