/*
 * RxJava Function that maps a Throwable to a value: it binds a key, a map, a
 * DownloadSkuSetsCallback, an AtomicInteger and an int total, and returns
 * SkuHandler.access$21700's result for them plus the received Throwable.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class DownloadSkuSetsErrorFunction implements Function {
    private final String key;
    private final Map map;
    private final SkuHandler.DownloadSkuSetsCallback callback;
    private final AtomicInteger counter;
    private final int total;

    private DownloadSkuSetsErrorFunction(String key, Map map, SkuHandler.DownloadSkuSetsCallback callback, AtomicInteger counter, int total) {
        this.key = key;
        this.map = map;
        this.callback = callback;
        this.counter = counter;
        this.total = total;
    }

    public static Function create(String key, Map map, SkuHandler.DownloadSkuSetsCallback callback, AtomicInteger counter, int total) {
        return new DownloadSkuSetsErrorFunction(key, map, callback, counter, total);
    }

    @Override
    public Object apply(Object object) {
        // Whatever access$21700 returns becomes this function's output; an item that is not a
        // Throwable fails the cast before the call.
        return SkuHandler.access$21700(this.key, this.map, this.callback, this.counter, this.total, (Throwable) object);
    }
}
