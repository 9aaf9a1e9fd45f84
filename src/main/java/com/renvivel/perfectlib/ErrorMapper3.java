/*
 * Stateless singleton RxJava Function that maps a Throwable to the result of
 * ErrorRetriever.toSingleError.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.ErrorRetriever;
import io.reactivex.functions.Function;

final class ErrorMapper3 implements Function
{
    private static final ErrorMapper3 INSTANCE = new ErrorMapper3();

    private ErrorMapper3()
    {
    }

    public static Function getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object apply(final Object throwable)
    {
        // The cast throws ClassCastException if the input is not a Throwable.
        return ErrorRetriever.toSingleError((Throwable)throwable);
    }
}
