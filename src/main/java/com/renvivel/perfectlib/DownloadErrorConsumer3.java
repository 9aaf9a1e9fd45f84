/*
 * Error handler for a single look download: it binds the LookInfo being downloaded and its
 * DownloadCallback, and forwards each received throwable with both to
 * LookHandler.handleDownloadError.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class DownloadErrorConsumer3 implements Consumer {
    /**
     * Both fields are fixed at creation, so one instance serves the download of one look.
     */
    private final LookInfo lookInfo;
    private final LookHandler.DownloadCallback downloadCallback;

    private DownloadErrorConsumer3(LookInfo lookInfo, LookHandler.DownloadCallback downloadCallback) {
        this.lookInfo = lookInfo;
        this.downloadCallback = downloadCallback;
    }

    public static Consumer create(LookInfo info, LookHandler.DownloadCallback callback) {
        return new DownloadErrorConsumer3(info, callback);
    }

    @Override
    public void accept(Object obj) {
        LookHandler.handleDownloadError(this.lookInfo, this.downloadCallback, (Throwable) obj);
    }
}
