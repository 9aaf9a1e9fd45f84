package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;
import com.renvivel.thirdparty.io.reactivex.observables.a;

import java.util.List;

/**
 * Combines each emitted List with the owner and the observable field, both captured at creation,
 * through MakeupCamInternal.buildEffectList. Every emission reuses the same observable.
 */
final class EffectListMapper implements Function {
    private final MakeupCamInternal owner;
    private final a observable;

    private EffectListMapper(MakeupCamInternal makeupCamInternal, a observable) {
        this.owner = makeupCamInternal;
        this.observable = observable;
    }

    public static Function create(MakeupCamInternal makeupCamInternal, a observable) {
        return new EffectListMapper(makeupCamInternal, observable);
    }

    @Override
    public Object apply(Object obj) {
        return MakeupCamInternal.buildEffectList(this.owner, this.observable, (List) obj);
    }
}
