/*
 * Routes an error emitted by RxJava to SkuHandler.onResultError, pairing the Throwable with the
 * download task captured at creation. A non-Throwable argument fails the cast first.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class ResultErrorConsumer implements Consumer
{

    private final SkuDataForProtocol.DownloadTask result;

    private ResultErrorConsumer(SkuDataForProtocol.DownloadTask result)
    {
        this.result = result;
    }

    public static Consumer create(final SkuDataForProtocol.DownloadTask result)
    {
        return new ResultErrorConsumer(result);
    }

    @Override
    public void accept(Object throwable)
    {
        SkuHandler.onResultError(result, (Throwable) throwable);
    }
}
