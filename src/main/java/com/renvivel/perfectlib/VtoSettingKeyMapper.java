/*
 * Stateless RxJava Function, shared as one instance, that maps each VtoSetting to the key returned
 * by VtoApplier.vtoSettingKey.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class VtoSettingKeyMapper implements Function {
   private static final VtoSettingKeyMapper INSTANCE = new VtoSettingKeyMapper();

   private VtoSettingKeyMapper() {}

   public static Function getInstance() {
      return INSTANCE;
   }

   @Override
   public Object apply(Object setting) {
      return VtoApplier.vtoSettingKey((VtoSetting) setting);
   }
}
