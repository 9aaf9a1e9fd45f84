/*
 * Shared, stateless RxJava predicate that keeps only Guava Optional values holding a value, by
 * returning isPresent().
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Predicate;

final class ResultPresentPredicate implements Predicate
{
    public static Predicate getInstance()
    {
        return INSTANCE;
    }

    @Override
    public boolean test(final Object optionalPair)
    {
        // Filtering on this before Optional.get() avoids the IllegalStateException that get()
        // throws on an absent Optional.
        return ((com.google.common.base.Optional) optionalPair).isPresent();
    }

    private static final ResultPresentPredicate INSTANCE = new ResultPresentPredicate();

    private ResultPresentPredicate() {}
}
