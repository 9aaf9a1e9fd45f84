/*
 * RxJava consumer that forwards each emitted List, together with the Map and
 * CheckNeedToUpdateWithGuidsCallback fixed at creation, to SkuHandler.access$18300. The Map is
 * kept by reference and is not copied, so the handler works on the creator's own object.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

final class CheckUpdateWithGuidsListConsumer implements Consumer
{
    private final Map map;
    private final SkuHandler.CheckNeedToUpdateWithGuidsCallback callback;

    public static Consumer create(final Map map, final SkuHandler.CheckNeedToUpdateWithGuidsCallback callback)
    {
        return new CheckUpdateWithGuidsListConsumer(map, callback);
    }

    @Override
    public void accept(final Object skuList)
    {
        // Argument order is map, callback, then the emitted value cast to List.
        SkuHandler.access$18300(map, callback, (List) skuList);
    }

    private CheckUpdateWithGuidsListConsumer(final Map map, final SkuHandler.CheckNeedToUpdateWithGuidsCallback callback)
    {
        this.map = map;
        this.callback = callback;
    }
}
