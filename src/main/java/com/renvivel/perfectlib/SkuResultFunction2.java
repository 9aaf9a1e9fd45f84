/*
 * Takes a Guava Optional emitted by an RxJava stream and passes it, last, to
 * SkuHandler.onSkuResult, returning that call's result. Alongside it go the handler, context,
 * skuMap, pending counter, resultMap, enabled flag, callback, index, extra map and SKU list
 * captured at creation. The collections and the counter are held by reference, so anything
 * onSkuResult changes in them is visible to every other holder.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Function;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class SkuResultFunction2 implements Function
{

    private final SkuHandler handler;

    private final DownloadTaskCancelable context;

    private final Map skuMap;

    private final AtomicInteger pending;

    private final Map resultMap;

    private final boolean enabled;

    private final SkuHandler.DownloadSkusCallback callback;

    private final int index;

    private final Map extraMap;

    /**
     * Captured last and passed just before the Optional, after extraMap, matching the parameter
     * order of onSkuResult.
     */
    private final List skus;

    private SkuResultFunction2(SkuHandler handler, DownloadTaskCancelable context, Map skuMap,
            AtomicInteger pending, Map resultMap, boolean enabled,
            SkuHandler.DownloadSkusCallback callback, int index, Map extraMap,
            List skus)
    {
        this.handler = handler;
        this.context = context;
        this.skuMap = skuMap;
        this.pending = pending;
        this.resultMap = resultMap;
        this.enabled = enabled;
        this.callback = callback;
        this.index = index;
        this.extraMap = extraMap;
        this.skus = skus;
    }

    public static Function create(final SkuHandler handler,
            final DownloadTaskCancelable context, final Map skuMap, final AtomicInteger pending,
            final Map resultMap, final boolean enabled, final SkuHandler.DownloadSkusCallback callback,
            final int index, final Map extraMap, final List skus)
    {
        return new SkuResultFunction2(handler, context, skuMap, pending, resultMap, enabled, callback, index, extraMap,
                skus);
    }

    @Override
    public Object apply(Object result)
    {
        // The cast targets com.google.common.base.Optional, not java.util.Optional. A stream
        // emitting the JDK type would fail here with ClassCastException.
        return SkuHandler.onSkuResult(handler, context, skuMap, pending, resultMap, enabled, callback, index, extraMap,
                skus, (com.google.common.base.Optional) result);
    }
}
