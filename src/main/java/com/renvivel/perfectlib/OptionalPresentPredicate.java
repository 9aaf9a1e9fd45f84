/*
 * Shared stateless predicate that is true exactly when the emitted Guava Optional holds a value; a
 * null item would fail with NullPointerException on the isPresent call.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Optional;
import io.reactivex.functions.Predicate;

final class OptionalPresentPredicate implements Predicate {
    private static final OptionalPresentPredicate INSTANCE = new OptionalPresentPredicate();

    private OptionalPresentPredicate() {
    }

    public static Predicate getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean test(Object obj) {
        return ((Optional) obj).isPresent();
    }
}
