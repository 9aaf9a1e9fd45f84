package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.g;

import java.util.Set;

final class AnyTrueFunction implements g<Set<Boolean>, Boolean> {

    private static final AnyTrueFunction INSTANCE = new AnyTrueFunction();

    private AnyTrueFunction() {

    }

    static g<Set<Boolean>, Boolean> getInstance() {
        return INSTANCE;
    }

    /**
     * An empty set gives false.
     */
    @Override
    public Boolean a(final Set<Boolean> flags) {
        return flags.contains(true);
    }

}
