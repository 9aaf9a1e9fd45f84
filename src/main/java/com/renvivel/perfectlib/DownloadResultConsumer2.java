/*
 * RxJava Consumer that passes each ProgressPair it receives to the static
 * LookHandler.onLookDownloaded, along with the DownloadCallback captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.Pair2.ProgressPair;
import io.reactivex.functions.Consumer;

final class DownloadResultConsumer2 implements Consumer {
    private final LookHandler.DownloadCallback callback;

    private DownloadResultConsumer2(LookHandler.DownloadCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(LookHandler.DownloadCallback callback) {
        return new DownloadResultConsumer2(callback);
    }

    @Override
    public void accept(Object obj) {
        // The callback is fixed per instance, so one consumer reports to a single download
        // callback.
        LookHandler.onLookDownloaded(this.callback, (ProgressPair) obj);
    }
}
