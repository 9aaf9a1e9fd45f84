/*
 * Success handler for a single download: each emitted value is cast to Pair2.FilePair and passed,
 * with the DownloadCallback bound at creation, to LookHandler.handleDownloadResult.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.Pair2;
import io.reactivex.functions.Consumer;

final class DownloadResultConsumer implements Consumer {
    private final LookHandler.DownloadCallback downloadCallback;

    private DownloadResultConsumer(LookHandler.DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    public static Consumer create(LookHandler.DownloadCallback callback) {
        return new DownloadResultConsumer(callback);
    }

    @Override
    public void accept(Object obj) {
        // A value of any other type fails this cast with ClassCastException before the handler
        // runs.
        LookHandler.handleDownloadResult(this.downloadCallback, (Pair2.FilePair) obj);
    }
}
