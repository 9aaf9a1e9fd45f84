/*
 * Delivers each emitted list, cast to a List of EffectId, with the stored EffectIdCallback to
 * PhotoMakeupEngine.dispatch.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;
import java.util.List;

final class EffectIdListConsumer2 implements Consumer {
    private final PhotoMakeup.EffectIdCallback callback;

    private EffectIdListConsumer2(PhotoMakeup.EffectIdCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(PhotoMakeup.EffectIdCallback callback) {
        return new EffectIdListConsumer2(callback);
    }

    @Override
    public void accept(Object effectIds) throws Exception {
        // The cast checks only that the value is a List. Generic erasure leaves element types
        // unchecked at runtime, so a wrong element fails only later, when it is read.
        PhotoMakeupEngine.dispatch(callback, (List<EffectId>) effectIds);
    }
}
