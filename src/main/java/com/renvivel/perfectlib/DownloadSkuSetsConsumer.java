/*
 * RxJava Consumer that binds a key, a forceUpdate flag, two maps, a DownloadSkuSetsCallback, an
 * AtomicInteger and an int total at creation. Each accept casts the received item to List and
 * forwards it together with all seven bound values to SkuHandler.access$21500, so the instance
 * carries the state that call needs for every list it receives.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class DownloadSkuSetsConsumer implements Consumer {
    private final String key;
    private final boolean forceUpdate;
    private final Map skuMap;
    private final Map setMap;
    private final SkuHandler.DownloadSkuSetsCallback callback;
    private final AtomicInteger counter;
    private final int total;

    private DownloadSkuSetsConsumer(String key, boolean forceUpdate, Map skuMap, Map setMap, SkuHandler.DownloadSkuSetsCallback callback, AtomicInteger counter, int total) {
        this.key = key;
        this.forceUpdate = forceUpdate;
        this.skuMap = skuMap;
        this.setMap = setMap;
        this.callback = callback;
        this.counter = counter;
        this.total = total;
    }

    public static Consumer create(String key, boolean forceUpdate, Map skuMap, Map setMap, SkuHandler.DownloadSkuSetsCallback callback, AtomicInteger counter, int total) {
        return new DownloadSkuSetsConsumer(key, forceUpdate, skuMap, setMap, callback, counter, total);
    }

    @Override
    public void accept(Object object) {
        // Argument order is key, forceUpdate, skuMap, setMap, callback, counter, total, then the
        // list; an item that is not a List throws ClassCastException here.
        SkuHandler.access$21500(this.key, this.forceUpdate, this.skuMap, this.setMap, this.callback, this.counter, this.total, (List) object);
    }
}
