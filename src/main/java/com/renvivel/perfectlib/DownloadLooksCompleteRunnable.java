/*
 * Runnable that finishes a multi-look download: when run it passes its DownloadLooksCallback to
 * LookHandler.completeDownloadLooks instead of calling the callback itself, so LookHandler
 * controls how completion is reported.
 */
package com.renvivel.perfectlib;

final class DownloadLooksCompleteRunnable implements Runnable {
    private final LookHandler.DownloadLooksCallback downloadLooksCallback;

    private DownloadLooksCompleteRunnable(LookHandler.DownloadLooksCallback downloadLooksCallback) {
        this.downloadLooksCallback = downloadLooksCallback;
    }

    public static Runnable create(LookHandler.DownloadLooksCallback callback) {
        return new DownloadLooksCompleteRunnable(callback);
    }

    @Override
    public void run() {
        LookHandler.completeDownloadLooks(this.downloadLooksCallback);
    }
}
