/*
 * An RxJava error consumer that holds one ApplyCallback; on accept it casts the value to Throwable
 * and passes both to PhotoMakeupEngine.access$9400.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class ApplyErrorConsumer22 implements Consumer {
    private final PhotoMakeup.ApplyCallback callback;

    private ApplyErrorConsumer22(PhotoMakeup.ApplyCallback applyCallback) {
        this.callback = applyCallback;
    }

    public static Consumer create(PhotoMakeup.ApplyCallback applyCallback) {
        return new ApplyErrorConsumer22(applyCallback);
    }

    @Override
    public void accept(Object obj) {
        // The cast assumes RxJava delivers a Throwable here; any other object would raise
        // ClassCastException.
        PhotoMakeupEngine.access$9400(this.callback, (Throwable) obj);
    }
}
