/*
 * Stateless RxJava consumer that casts each emitted value to Boolean and passes it to
 * SkuHandler.access$7300, reusing one shared instance.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class BooleanConsumer implements Consumer
{
    public static Consumer getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void accept(final Object isUpdated)
    {
        SkuHandler.access$7300((Boolean) isUpdated);
    }

    private static final BooleanConsumer INSTANCE = new BooleanConsumer();

    private BooleanConsumer() {}
}
