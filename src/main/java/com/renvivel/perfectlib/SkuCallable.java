/*
 * Defers cache.getIoCallable2(sku) for one captured SkuData until call runs, so the work happens
 * on whatever thread invokes the Callable.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;

/**
 * Both fields are set once at creation, so every call uses the same cache and sku.
 */
final class SkuCallable implements Callable {
    private final ContentPreloader cache;
    private final SkuData sku;

    private SkuCallable(ContentPreloader cache, SkuData sku) {
        this.cache = cache;
        this.sku = sku;
    }

    public static Callable create(ContentPreloader cache, SkuData sku) {
        return new SkuCallable(cache, sku);
    }

    @Override
    public Object call() {
        return cache.getIoCallable2(sku);
    }
}
