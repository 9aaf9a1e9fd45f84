/*
 * Stateless RxJava Function, shared as one instance, that maps each VtoSetting to the value
 * VtoApplier.vtoSettingLookup returns for it.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class VtoSettingLookupMapper implements Function {
   private static final VtoSettingLookupMapper INSTANCE = new VtoSettingLookupMapper();

   private VtoSettingLookupMapper() {}

   public static Function getInstance() {
      return INSTANCE;
   }

   @Override
   public Object apply(Object setting) {
      return VtoApplier.vtoSettingLookup((VtoSetting) setting);
   }
}
