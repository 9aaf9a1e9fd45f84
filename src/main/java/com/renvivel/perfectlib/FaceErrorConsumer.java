/*
 * An RxJava error consumer for face detection; it keeps the engine and a DetectFaceCallback, and
 * passes each received Throwable with both to PhotoMakeupEngine.access$6400.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class FaceErrorConsumer implements Consumer {
    private final PhotoMakeupEngine engine;
    private final PhotoMakeup.DetectFaceCallback callback;

    private FaceErrorConsumer(PhotoMakeupEngine photoMakeupEngine, PhotoMakeup.DetectFaceCallback detectFaceCallback) {
        this.engine = photoMakeupEngine;
        this.callback = detectFaceCallback;
    }

    public static Consumer create(PhotoMakeupEngine photoMakeupEngine, PhotoMakeup.DetectFaceCallback detectFaceCallback) {
        return new FaceErrorConsumer(photoMakeupEngine, detectFaceCallback);
    }

    @Override
    public void accept(Object obj) {
        // Unlike the apply error consumers, it carries the engine instance as well as the
        // callback.
        PhotoMakeupEngine.access$6400(this.engine, this.callback, (Throwable) obj);
    }
}
