/*
 * Error path for the intensities stream: each emitted Throwable goes with the stored
 * IntensitiesCallback to PhotoMakeupEngine.dispatch.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class IntensitiesErrorConsumer2 implements Consumer {
    private final PhotoMakeup.IntensitiesCallback callback;

    private IntensitiesErrorConsumer2(final PhotoMakeup.IntensitiesCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(final PhotoMakeup.IntensitiesCallback callback) {
        return new IntensitiesErrorConsumer2(callback);
    }

    @Override
    public void accept(final Object error) throws Exception {
        // The Throwable cast picks the error overload of dispatch, not the Map overload used by
        // IntensitiesConsumer2.
        PhotoMakeupEngine.dispatch(callback, (Throwable) error);
    }
}
