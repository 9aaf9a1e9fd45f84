/*
 * RxJava error consumer that holds one CheckNeedToUpdateWithGuidsCallback and passes it, with each
 * Throwable it receives, to SkuHandler.access$18400.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class CheckUpdateWithGuidsErrorConsumer implements Consumer
{
    private final SkuHandler.CheckNeedToUpdateWithGuidsCallback callback;

    public static Consumer create(final SkuHandler.CheckNeedToUpdateWithGuidsCallback callback)
    {
        return new CheckUpdateWithGuidsErrorConsumer(callback);
    }

    @Override
    public void accept(final Object t)
    {
        // A value that is not a Throwable fails the cast with ClassCastException before the
        // handler is reached.
        SkuHandler.access$18400(callback, (Throwable) t);
    }

    private CheckUpdateWithGuidsErrorConsumer(final SkuHandler.CheckNeedToUpdateWithGuidsCallback callback)
    {
        this.callback = callback;
    }
}
