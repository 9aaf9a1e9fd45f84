/*
 * Turns an RxJava error signal into a call to SkuHandler.onDownloadError. The emitted Throwable is
 * paired with the handler and download context captured when the consumer was created.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Consumer;

final class DownloadErrorConsumer5 implements Consumer
{

    private final SkuHandler handler;

    private final DownloadTaskCancelable context;

    private DownloadErrorConsumer5(SkuHandler handler, DownloadTaskCancelable context)
    {
        this.handler = handler;
        this.context = context;
    }

    public static Consumer create(final SkuHandler handler, final DownloadTaskCancelable context)
    {
        return new DownloadErrorConsumer5(handler, context);
    }

    @Override
    public void accept(Object throwable)
    {
        // The raw Consumer receives Object, so a value that is not a Throwable fails here with
        // ClassCastException before reaching SkuHandler.
        SkuHandler.onDownloadError(handler, context, (Throwable) throwable);
    }
}
