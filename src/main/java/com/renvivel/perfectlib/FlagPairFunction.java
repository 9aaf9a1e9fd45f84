/*
 * RxJava mapping function that fixes two boolean flags at creation. For each emitted
 * android.util.Pair, it returns whatever ApplyEffectUtility.access$9900 yields for those flags and
 * that pair.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import io.reactivex.functions.Function;

final class FlagPairFunction implements Function
{
    private final boolean firstFlag;
    private final boolean secondFlag;

    public static Function create(final boolean firstFlag, final boolean secondFlag)
    {
        return new FlagPairFunction(firstFlag, secondFlag);
    }

    @Override
    public Object apply(final Object recordPair)
    {
        // The flags go first, in constructor order, so swapping the arguments to create changes
        // the call.
        return ApplyEffectUtility.access$9900(firstFlag, secondFlag, (Pair) recordPair);
    }

    private FlagPairFunction(final boolean firstFlag, final boolean secondFlag)
    {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }
}
