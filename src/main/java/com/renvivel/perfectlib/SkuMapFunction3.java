/*
 * RxJava Function that binds nine values at creation, including the SkuHandler, a
 * ConcurrentHashMap, a DownloadTask, a forceUpdate flag, two maps, a DownloadSkuSetsCallback, an
 * AtomicInteger and an int total. Each apply casts the item to String and returns
 * SkuHandler.access$21200's result for all nine plus the string.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.DownloadTask;
import io.reactivex.functions.Function;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class SkuMapFunction3 implements Function {
    private final SkuHandler handler;
    private final ConcurrentHashMap resultMap;
    private final DownloadTask source;
    private final boolean forceUpdate;
    private final Map skuMap;
    private final Map setMap;
    private final SkuHandler.DownloadSkuSetsCallback callback;
    /**
     * Kept by reference, so if the same AtomicInteger is given to other objects they all work on
     * one shared count; total is fixed at creation.
     */
    private final AtomicInteger counter;
    private final int total;

    private SkuMapFunction3(SkuHandler handler, ConcurrentHashMap resultMap, DownloadTask source, boolean forceUpdate, Map skuMap, Map setMap, SkuHandler.DownloadSkuSetsCallback callback, AtomicInteger counter, int total) {
        this.handler = handler;
        this.resultMap = resultMap;
        this.source = source;
        this.forceUpdate = forceUpdate;
        this.skuMap = skuMap;
        this.setMap = setMap;
        this.callback = callback;
        this.counter = counter;
        this.total = total;
    }

    public static Function create(SkuHandler handler, ConcurrentHashMap resultMap, DownloadTask source, boolean forceUpdate, Map skuMap, Map setMap, SkuHandler.DownloadSkuSetsCallback callback, AtomicInteger counter, int total) {
        return new SkuMapFunction3(handler, resultMap, source, forceUpdate, skuMap, setMap, callback, counter, total);
    }

    @Override
    public Object apply(Object object) {
        // Argument order is handler, resultMap, source, forceUpdate, skuMap, setMap, callback,
        // counter, total, then the string; skuMap and setMap share a type, so swapping them would
        // still compile.
        return SkuHandler.access$21200(this.handler, this.resultMap, this.source, this.forceUpdate, this.skuMap, this.setMap, this.callback, this.counter, this.total, (String) object);
    }
}
