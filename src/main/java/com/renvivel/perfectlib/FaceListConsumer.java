/*
 * An RxJava consumer for a list result; it captures the engine, an AtomicReference and a
 * DetectFaceCallback, and passes them with each emitted List to PhotoMakeupEngine.access$5700.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

final class FaceListConsumer implements Consumer {
    private final PhotoMakeupEngine engine;
    private final PhotoMakeup.DetectFaceCallback callback;
    /**
     * This is the same AtomicReference object the creator passed in, not a copy, so a value the
     * target sets in it is visible to every other holder across threads.
     */
    private final AtomicReference resultRef;

    private FaceListConsumer(PhotoMakeupEngine photoMakeupEngine, AtomicReference atomicReference, PhotoMakeup.DetectFaceCallback detectFaceCallback) {
        this.engine = photoMakeupEngine;
        this.resultRef = atomicReference;
        this.callback = detectFaceCallback;
    }

    public static Consumer create(PhotoMakeupEngine photoMakeupEngine, AtomicReference atomicReference, PhotoMakeup.DetectFaceCallback detectFaceCallback) {
        return new FaceListConsumer(photoMakeupEngine, atomicReference, detectFaceCallback);
    }

    @Override
    public void accept(Object obj) {
        // The List is raw, so the types of its elements are not checked here.
        PhotoMakeupEngine.access$5700(this.engine, this.resultRef, this.callback, (List) obj);
    }
}
