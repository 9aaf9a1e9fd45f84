/*
 * Progress-report task for a multi-look download: when run, it hands the callback, the counter and
 * the fixed total to LookHandler.reportLookProgress.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicInteger;

final class DownloadLooksRunnable implements Runnable {
    /**
     * The counter is held by reference, so the value reported reflects every increment made to it
     * before run, while total stays as given to create; for example a counter at 3 with total 5
     * reports 3 and 5.
     */
    private final AtomicInteger atomicInteger;
    private final LookHandler.DownloadLooksCallback downloadLooksCallback;
    private final int total;

    private DownloadLooksRunnable(AtomicInteger atomicInteger, LookHandler.DownloadLooksCallback downloadLooksCallback, int total) {
        this.atomicInteger = atomicInteger;
        this.downloadLooksCallback = downloadLooksCallback;
        this.total = total;
    }

    public static Runnable create(AtomicInteger integer, LookHandler.DownloadLooksCallback callback, int i) {
        return new DownloadLooksRunnable(integer, callback, i);
    }

    @Override
    public void run() {
        LookHandler.reportLookProgress(this.downloadLooksCallback, this.atomicInteger, this.total);
    }
}
