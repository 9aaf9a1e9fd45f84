/*
 * Shared, stateless RxJava consumer that casts each emitted value to List and passes it to
 * SkuHandler.access$16500.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.List;

final class SkuListConsumer implements Consumer
{
    public static Consumer getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void accept(final Object skuList)
    {
        SkuHandler.access$16500((List) skuList);
    }

    private static final SkuListConsumer INSTANCE = new SkuListConsumer();

    private SkuListConsumer() {}
}
