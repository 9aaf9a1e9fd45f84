/*
 * Stateless shared RxJava BiConsumer: accept casts its first argument to HashMap and its second to
 * ProductMappingDatabase.ProductMapping, then passes both to SkuHandler.access$19100.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.mcsdk.ProductMappingDatabase;
import io.reactivex.functions.BiConsumer;

import java.util.HashMap;

final class HashMapPutBiConsumer implements BiConsumer {
    private static final HashMapPutBiConsumer instance = new HashMapPutBiConsumer();

    private HashMapPutBiConsumer() {
    }

    public static BiConsumer getInstance() {
        return instance;
    }

    @Override
    public void accept(Object object, Object object2) {
        // Argument order is fixed, map first and mapping second; swapped arguments fail the casts
        // with ClassCastException.
        SkuHandler.access$19100((HashMap) object, (ProductMappingDatabase.ProductMapping) object2);
    }
}
