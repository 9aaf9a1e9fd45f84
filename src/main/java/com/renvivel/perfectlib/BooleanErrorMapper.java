package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

/**
 * The captured Boolean stays fixed while the Throwable changes per call. Both go to
 * PerfectLib.onCachedContentUpdateFailed together.
 */
final class BooleanErrorMapper implements Function
{
    private final Boolean value;

    private BooleanErrorMapper(final Boolean value)
    {
        this.value = value;
    }

    public static Function create(final Boolean b)
    {
        return new BooleanErrorMapper(b);
    }

    @Override
    public Object apply(final Object o)
    {
        return PerfectLib.onCachedContentUpdateFailed(this.value, (Throwable) o);
    }
}
