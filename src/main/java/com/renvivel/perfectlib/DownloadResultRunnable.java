/*
 * Freezes a DownloadCallback and one ProgressPair into a Runnable, so that run() can hand them
 * later to the static LookHandler.notifyDownloadResult.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.Pair2.ProgressPair;

final class DownloadResultRunnable implements Runnable {
    private final LookHandler.DownloadCallback callback;
    /**
     * Set once in the constructor: every run() of this instance reports the same pair, so each
     * distinct result needs its own Runnable.
     */
    private final ProgressPair result;

    private DownloadResultRunnable(LookHandler.DownloadCallback callback, ProgressPair progressPair) {
        this.callback = callback;
        this.result = progressPair;
    }

    public static Runnable create(LookHandler.DownloadCallback callback, ProgressPair progressPair) {
        return new DownloadResultRunnable(callback, progressPair);
    }

    @Override
    public void run() {
        LookHandler.notifyDownloadResult(this.callback, this.result);
    }
}
