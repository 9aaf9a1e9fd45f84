/*
 * Shared, stateless RxJava function that unwraps a Guava Optional with get(), turning each emitted
 * Optional into its contained value.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class OptionalGetFunction implements Function
{
    public static Function getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object apply(final Object optionalPair)
    {
        // Guava's get() throws IllegalStateException on an absent Optional, so absent values must
        // be dropped upstream first.
        return ((com.google.common.base.Optional) optionalPair).get();
    }

    private static final OptionalGetFunction INSTANCE = new OptionalGetFunction();

    private OptionalGetFunction() {}
}
