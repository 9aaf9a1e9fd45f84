/*
 * Shared stateless function that turns each Throwable into whatever PhotoMakeupEngine.access$7300
 * returns; other input types fail the cast.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class ErrorMapperG implements Function
{
    private static final Function INSTANCE = new ErrorMapperG();

    private ErrorMapperG()
    {
    }

    public static Function getInstance()
    {
        return ErrorMapperG.INSTANCE;
    }

    @Override
    public Object apply(final Object obj)
    {
        return PhotoMakeupEngine.access$7300((Throwable) obj);
    }
}
