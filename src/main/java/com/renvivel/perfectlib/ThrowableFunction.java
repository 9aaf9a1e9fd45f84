/*
 * Shared, stateless RxJava function that casts each received value to Throwable and returns
 * whatever SkuHandler.access$18900 produces from it.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class ThrowableFunction implements Function
{
    public static Function getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object apply(final Object t)
    {
        return SkuHandler.access$18900((Throwable) t);
    }

    private static final ThrowableFunction INSTANCE = new ThrowableFunction();

    private ThrowableFunction() {}
}
