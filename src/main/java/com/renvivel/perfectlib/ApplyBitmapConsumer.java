/*
 * Adapts an RxJava Consumer to an ApplyCallback. It casts each emitted value to Bitmap and hands
 * it, with the stored callback, to PhotoMakeupEngine.dispatch.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;
import io.reactivex.functions.Consumer;

final class ApplyBitmapConsumer implements Consumer {
    private final PhotoMakeup.ApplyCallback callback;

    private ApplyBitmapConsumer(final PhotoMakeup.ApplyCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(final PhotoMakeup.ApplyCallback callback) {
        return new ApplyBitmapConsumer(callback);
    }

    @Override
    public void accept(final Object bitmap) throws Exception {
        // A value that is not a Bitmap throws ClassCastException here, before dispatch runs.
        PhotoMakeupEngine.dispatch(callback, (Bitmap) bitmap);
    }
}
