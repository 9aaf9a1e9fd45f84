/*
 * An RxJava Consumer that forwards each File it receives to SkuHandler.access$11300, together with
 * a download target, two AtomicInteger counters, a double and a SyncServerCallback, all fixed at
 * creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.FileDownloader;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

final class SkuFileCompletion implements Consumer {
    private final FileDownloader.DownloadTarget target;
    /**
     * The counters are held by reference, so the same instances are shared with whoever created
     * this object and with SkuHandler; this class itself never reads or changes them.
     */
    private final AtomicInteger completed;
    private final AtomicInteger total;
    private final double progress;
    private final SkuHandler.SyncServerCallback callback;

    private SkuFileCompletion(FileDownloader.DownloadTarget target, AtomicInteger completed, AtomicInteger total, double v, SkuHandler.SyncServerCallback callback) {
        this.target = target;
        this.completed = completed;
        this.total = total;
        this.progress = v;
        this.callback = callback;
    }

    public static Consumer create(FileDownloader.DownloadTarget target, AtomicInteger completed, AtomicInteger total, double v, SkuHandler.SyncServerCallback cb) {
        return new SkuFileCompletion(target, completed, total, v, cb);
    }

    @Override
    public void accept(Object file) {
        SkuHandler.access$11300(this.target, this.completed, this.total, this.progress, this.callback, (File) file);
    }
}
