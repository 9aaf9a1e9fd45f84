/*
 * An RxJava consumer for a downloaded bitmap; it captures the engine, a URL, an AtomicReference
 * and a DownloadAndApplyCallback, and passes them with each emitted Bitmap to
 * PhotoMakeupEngine.access$11500.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;

import java.util.concurrent.atomic.AtomicReference;

final class DownloadBitmapConsumer implements Consumer {
    private final PhotoMakeupEngine engine;
    private final PhotoMakeup.DownloadAndApplyCallback callback;
    private final String url;
    /**
     * Held by reference, not copied, so any value that access$11500 stores in it is visible to
     * every other holder of the same AtomicReference, across threads.
     */
    private final AtomicReference resultRef;

    private DownloadBitmapConsumer(PhotoMakeupEngine photoMakeupEngine, String url, AtomicReference atomicReference, PhotoMakeup.DownloadAndApplyCallback downloadAndApplyCallback) {
        this.engine = photoMakeupEngine;
        this.url = url;
        this.resultRef = atomicReference;
        this.callback = downloadAndApplyCallback;
    }

    public static Consumer create(PhotoMakeupEngine photoMakeupEngine, String url, AtomicReference atomicReference, PhotoMakeup.DownloadAndApplyCallback downloadAndApplyCallback) {
        return new DownloadBitmapConsumer(photoMakeupEngine, url, atomicReference, downloadAndApplyCallback);
    }

    @Override
    public void accept(Object obj) {
        // The arguments go in this order: engine, url, reference, callback, then the bitmap cast
        // from the emitted value.
        PhotoMakeupEngine.access$11500(this.engine, this.url, this.resultRef, this.callback, (Bitmap) obj);
    }
}
