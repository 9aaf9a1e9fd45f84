/*
 * Shared stateless consumer that passes each received String to PhotoMakeupEngine.access$7400;
 * non-String input throws ClassCastException.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class StringConsumer3 implements Consumer
{
    private static final Consumer INSTANCE = new StringConsumer3();

    private StringConsumer3()
    {
    }

    public static Consumer getInstance()
    {
        return StringConsumer3.INSTANCE;
    }

    @Override
    public void accept(final Object o)
    {
        PhotoMakeupEngine.access$7400((String) o);
    }
}
