/*
 * An RxJava error consumer that holds one ApplyCallback and passes each received Throwable, with
 * that callback, to PhotoMakeupEngine.access$11000.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class ApplyErrorConsumer3 implements Consumer {
    private final PhotoMakeup.ApplyCallback callback;

    private ApplyErrorConsumer3(PhotoMakeup.ApplyCallback applyCallback) {
        this.callback = applyCallback;
    }

    /**
     * Each call builds a new consumer bound to the given callback; the constructor itself is
     * private.
     */
    public static Consumer create(PhotoMakeup.ApplyCallback applyCallback) {
        return new ApplyErrorConsumer3(applyCallback);
    }

    @Override
    public void accept(Object obj) {
        PhotoMakeupEngine.access$11000(this.callback, (Throwable) obj);
    }
}
