package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Function;
import com.renvivel.thirdparty.io.reactivex.observables.a;

/**
 * Maps each emitted value of type a through MakeupCamInternal.toCompletionObservable for the owner
 * captured at creation. Other input types throw ClassCastException.
 */
final class ObservableMapper implements Function {
    private final MakeupCamInternal owner;

    private ObservableMapper(MakeupCamInternal makeupCamInternal) {
        this.owner = makeupCamInternal;
    }

    public static Function create(MakeupCamInternal makeupCamInternal) {
        return new ObservableMapper(makeupCamInternal);
    }

    @Override
    public Object apply(Object obj) {
        return MakeupCamInternal.toCompletionObservable(this.owner, (a) obj);
    }
}
