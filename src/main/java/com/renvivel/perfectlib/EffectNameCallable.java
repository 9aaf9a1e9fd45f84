/*
 * Resolves a feature-type string and an ItemSubType to the name of the matching MakeupEffect when
 * call runs.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.model.MakeupType;

import java.util.concurrent.Callable;
import com.renvivel.perfectlib.ymk.template.TemplateUtils;

final class EffectNameCallable implements Callable {
    private final String featureType;
    private final ItemSubType type;

    private EffectNameCallable(String featureType, ItemSubType type) {
        this.featureType = featureType;
        this.type = type;
    }

    static Callable create(String featureType, ItemSubType type) {
        return new EffectNameCallable(featureType, type);
    }

    @Override
    public Object call() {
        // The string is first mapped to a MakeupType, which together with the subtype selects the
        // effect; the name of that effect is returned, and a null effect would make name() throw
        // NullPointerException from call.
        MakeupType makeupType = TemplateUtils.getMakeupType(featureType);
        return MakeupEffect.fromModeAndSubType(makeupType, type).name();
    }
}
