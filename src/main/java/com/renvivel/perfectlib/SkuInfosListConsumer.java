/*
 * RxJava consumer bound to one GetSkuInfosWithGuidsCallback. Each emitted List is passed with that
 * callback to SkuHandler.access$19400.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.List;

final class SkuInfosListConsumer implements Consumer
{
    private final SkuHandler.GetSkuInfosWithGuidsCallback callback;

    public static Consumer create(final SkuHandler.GetSkuInfosWithGuidsCallback callback)
    {
        return new SkuInfosListConsumer(callback);
    }

    @Override
    public void accept(final Object list)
    {
        // The emitted value must be a List; any other type raises ClassCastException before the
        // handler is called.
        SkuHandler.access$19400(callback, (List) list);
    }

    private SkuInfosListConsumer(final SkuHandler.GetSkuInfosWithGuidsCallback callback)
    {
        this.callback = callback;
    }
}
