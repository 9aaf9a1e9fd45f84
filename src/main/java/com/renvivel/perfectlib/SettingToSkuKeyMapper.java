/*
 * Stateless RxJava Function, shared as one instance, that maps each VtoSetting to the key
 * VtoApplier.settingToSkuKey returns.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class SettingToSkuKeyMapper implements Function {
   private static final SettingToSkuKeyMapper INSTANCE = new SettingToSkuKeyMapper();

   private SettingToSkuKeyMapper() {}

   public static Function getInstance() {
      return INSTANCE;
   }

   @Override
   public Object apply(Object setting) {
      return VtoApplier.settingToSkuKey((VtoSetting) setting);
   }
}
