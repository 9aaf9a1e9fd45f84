/*
 * RxJava Consumer for the error side of a subscription: it casts each received object to Throwable
 * and passes it straight to the stored CreateCallback.onFailure.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class CreateFailureConsumer implements Consumer {
    private final MakeupCam.CreateCallback callback;

    private CreateFailureConsumer(MakeupCam.CreateCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(MakeupCam.CreateCallback callback) {
        return new CreateFailureConsumer(callback);
    }

    @Override
    public void accept(Object obj) {
        this.callback.onFailure((Throwable) obj);
    }
}
