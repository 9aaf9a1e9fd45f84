/*
 * Maps each SkuData through the bound ContentPreloader's cacheTaskCallable2, for use as an RxJava
 * Function, and returns its result unchanged.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;
import io.reactivex.functions.Function;

final class SkuMapper implements Function {
    private final ContentPreloader cache;

    private SkuMapper(ContentPreloader cache) {
        this.cache = cache;
    }

    public static Function create(ContentPreloader cache) {
        return new SkuMapper(cache);
    }

    @Override
    public Object apply(Object sku) {
        return cache.cacheTaskCallable2((SkuData)sku);
    }
}
