/*
 * Defers cache.onException() behind a Callable bound to one ContentPreloader, and returns whatever
 * that call gives back when call runs.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class CacheResetCallable implements Callable {
    private final ContentPreloader cache;

    private CacheResetCallable(ContentPreloader cache) {
        this.cache = cache;
    }

    public static Callable create(ContentPreloader cache) {
        return new CacheResetCallable(cache);
    }

    @Override
    public Object call() {
        return cache.onException();
    }
}
