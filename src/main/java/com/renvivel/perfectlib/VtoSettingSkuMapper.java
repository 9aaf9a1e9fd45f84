/*
 * RxJava Function that casts each item to a SkuRecord and maps it through
 * VtoApplier.buildSettingSku. The applier, VtoSetting, position and limit captured at creation are
 * passed with it.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord;
import io.reactivex.functions.Function;

final class VtoSettingSkuMapper implements Function {
   private final VtoApplier owner;
   private final VtoSetting setting;
   private final int position;
   private final int limit;

   private VtoSettingSkuMapper(VtoApplier owner, VtoSetting setting, int position, int limit) {
      this.owner = owner;
      this.setting = setting;
      this.position = position;
      this.limit = limit;
   }

   public static Function create(VtoApplier owner, VtoSetting setting, int position, int limit) {
      return new VtoSettingSkuMapper(owner, setting, position, limit);
   }

   /**
    * The same setting, position and limit go with every record. The two ints are passed as
    * position then limit, matching the order of create.
    */
   @Override
   public Object apply(Object skuRecord) {
      return VtoApplier.buildSettingSku(owner, setting, position, limit, (SkuRecord) skuRecord);
   }
}
