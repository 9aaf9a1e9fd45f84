/*
 * RxJava mapping function that fixes a Set, a shared AtomicInteger, a Map, a DownloadSkusCallback
 * and an int index at creation. For each emitted ConcurrentHashMap, it returns what
 * SkuHandler.access$14000 computes from all of them. Every field is final and stored by reference,
 * so changes to the set, map or counter made elsewhere are visible to the handler on each call.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class SkuSetMapFunction
        implements Function
{
    private final Set skuSet;
    /**
     * Can be shared with other objects built from the same AtomicInteger, so updates through it
     * are seen by all of them.
     */
    private final AtomicInteger counter;
    private final Map skuMap;
    private final SkuHandler.DownloadSkusCallback callback;
    /**
     * Fixed at creation; each emission passes the same index.
     */
    private final int index;

    public static Function create(final Set skuSet,
                                  final AtomicInteger counter,
                                  final Map skuMap,
                                  final SkuHandler.DownloadSkusCallback callback,
                                  final int index)
    {
        return new SkuSetMapFunction(skuSet, counter, skuMap, callback, index);
    }

    @Override
    public Object apply(final Object productCategoryMap)
    {
        // The emitted value must be a ConcurrentHashMap specifically, and the argument order must
        // match access$14000's parameters.
        return SkuHandler.access$14000(skuSet, counter, skuMap, callback, index, (ConcurrentHashMap) productCategoryMap);
    }

    private SkuSetMapFunction(final Set skuSet, final AtomicInteger counter, final Map skuMap, final SkuHandler.DownloadSkusCallback callback, final int index)
    {
        this.skuSet = skuSet;
        this.counter = counter;
        this.skuMap = skuMap;
        this.callback = callback;
        this.index = index;
    }
}
