/*
 * RxJava error consumer bound to one GetProductInfosWithGuidsCallback. Each Throwable it receives
 * is forwarded, together with that callback, to SkuHandler.access$18600.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class ProductInfosErrorConsumer implements Consumer
{
    private final SkuHandler.GetProductInfosWithGuidsCallback callback;

    public static Consumer create(final SkuHandler.GetProductInfosWithGuidsCallback callback)
    {
        return new ProductInfosErrorConsumer(callback);
    }

    @Override
    public void accept(final Object t)
    {
        // A non-Throwable value fails the cast with ClassCastException.
        SkuHandler.access$18600(callback, (Throwable) t);
    }

    private ProductInfosErrorConsumer(final SkuHandler.GetProductInfosWithGuidsCallback callback)
    {
        this.callback = callback;
    }
}
