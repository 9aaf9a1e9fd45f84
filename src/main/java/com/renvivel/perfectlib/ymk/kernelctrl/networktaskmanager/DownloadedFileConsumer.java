/*
 * Adapts an RxJava Consumer so that each emitted item is cast to File and passed to the static
 * handleDownloadedFile handler in MakeupDownloads.DownloadMakeupHandle, together with the builder
 * and SettableFuture captured at creation.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.ymk.database.ymk.downloadimage.DownloadImage;
import com.google.common.util.concurrent.SettableFuture;
import io.reactivex.functions.Consumer;

import java.io.File;

final class DownloadedFileConsumer implements Consumer {
    private final SettableFuture listener;
    private final DownloadImage.Builder cache;

    public static Consumer create(DownloadImage.Builder cache, SettableFuture listener) {
        return new DownloadedFileConsumer(cache, listener);
    }

    private DownloadedFileConsumer(DownloadImage.Builder cache, SettableFuture listener) {
        this.cache = cache;
        this.listener = listener;
    }

    @Override
    public void accept(Object t) {
        // The cast throws ClassCastException if the stream emits anything other than a File.
        MakeupDownloads.DownloadMakeupHandle.handleDownloadedFile(cache, listener, (File) t);
    }
}
