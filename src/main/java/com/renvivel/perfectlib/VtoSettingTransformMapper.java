/*
 * Stateless RxJava Function, shared as one instance, that maps each VtoSetting to the value
 * VtoApplier.settingTransform returns for it.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class VtoSettingTransformMapper implements Function {
   private static final VtoSettingTransformMapper INSTANCE = new VtoSettingTransformMapper();

   private VtoSettingTransformMapper() {}

   public static Function getInstance() {
      return INSTANCE;
   }

   @Override
   public Object apply(Object setting) {
      return VtoApplier.settingTransform((VtoSetting) setting);
   }
}
