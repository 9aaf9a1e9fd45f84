/*
 * An RxJava error consumer that holds one ApplyCallback and passes each Throwable it receives,
 * along with that callback, to PhotoMakeupEngine.access$7900.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class ApplyErrorConsumer2 implements Consumer {
    private final PhotoMakeup.ApplyCallback callback;

    private ApplyErrorConsumer2(PhotoMakeup.ApplyCallback applyCallback) {
        this.callback = applyCallback;
    }

    /**
     * Stands in for the private constructor, and each call returns a new instance that wraps the
     * given callback.
     */
    public static Consumer create(PhotoMakeup.ApplyCallback applyCallback) {
        return new ApplyErrorConsumer2(applyCallback);
    }

    @Override
    public void accept(Object obj) {
        PhotoMakeupEngine.access$7900(this.callback, (Throwable) obj);
    }
}
