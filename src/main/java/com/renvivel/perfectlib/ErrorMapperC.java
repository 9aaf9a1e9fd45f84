/*
 * Shared stateless function that turns each Throwable into whatever
 * PerfectLib.onProductMappingClearFailed returns; other input types fail the cast.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class ErrorMapperC implements Function
{
    private static final Function INSTANCE = new ErrorMapperC();

    private ErrorMapperC()
    {
    }

    public static Function getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object apply(final Object obj)
    {
        return PerfectLib.onProductMappingClearFailed((Throwable) obj);
    }
}
