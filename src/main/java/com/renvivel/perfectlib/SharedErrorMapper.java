/*
 * Shared stateless function that maps each Throwable to what PerfectLib.onSkuHandlerReleaseFailed
 * returns; getInstance always hands back the same object.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class SharedErrorMapper implements Function
{
    private static final Function INSTANCE = new SharedErrorMapper();

    private SharedErrorMapper()
    {
    }

    public static Function getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object apply(final Object obj)
    {
        return PerfectLib.onSkuHandlerReleaseFailed((Throwable) obj);
    }
}
