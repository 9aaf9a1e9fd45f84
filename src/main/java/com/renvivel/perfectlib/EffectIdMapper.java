package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

/**
 * Calls an instance method, owner.buildEyeShadowResult, for each EffectId, so owner must not be
 * null.
 */
final class EffectIdMapper implements Function {
    private final MakeupCamInternal owner;

    private EffectIdMapper(MakeupCamInternal makeupCamInternal) {
        this.owner = makeupCamInternal;
    }

    public static Function create(MakeupCamInternal makeupCamInternal) {
        return new EffectIdMapper(makeupCamInternal);
    }

    @Override
    public Object apply(Object obj) {
        return this.owner.buildEyeShadowResult((EffectId) obj);
    }
}
