/*
 * An RxJava consumer that captures an engine instance and an ApplyCallback, then passes both with
 * each emitted Bitmap to PhotoMakeupEngine.access$10900; unlike the callback-only consumers, it
 * also carries the engine.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;

final class BitmapEffectConsumer implements Consumer {
    private final PhotoMakeupEngine engine;
    private final PhotoMakeup.ApplyCallback callback;

    private BitmapEffectConsumer(PhotoMakeupEngine photoMakeupEngine, PhotoMakeup.ApplyCallback applyCallback) {
        this.engine = photoMakeupEngine;
        this.callback = applyCallback;
    }

    public static Consumer create(PhotoMakeupEngine photoMakeupEngine, PhotoMakeup.ApplyCallback applyCallback) {
        return new BitmapEffectConsumer(photoMakeupEngine, applyCallback);
    }

    @Override
    public void accept(Object obj) {
        // The arguments go in this order: engine, callback, then the bitmap cast from the emitted
        // value.
        PhotoMakeupEngine.access$10900(this.engine, this.callback, (Bitmap) obj);
    }
}
