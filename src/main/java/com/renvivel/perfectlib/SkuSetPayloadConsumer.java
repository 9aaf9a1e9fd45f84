/*
 * Shared, stateless RxJava BiConsumer that casts its first argument to a Map and its second to a
 * SkuSetsResponse.SkuSetPayload, then passes them, in that order, to SkuHandler.access$17400.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.BiConsumer;

import java.util.Map;

final class SkuSetPayloadConsumer implements BiConsumer
{
    public static BiConsumer getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void accept(final Object map,
                       final Object payload)
    {
        // A payload of any other type raises ClassCastException.
        SkuHandler.access$17400((Map) map, (com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetsResponse.SkuSetPayload) payload);
    }

    private static final SkuSetPayloadConsumer INSTANCE = new SkuSetPayloadConsumer();

    private SkuSetPayloadConsumer() {}
}
