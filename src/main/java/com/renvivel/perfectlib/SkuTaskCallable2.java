/*
 * Defers cache.getIoTaskCallable(sku) for one captured SkuData until call runs.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;

final class SkuTaskCallable2 implements Callable {
    private final ContentPreloader cache;
    private final SkuData sku;

    private SkuTaskCallable2(ContentPreloader cache, SkuData sku) {
        this.cache = cache;
        this.sku = sku;
    }

    public static Callable create(ContentPreloader cache, SkuData sku) {
        return new SkuTaskCallable2(cache, sku);
    }

    @Override
    public Object call() {
        // This calls getIoTaskCallable, not the getIoCallable2 that SkuCallable uses, though the
        // two classes capture the same kind of fields.
        return cache.getIoTaskCallable(sku);
    }
}
