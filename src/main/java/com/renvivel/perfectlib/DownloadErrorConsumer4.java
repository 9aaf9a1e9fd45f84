/*
 * An RxJava error consumer that keeps the URL of a download and a DownloadAndApplyCallback, and
 * passes both with the received Throwable to PhotoMakeupEngine.access$11600.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class DownloadErrorConsumer4 implements Consumer {
    private final String url;
    private final PhotoMakeup.DownloadAndApplyCallback callback;

    private DownloadErrorConsumer4(String url, PhotoMakeup.DownloadAndApplyCallback downloadAndApplyCallback) {
        this.url = url;
        this.callback = downloadAndApplyCallback;
    }

    public static Consumer create(String url, PhotoMakeup.DownloadAndApplyCallback downloadAndApplyCallback) {
        return new DownloadErrorConsumer4(url, downloadAndApplyCallback);
    }

    @Override
    public void accept(Object obj) {
        // No engine is captured, so the target gets only the URL, the callback and the error.
        PhotoMakeupEngine.access$11600(this.url, this.callback, (Throwable) obj);
    }
}
