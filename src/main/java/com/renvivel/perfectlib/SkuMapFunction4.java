/*
 * Receives a map from an RxJava stream and forwards it, as the last argument, to
 * SkuHandler.onSkuMapLoaded, returning that call's result. With it go the handler, cancelable
 * context, list, two maps, pending counter, callback and index captured at creation. The captured
 * list, maps and counter are held by reference, so onSkuMapLoaded works on the same objects any
 * other holder sees.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Function;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class SkuMapFunction4 implements Function
{

    private final SkuHandler handler;

    private final DownloadTaskCancelable context;

    private final List list;

    private final Map skuMap;

    private final Map resultMap;

    private final AtomicInteger pending;

    private final SkuHandler.DownloadSkusCallback callback;

    private final int index;

    private SkuMapFunction4(SkuHandler handler, DownloadTaskCancelable context,
            List list, Map skuMap, Map resultMap,
            AtomicInteger pending, SkuHandler.DownloadSkusCallback callback, int index)
    {
        this.handler = handler;
        this.context = context;
        this.list = list;
        this.skuMap = skuMap;
        this.resultMap = resultMap;
        this.pending = pending;
        this.callback = callback;
        this.index = index;
    }

    public static Function create(final SkuHandler handler,
            final DownloadTaskCancelable context, final List list,
            final Map skuMap, final Map resultMap, final AtomicInteger pending,
            final SkuHandler.DownloadSkusCallback callback, final int index)
    {
        return new SkuMapFunction4(handler, context, list, skuMap, resultMap, pending, callback, index);
    }

    @Override
    public Object apply(Object urlMap)
    {
        // The emitted map is cast from Object and passed after the index. skuMap, resultMap and
        // the emitted map are all raw Maps, so passing one in place of another would still
        // compile.
        return SkuHandler.onSkuMapLoaded(handler, context, list, skuMap, resultMap, pending, callback, index,
                (Map) urlMap);
    }
}
