/*
 * Stateless shared RxJava BiConsumer: accept casts its first argument to Map and its second to
 * SkuData, then passes both to SkuHandler.access$18000.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;
import io.reactivex.functions.BiConsumer;

import java.util.Map;

final class SkuMapEntryBiConsumer implements BiConsumer {
    private static final SkuMapEntryBiConsumer instance = new SkuMapEntryBiConsumer();

    private SkuMapEntryBiConsumer() {
    }

    public static BiConsumer getInstance() {
        return instance;
    }

    @Override
    public void accept(Object object, Object object2) {
        SkuHandler.access$18000((Map) object, (SkuData) object2);
    }
}
