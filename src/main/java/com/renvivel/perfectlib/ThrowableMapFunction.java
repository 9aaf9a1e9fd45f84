/*
 * Converts an error into a value by passing the Throwable to SkuHandler.onThrowable and returning
 * what that call returns. The call also receives the list, pending counter, result map, callback
 * and index captured at creation. Unlike RequestErrorFunction, it captures no handler, context or
 * request, so none of those reach onThrowable.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class ThrowableMapFunction implements Function
{

    private final List list;

    private final AtomicInteger pending;

    private final Map resultMap;

    private final SkuHandler.DownloadSkusCallback callback;

    private final int index;

    private ThrowableMapFunction(List list, AtomicInteger pending,
            Map resultMap, SkuHandler.DownloadSkusCallback callback, int index)
    {
        this.list = list;
        this.pending = pending;
        this.resultMap = resultMap;
        this.callback = callback;
        this.index = index;
    }

    public static Function create(
            final List list, final AtomicInteger pending,
            final Map resultMap, final SkuHandler.DownloadSkusCallback callback, final int index)
    {
        return new ThrowableMapFunction(list, pending, resultMap, callback, index);
    }

    @Override
    public Object apply(Object throwable)
    {
        return SkuHandler.onThrowable(list, pending, resultMap, callback, index, (Throwable) throwable);
    }
}
