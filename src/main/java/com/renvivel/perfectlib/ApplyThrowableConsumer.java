/*
 * Forwards each error from an RxJava stream, cast to Throwable, together with the stored
 * ApplyCallback to PhotoMakeupEngine.notifyApplyFailed.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class ApplyThrowableConsumer implements Consumer {
    private final PhotoMakeup.ApplyCallback callback;

    private ApplyThrowableConsumer(final PhotoMakeup.ApplyCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(final PhotoMakeup.ApplyCallback callback) {
        return new ApplyThrowableConsumer(callback);
    }

    @Override
    public void accept(final Object error) throws Exception {
        // Pairs with ApplyBitmapResultConsumer, which sends successes to notifyApplied for the
        // same kind of callback.
        PhotoMakeupEngine.notifyApplyFailed(callback, (Throwable) error);
    }
}
