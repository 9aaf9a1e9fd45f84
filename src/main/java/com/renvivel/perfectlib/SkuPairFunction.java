/*
 * RxJava mapping function that fixes a SkuHandler and a boolean at creation. For each emitted
 * android.util.Pair, it returns what SkuHandler.access$18800 computes from them.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import io.reactivex.functions.Function;

final class SkuPairFunction implements Function
{
    private final SkuHandler handler;
    private final boolean flag;

    public static Function create(final SkuHandler handler,
                                  final boolean flag)
    {
        return new SkuPairFunction(handler, flag);
    }

    @Override
    public Object apply(final Object recordPair)
    {
        // Argument order is handler, flag, then the pair; a non-Pair input fails the cast with
        // ClassCastException.
        return SkuHandler.access$18800(handler, flag, (Pair) recordPair);
    }

    private SkuPairFunction(final SkuHandler handler, final boolean flag)
    {
        this.handler = handler;
        this.flag = flag;
    }
}
