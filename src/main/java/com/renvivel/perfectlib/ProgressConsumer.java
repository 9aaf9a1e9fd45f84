package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class ProgressConsumer implements Consumer {

    private final PhotoMakeup.ApplyCallback callback;

    private ProgressConsumer(PhotoMakeup.ApplyCallback callback) {
        this.callback = callback;
    }

    /**
     * Creates the function.
     *
     * @param callback for progress to callback
     * @return the new function.
     */
    public static Consumer create(PhotoMakeup.ApplyCallback callback) {
        return new ProgressConsumer(callback);
    }

    // converts a percentage into a 0..1 fraction
    @Override
    public void accept(Object elem0) {
        // Dividing by the double 100. keeps the fraction: 45 gives 0.45, where integer division
        // would give 0. A null element throws on unboxing.
        callback.progress(((Integer) elem0).intValue() / 100.);
    }
}
