/*
 * Reduces the set of per-feature-type update flags to one answer: true if any element is true, so
 * an empty set yields false.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.Set;

final class AnyTrueFunction implements Function<Set<Boolean>, Boolean> {

    private static final AnyTrueFunction INSTANCE = new AnyTrueFunction();

    private AnyTrueFunction() {

    }

    static Function<Set<Boolean>, Boolean> getInstance() {
        return INSTANCE;
    }

    @Override
    public Boolean apply(final Set<Boolean> flags) {
        return flags.contains(true);
    }

}
