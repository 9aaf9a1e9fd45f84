/*
 * Handles a failed request step by forwarding the Throwable to SkuHandler.onRequestError.
 * Alongside it go the per-request values captured at creation: the cancelable context, the
 * download task, the protocol request, two maps, the pending counter, the callback and the index.
 * Whatever onRequestError returns becomes the value returned from apply, so this function turns an
 * error into an ordinary result for the next stage.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Function;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class RequestErrorFunction implements Function
{

    private final DownloadTaskCancelable context;

    private final SkuDataForProtocol.DownloadTask requestResult;

    private final SkuDataForProtocol request;

    private final Map skuMap;

    /**
     * Held by reference, so a count changed by onRequestError is seen by every other holder of the
     * same AtomicInteger.
     */
    private final AtomicInteger pending;

    private final Map resultMap;

    private final SkuHandler.DownloadSkusCallback callback;

    private final int index;

    private RequestErrorFunction(DownloadTaskCancelable context, SkuDataForProtocol.DownloadTask requestResult,
            SkuDataForProtocol request, Map skuMap, AtomicInteger pending,
            Map resultMap, SkuHandler.DownloadSkusCallback callback, int index)
    {
        this.context = context;
        this.requestResult = requestResult;
        this.request = request;
        this.skuMap = skuMap;
        this.pending = pending;
        this.resultMap = resultMap;
        this.callback = callback;
        this.index = index;
    }

    public static Function create(final DownloadTaskCancelable context,
            final SkuDataForProtocol.DownloadTask requestResult, final SkuDataForProtocol request,
            final Map skuMap, final AtomicInteger pending, final Map resultMap,
            final SkuHandler.DownloadSkusCallback callback, final int index)
    {
        return new RequestErrorFunction(context, requestResult, request, skuMap, pending, resultMap, callback, index);
    }

    @Override
    public Object apply(Object throwable)
    {
        // The argument order must match onRequestError's parameters, with the throwable last. The
        // two Map arguments are raw types, so swapping skuMap and resultMap would still compile.
        return SkuHandler
                .onRequestError(context, requestResult, request, skuMap, pending, resultMap, callback, index,
                        (Throwable) throwable);
    }
}
