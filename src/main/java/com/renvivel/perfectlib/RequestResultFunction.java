/*
 * Continues the request pipeline once a download task value arrives. apply casts it to
 * SkuDataForProtocol.DownloadTask and passes it last to SkuHandler.onRequestResult, after the ten
 * values captured at creation. Each instance is bound to one request and index. The maps and the
 * counter are held by reference, so their contents may change between creation and apply.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Function;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class RequestResultFunction implements Function
{

    private final SkuHandler handler;

    private final DownloadTaskCancelable context;

    private final SkuDataForProtocol request;

    private final Map skuMap;

    private final AtomicInteger pending;

    private final Map resultMap;

    private final boolean enabled;

    private final SkuHandler.DownloadSkusCallback callback;

    private final int index;

    /**
     * A second captured map that, unlike skuMap and resultMap, appears after the index in
     * onRequestResult's parameter list.
     */
    private final Map extraMap;

    private RequestResultFunction(SkuHandler handler, DownloadTaskCancelable context, SkuDataForProtocol request,
            Map skuMap, AtomicInteger pending, Map resultMap, boolean enabled,
            SkuHandler.DownloadSkusCallback callback, int index, Map extraMap)
    {
        this.handler = handler;
        this.context = context;
        this.request = request;
        this.skuMap = skuMap;
        this.pending = pending;
        this.resultMap = resultMap;
        this.enabled = enabled;
        this.callback = callback;
        this.index = index;
        this.extraMap = extraMap;
    }

    public static Function create(
            final SkuHandler handler, final DownloadTaskCancelable context, final SkuDataForProtocol request,
            final Map skuMap, final AtomicInteger pending, final Map resultMap,
            final boolean enabled, final SkuHandler.DownloadSkusCallback callback, final int index,
            final Map extraMap)
    {
        return new RequestResultFunction(handler, context, request, skuMap, pending, resultMap, enabled, callback, index,
                extraMap);
    }

    @Override
    public Object apply(Object requestResult)
    {
        // The order here must line up with onRequestResult's signature: the emitted task comes
        // last and extraMap sits just before it. The three Map arguments are raw, so a mix-up
        // among them would still compile.
        return SkuHandler
                .onRequestResult(handler, context, request, skuMap, pending, resultMap, enabled, callback, index,
                        extraMap, (SkuDataForProtocol.DownloadTask) requestResult);
    }
}
