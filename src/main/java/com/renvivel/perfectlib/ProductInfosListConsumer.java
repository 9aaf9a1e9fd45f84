/*
 * RxJava consumer bound to one GetProductInfosWithGuidsCallback. Each emitted List is forwarded
 * with that callback to SkuHandler.access$18500.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.List;

final class ProductInfosListConsumer implements Consumer
{
    private final SkuHandler.GetProductInfosWithGuidsCallback callback;

    public static Consumer create(final SkuHandler.GetProductInfosWithGuidsCallback callback)
    {
        return new ProductInfosListConsumer(callback);
    }

    @Override
    public void accept(final Object list)
    {
        // The emitted value must be a List; any other type raises ClassCastException before the
        // handler runs.
        SkuHandler.access$18500(callback, (List) list);
    }

    private ProductInfosListConsumer(final SkuHandler.GetProductInfosWithGuidsCallback callback)
    {
        this.callback = callback;
    }
}
