/*
 * Bridges an RxJava stream to an ApplyCallback by passing each emitted Bitmap, with the callback,
 * to PhotoMakeupEngine.notifyApplied rather than to dispatch.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;
import io.reactivex.functions.Consumer;

final class ApplyBitmapResultConsumer implements Consumer {
    private final PhotoMakeup.ApplyCallback callback;

    private ApplyBitmapResultConsumer(final PhotoMakeup.ApplyCallback callback) {
        this.callback = callback;
    }

    /**
     * The constructor is private, so instances come from create, and each one keeps the one
     * callback it was given.
     */
    public static Consumer create(final PhotoMakeup.ApplyCallback callback) {
        return new ApplyBitmapResultConsumer(callback);
    }

    @Override
    public void accept(final Object bitmap) throws Exception {
        PhotoMakeupEngine.notifyApplied(callback, (Bitmap) bitmap);
    }
}
