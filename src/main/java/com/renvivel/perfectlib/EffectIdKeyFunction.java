package com.renvivel.perfectlib;

import com.google.common.base.Function;

/**
 * Stateless, so one shared instance serves all callers. It implements the Guava Function, not the
 * reactive one.
 */
final class EffectIdKeyFunction implements Function {

    private static final EffectIdKeyFunction INSTANCE = new EffectIdKeyFunction();

    private EffectIdKeyFunction() {}

    /**
     * Gets this function singleton
     *
     * @return The singleton instance of this function.
     */
    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object elem0) {
        return PhotoMakeupEngine.toEffectIdKey((EffectId) elem0);
    }
}
