/*
 * Defers cache.getBareCache() behind a Callable, so the cache is not read until call runs rather
 * than when the Callable is built.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class CacheCallable implements Callable {
    private final ContentPreloader cache;

    private CacheCallable(ContentPreloader cache) {
        this.cache = cache;
    }

    public static Callable create(ContentPreloader cache) {
        return new CacheCallable(cache);
    }

    @Override
    public Object call() {
        return cache.getBareCache();
    }
}
