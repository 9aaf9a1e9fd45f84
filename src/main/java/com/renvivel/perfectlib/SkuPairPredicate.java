/*
 * Shared, stateless RxJava predicate that casts each value to android.util.Pair and keeps it only
 * when SkuHandler.access$19800 returns true for it.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import io.reactivex.functions.Predicate;

final class SkuPairPredicate implements Predicate
{
    public static Predicate getInstance()
    {
        return INSTANCE;
    }

    @Override
    public boolean test(final Object pair)
    {
        return SkuHandler.access$19800((Pair) pair);
    }

    private static final SkuPairPredicate INSTANCE = new SkuPairPredicate();

    private SkuPairPredicate() {}
}
