/*
 * Shared stateless predicate that keeps only Guava Optionals holding a value and rejects absent
 * ones. A null element throws NullPointerException.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Optional;
import io.reactivex.functions.Predicate;

final class IsValidPredicate implements Predicate {
    private static final IsValidPredicate INSTANCE = new IsValidPredicate();

    private IsValidPredicate() { }

    public static Predicate getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean test( Object obj) {
        return ((Optional)obj).isPresent();
    }
}
