/*
 * RxJava Function that turns each Throwable into the value that the static
 * LookHandler.handleLookListError returns for it. It passes along a List of looks, a Map, a
 * DownloadLooksCallback, an AtomicInteger and an int index, all fixed at creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class LookFailureMapper implements Function {
    private final List looks;
    private final Map lookMap;
    private final LookHandler.DownloadLooksCallback callback;
    /**
     * Kept by reference, so mappers created with the same AtomicInteger share one counter.
     */
    private final AtomicInteger remaining;
    private final int index;

    private LookFailureMapper(List list, Map map, LookHandler.DownloadLooksCallback callback, AtomicInteger remaining, int i) {
        this.looks = list;
        this.lookMap = map;
        this.callback = callback;
        this.remaining = remaining;
        this.index = i;
    }

    public static Function create(List list, Map map, LookHandler.DownloadLooksCallback callback, AtomicInteger remaining, int i) {
        return new LookFailureMapper(list, map, callback, remaining, i);
    }

    @Override
    public Object apply(Object obj) {
        // Arguments keep the constructor's order with the Throwable last, and an input that is not
        // a Throwable throws ClassCastException.
        return LookHandler.handleLookListError(this.looks, this.lookMap, this.callback, this.remaining, this.index, (Throwable) obj);
    }
}
