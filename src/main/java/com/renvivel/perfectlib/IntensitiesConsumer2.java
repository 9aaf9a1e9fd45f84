/*
 * Delivers each emitted Map from EffectId to Integer, with the stored IntensitiesCallback, to
 * PhotoMakeupEngine.dispatch.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;
import java.util.Map;

final class IntensitiesConsumer2 implements Consumer {
    private final PhotoMakeup.IntensitiesCallback callback;

    private IntensitiesConsumer2(final PhotoMakeup.IntensitiesCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(final PhotoMakeup.IntensitiesCallback callback) {
        return new IntensitiesConsumer2(callback);
    }

    @Override
    public void accept(final Object map) throws Exception {
        // The cast checks only the Map type. Under erasure the keys and values stay unchecked and
        // fail only when read as the wrong type.
        PhotoMakeupEngine.dispatch(callback, (Map<EffectId, Integer>) map);
    }
}
