/*
 * RxJava error consumer holding a CheckNeedToUpdateCallback, which is not the WithGuids variant.
 * Each received Throwable is passed with that callback to SkuHandler.access$6900.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class DownloadErrorConsumer2 implements Consumer
{
    public static Consumer create(final SkuHandler.CheckNeedToUpdateCallback callback)
    {
        return new DownloadErrorConsumer2(callback);
    }

    @Override
    public void accept(final Object t)
    {
        // The emitted value must be a Throwable, or the cast throws ClassCastException.
        SkuHandler.access$6900(callback, (Throwable) t);
    }

    private final SkuHandler.CheckNeedToUpdateCallback callback;

    private DownloadErrorConsumer2(final SkuHandler.CheckNeedToUpdateCallback callback)
    {
        this.callback = callback;
    }
}
