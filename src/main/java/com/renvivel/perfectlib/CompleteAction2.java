/*
 * Adapts SkuHandler.onCompleteAction to RxJava's Action interface. It captures a handler and a
 * cancelable download context when created, and each call to run passes both to that static
 * method.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

final class CompleteAction2 implements io.reactivex.functions.Action
{

    private final SkuHandler handler;

    private final DownloadTaskCancelable context;

    private CompleteAction2(SkuHandler handler, DownloadTaskCancelable context)
    {
        this.handler = handler;
        this.context = context;
    }

    public static io.reactivex.functions.Action create(final SkuHandler handler,
            final DownloadTaskCancelable context)
    {
        return new CompleteAction2(handler, context);
    }

    @Override
    public void run()
    {
        SkuHandler.onCompleteAction(handler, context);
    }
}
