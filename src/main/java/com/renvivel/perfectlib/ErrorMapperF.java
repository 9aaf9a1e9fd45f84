/*
 * Shared stateless function that turns each Throwable into whatever
 * PerfectLib.onDebugConfigInitFailed returns; other input types fail the cast.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class ErrorMapperF implements Function
{
    private static final Function INSTANCE = new ErrorMapperF();

    private ErrorMapperF()
    {
    }

    public static Function getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object apply(final Object obj)
    {
        return PerfectLib.onDebugConfigInitFailed((Throwable) obj);
    }
}
