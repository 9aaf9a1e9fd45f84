/*
 * RxJava Function that binds a MakeupCamInternal and maps each GroupedObservable to what the
 * static MakeupCamInternal.toCompletionObservable returns for that owner and group.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import io.reactivex.observables.GroupedObservable;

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
        // Each group is handed over whole, and no items are read from it here.
        return MakeupCamInternal.toCompletionObservable(this.owner, (GroupedObservable) obj);
    }
}
