/*
 * RxJava Function that pairs a GroupedObservable fixed at creation with each List it maps, and
 * passes both, plus the owner, to the static MakeupCamInternal.buildEffectList.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import io.reactivex.observables.GroupedObservable;

import java.util.List;

final class EffectListMapper implements Function {
    private final MakeupCamInternal owner;
    /**
     * The group this mapper was made for: one mapper is tied to one group, so each group needs its
     * own instance.
     */
    private final GroupedObservable observable;

    private EffectListMapper(MakeupCamInternal makeupCamInternal, GroupedObservable observable) {
        this.owner = makeupCamInternal;
        this.observable = observable;
    }

    public static Function create(MakeupCamInternal makeupCamInternal, GroupedObservable observable) {
        return new EffectListMapper(makeupCamInternal, observable);
    }

    @Override
    public Object apply(Object obj) {
        return MakeupCamInternal.buildEffectList(this.owner, this.observable, (List) obj);
    }
}
