/*
 * Receives a token string from an RxJava stream and hands it to SkuHandler.onRequestToken. With it
 * go the handler, context, request, download task, two maps, pending counter, enabled flag,
 * callback and index captured when the consumer was created. As a Consumer it returns nothing, so
 * its outcome reaches the rest of the flow only through what onRequestToken does.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Consumer;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class RequestTokenConsumer implements Consumer
{

    private final SkuHandler handler;

    private final DownloadTaskCancelable context;

    private final SkuDataForProtocol request;

    /**
     * The download task is captured up front here, whereas RequestResultFunction receives it as
     * the emitted value.
     */
    private final SkuDataForProtocol.DownloadTask requestResult;

    private final Map skuMap;

    private final AtomicInteger pending;

    private final Map resultMap;

    private final boolean enabled;

    private final SkuHandler.DownloadSkusCallback callback;

    private final int index;

    private RequestTokenConsumer(SkuHandler handler, DownloadTaskCancelable context, SkuDataForProtocol request,
            SkuDataForProtocol.DownloadTask requestResult, Map skuMap, AtomicInteger pending,
            Map resultMap, boolean enabled, SkuHandler.DownloadSkusCallback callback, int index)
    {
        this.handler = handler;
        this.context = context;
        this.request = request;
        this.requestResult = requestResult;
        this.skuMap = skuMap;
        this.pending = pending;
        this.resultMap = resultMap;
        this.enabled = enabled;
        this.callback = callback;
        this.index = index;
    }

    public static Consumer create(final SkuHandler handler, final DownloadTaskCancelable context,
            final SkuDataForProtocol request, final SkuDataForProtocol.DownloadTask requestResult,
            final Map skuMap, final AtomicInteger pending, final Map resultMap,
            final boolean enabled, final SkuHandler.DownloadSkusCallback callback, final int index)
    {
        return new RequestTokenConsumer(handler, context, request, requestResult, skuMap, pending, resultMap, enabled,
                callback, index);
    }

    @Override
    public void accept(Object token)
    {
        // The emitted value must be a String; any other type fails the cast with
        // ClassCastException before onRequestToken runs. The raw Map parameters mean swapping
        // skuMap and resultMap would still compile.
        SkuHandler
                .onRequestToken(handler, context, request, requestResult, skuMap, pending, resultMap, enabled, callback,
                        index, (String) token);
    }
}
