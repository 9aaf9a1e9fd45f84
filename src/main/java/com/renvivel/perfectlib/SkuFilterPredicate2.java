/*
 * RxJava Predicate that binds a ConcurrentHashMap, a second map, a DownloadSkuSetsCallback, an
 * AtomicInteger and an int total at creation. Each test casts the item to String and returns
 * SkuHandler.access$21000's verdict on all five plus the string.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Predicate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class SkuFilterPredicate2 implements Predicate {
    private final ConcurrentHashMap resultMap;
    private final Map pendingMap;
    private final SkuHandler.DownloadSkuSetsCallback callback;
    /**
     * Kept by reference, so if the same AtomicInteger is given to other objects they all work on
     * one shared count.
     */
    private final AtomicInteger counter;
    private final int total;

    private SkuFilterPredicate2(ConcurrentHashMap resultMap, Map pendingMap, SkuHandler.DownloadSkuSetsCallback callback, AtomicInteger counter, int total) {
        this.resultMap = resultMap;
        this.pendingMap = pendingMap;
        this.callback = callback;
        this.counter = counter;
        this.total = total;
    }

    public static Predicate create(ConcurrentHashMap resultMap, Map pendingMap, SkuHandler.DownloadSkuSetsCallback callback, AtomicInteger counter, int total) {
        return new SkuFilterPredicate2(resultMap, pendingMap, callback, counter, total);
    }

    @Override
    public boolean test(Object object) {
        // Argument order is resultMap, pendingMap, callback, counter, total, then the string;
        // reordering here would feed access$21000 the wrong values.
        return SkuHandler.access$21000(this.resultMap, this.pendingMap, this.callback, this.counter, this.total, (String) object);
    }
}
