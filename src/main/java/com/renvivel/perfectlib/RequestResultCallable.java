/*
 * Defers SkuHandler.fetchRequestResult behind a Callable, so the fetch for the captured context
 * and download task happens when call is invoked, not at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import java.util.concurrent.Callable;

final class RequestResultCallable implements Callable
{

    private final DownloadTaskCancelable context;

    private final SkuDataForProtocol.DownloadTask requestResult;

    private RequestResultCallable(DownloadTaskCancelable context,
            SkuDataForProtocol.DownloadTask requestResult)
    {
        this.context = context;
        this.requestResult = requestResult;
    }

    public static Callable create(final DownloadTaskCancelable context,
            final SkuDataForProtocol.DownloadTask requestResult)
    {
        return new RequestResultCallable(context, requestResult);
    }

    @Override
    public Object call()
    {
        // Every invocation of call performs the fetch again; no result is cached in this object.
        return SkuHandler.fetchRequestResult(context, requestResult);
    }
}
