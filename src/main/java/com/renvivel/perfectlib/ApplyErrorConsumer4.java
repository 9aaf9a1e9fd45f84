/*
 * Routes each error from an RxJava stream to an ApplyCallback through PhotoMakeupEngine.dispatch,
 * casting the emitted value to Throwable first.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class ApplyErrorConsumer4 implements Consumer {
    private final PhotoMakeup.ApplyCallback callback;

    private ApplyErrorConsumer4(final PhotoMakeup.ApplyCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(final PhotoMakeup.ApplyCallback callback) {
        return new ApplyErrorConsumer4(callback);
    }

    @Override
    public void accept(final Object error) throws Exception {
        // The Throwable cast selects the error overload of dispatch, not the Bitmap overload that
        // ApplyBitmapConsumer calls.
        PhotoMakeupEngine.dispatch(callback, (Throwable) error);
    }
}
