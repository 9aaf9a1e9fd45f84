/*
 * RxJava Function that binds a MakeupCamInternal and an EffectConfig, then passes each incoming
 * List, with both, through the static MakeupCamInternal.applyConfigToEffects.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.List;

final class EffectConfigMapper implements Function {
    private final MakeupCamInternal owner;
    private final EffectConfig config;

    private EffectConfigMapper(MakeupCamInternal makeupCamInternal, EffectConfig config) {
        this.owner = makeupCamInternal;
        this.config = config;
    }

    public static Function create(MakeupCamInternal makeupCamInternal, EffectConfig config) {
        return new EffectConfigMapper(makeupCamInternal, config);
    }

    @Override
    public Object apply(Object obj) {
        // The List is cast raw, so its element type is not checked at this point.
        return MakeupCamInternal.applyConfigToEffects(this.owner, this.config, (List) obj);
    }
}
