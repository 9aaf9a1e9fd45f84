/*
 * Shared, stateless RxJava consumer that casts each received value to Throwable and passes it to
 * SkuHandler.access$16600.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class SkuErrorConsumer2 implements Consumer
{
    public static Consumer getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void accept(final Object t)
    {
        SkuHandler.access$16600((Throwable) t);
    }

    private static final SkuErrorConsumer2 INSTANCE = new SkuErrorConsumer2();

    private SkuErrorConsumer2() {}
}
