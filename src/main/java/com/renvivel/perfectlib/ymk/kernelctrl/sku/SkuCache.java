package com.renvivel.perfectlib.ymk.kernelctrl.sku;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory copy of the SKU metadata last written to the database, keyed by SKU GUID.
 */
public final class SkuCache {

    private static final Map<String, SkuData> CACHE = new ConcurrentHashMap<>();

    private SkuCache() {
    }

    /**
     * A later add for the same SKU GUID replaces the earlier one.
     */
    public static void add(SkuData skuData) {
        CACHE.put(skuData.getSkuGuid(), skuData);
    }
}
