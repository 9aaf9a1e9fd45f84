/*
 * Shared stateless consumer that passes each received Throwable to PhotoMakeupEngine.access$7500;
 * a non-Throwable argument fails the cast.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class ErrorConsumer2 implements Consumer
{
    private static final Consumer INSTANCE = new ErrorConsumer2();

    private ErrorConsumer2()
    {
    }

    public static Consumer getInstance()
    {
        return ErrorConsumer2.INSTANCE;
    }

    @Override
    public void accept(final Object o)
    {
        PhotoMakeupEngine.access$7500((Throwable) o);
    }
}
