/*
 * Error-side consumer that holds one VtoObject.Callback. Each throwable from the stream is handed,
 * together with that callback, to VtoPattern.SubPalette.notifyError. PatternListCallback3 is its
 * success-side counterpart.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class PatternErrorCallback3 implements Consumer<Throwable> {

    private final VtoObject.Callback callback;

    public static Consumer<Throwable> of(final VtoObject.Callback callback) {
        return new PatternErrorCallback3(callback);
    }

    private PatternErrorCallback3(final VtoObject.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(final Throwable throwable) {
        VtoPattern.SubPalette.notifyError(callback, throwable);
    }

}
