/*
 * RxJava error consumer bound to one GetSkuInfosWithGuidsCallback. Each Throwable it receives is
 * forwarded with that callback to SkuHandler.access$19500.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SkuInfosErrorConsumer implements Consumer
{
    private final SkuHandler.GetSkuInfosWithGuidsCallback callback;

    public static Consumer create(final SkuHandler.GetSkuInfosWithGuidsCallback callback)
    {
        return new SkuInfosErrorConsumer(callback);
    }

    @Override
    public void accept(final Object t)
    {
        // A value that is not a Throwable fails the cast with ClassCastException.
        SkuHandler.access$19500(callback, (Throwable) t);
    }

    private SkuInfosErrorConsumer(final SkuHandler.GetSkuInfosWithGuidsCallback callback)
    {
        this.callback = callback;
    }
}
