/*
 * Defers cache.getIo() until call runs; any IOException it throws passes out of call to whoever
 * invokes the Callable.
 */
package com.renvivel.perfectlib;

import java.io.IOException;
import java.util.concurrent.Callable;

final class IoCallable implements Callable {
    private final ContentPreloader cache;

    private IoCallable(ContentPreloader cache) {
        this.cache = cache;
    }

    public static Callable create(ContentPreloader cache) {
        return new IoCallable(cache);
    }

    @Override
    public Object call() throws IOException {
        return cache.getIo();
    }
}
