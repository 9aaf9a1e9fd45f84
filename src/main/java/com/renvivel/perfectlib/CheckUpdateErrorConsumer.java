/*
 * RxJava error consumer bound to one CheckNeedToUpdateWithGuidsCallback. Each Throwable it
 * receives is passed, together with that callback, to SkuHandler.access$17200.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class CheckUpdateErrorConsumer implements Consumer
{
    private final SkuHandler.CheckNeedToUpdateWithGuidsCallback callback;

    public static Consumer create(final SkuHandler.CheckNeedToUpdateWithGuidsCallback callback)
    {
        return new CheckUpdateErrorConsumer(callback);
    }

    @Override
    public void accept(final Object t)
    {
        // The cast expects the stream to deliver only Throwable values; any other type raises
        // ClassCastException here.
        SkuHandler.access$17200(callback, (Throwable) t);
    }

    private CheckUpdateErrorConsumer(final SkuHandler.CheckNeedToUpdateWithGuidsCallback callback)
    {
        this.callback = callback;
    }
}
