/*
 * Accepts a progress pair only when its value is exactly 1.0, the completion mark.
 */
package com.renvivel.common.network;

import io.reactivex.functions.Predicate;

final class CompletedPredicate implements Predicate<Pair2.ProgressPair>
{
    @Override
    public boolean test(Pair2.ProgressPair arg)
    {
        return arg.getValue() == 1.0;
    }
}
