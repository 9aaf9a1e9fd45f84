/*
 * RxJava Consumer for the success side: each received value is cast to MakeupCam and given to the
 * stored CreateCallback.onSuccess.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class CreateSuccessConsumer implements Consumer {
    private final MakeupCam.CreateCallback callback;

    private CreateSuccessConsumer(MakeupCam.CreateCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(MakeupCam.CreateCallback callback) {
        return new CreateSuccessConsumer(callback);
    }

    @Override
    public void accept(Object obj) {
        // A value that is not a MakeupCam throws ClassCastException before the callback runs.
        this.callback.onSuccess((MakeupCam) obj);
    }
}
