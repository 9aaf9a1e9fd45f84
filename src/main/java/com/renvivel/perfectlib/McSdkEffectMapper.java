/*
 * RxJava Function that casts each item to a ProductMapping and returns
 * VtoApplier.mapSettingProduct for it and the captured VtoSetting. The same setting accompanies
 * every mapping this instance processes.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.mcsdk.ProductMappingDatabase.ProductMapping;
import io.reactivex.functions.Function;

final class McSdkEffectMapper implements Function {
   private final VtoSetting setting;

   private McSdkEffectMapper(VtoSetting setting) {
      this.setting = setting;
   }

   public static Function create(VtoSetting setting) {
      return new McSdkEffectMapper(setting);
   }

   @Override
   public Object apply(Object productMapping) {
      return VtoApplier.mapSettingProduct(setting, (ProductMapping) productMapping);
   }
}
