/*
 * Stateless RxJava BiConsumer, shared as one instance, whose first argument must be a Map and
 * second a SkuData. It passes both to ApplyEffectUtility.putSkuMetadata.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;
import io.reactivex.functions.BiConsumer;

import java.util.Map;

final class SkuMapPutConsumer implements BiConsumer {
   private static final SkuMapPutConsumer INSTANCE = new SkuMapPutConsumer();

   private SkuMapPutConsumer() {}

   public static BiConsumer getInstance() {
      return INSTANCE;
   }

   @Override
   public void accept(Object map, Object skuData) {
      ApplyEffectUtility.putSkuMetadata((Map) map, (SkuData) skuData);
   }
}
