/*
 * Shared stateless function that turns each Throwable into whatever
 * PerfectLib.mapAuthorizationError returns; other input types fail the cast.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class ErrorMapperE implements Function
{
    private static final Function INSTANCE = new ErrorMapperE();

    private ErrorMapperE()
    {
    }

    public static Function getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object apply(final Object obj)
    {
        return PerfectLib.mapAuthorizationError((Throwable) obj);
    }
}
