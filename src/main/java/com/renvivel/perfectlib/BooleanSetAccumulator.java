/*
 * Adds each per-feature-type update flag to the collected set, so duplicates collapse and the set
 * holds at most the two values true and false.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.BiConsumer;

import java.util.Set;

final class BooleanSetAccumulator implements BiConsumer<Set<Boolean>, Boolean> {

    private static final BooleanSetAccumulator INSTANCE = new BooleanSetAccumulator();

    private BooleanSetAccumulator() {

    }

    static BiConsumer<Set<Boolean>, Boolean> getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(final Set<Boolean> flags, final Boolean bool) {
        flags.add(bool);
    }

}
