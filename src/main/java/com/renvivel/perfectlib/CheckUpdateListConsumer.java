/*
 * RxJava consumer that takes an emitted List and forwards it, along with the Map and
 * CheckNeedToUpdateWithGuidsCallback captured at creation, to SkuHandler.access$17100. The Map is
 * held by reference, so access$17100 sees the same object the creator passed in.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

final class CheckUpdateListConsumer implements Consumer
{
    private final Map map;
    private final SkuHandler.CheckNeedToUpdateWithGuidsCallback callback;

    public static Consumer create(final Map map, final SkuHandler.CheckNeedToUpdateWithGuidsCallback callback)
    {
        return new CheckUpdateListConsumer(map, callback);
    }

    @Override
    public void accept(final Object skuList)
    {
        // Argument order is fixed: map, then callback, then the emitted list cast to List.
        SkuHandler.access$17100(map, callback, (List) skuList);
    }

    private CheckUpdateListConsumer(final Map map, final SkuHandler.CheckNeedToUpdateWithGuidsCallback callback)
    {
        this.map = map;
        this.callback = callback;
    }
}
