/*
 * Consumes a list emitted by an RxJava stream and passes it to SkuHandler.onRequestList with the
 * download context and protocol request captured when the consumer was made. It returns nothing,
 * so any effect happens inside that call.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Consumer;
import java.util.List;

final class RequestListConsumer implements Consumer
{

    private final DownloadTaskCancelable context;

    private final SkuDataForProtocol request;

    private RequestListConsumer(DownloadTaskCancelable context, SkuDataForProtocol request)
    {
        this.context = context;
        this.request = request;
    }

    public static Consumer create(final DownloadTaskCancelable context,
            final SkuDataForProtocol request)
    {
        return new RequestListConsumer(context, request);
    }

    @Override
    public void accept(Object list)
    {
        SkuHandler.onRequestList(context, request, (List) list);
    }
}
