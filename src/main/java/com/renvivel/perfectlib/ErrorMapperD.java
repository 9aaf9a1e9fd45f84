/*
 * Shared stateless function that turns each Throwable into whatever PerfectLib.onPreloadFailed
 * returns; other input types fail the cast.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class ErrorMapperD implements Function
{
    private static final Function INSTANCE = new ErrorMapperD();

    private ErrorMapperD()
    {
    }

    public static Function getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object apply(final Object obj)
    {
        return PerfectLib.onPreloadFailed((Throwable) obj);
    }
}
