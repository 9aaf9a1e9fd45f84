/*
 * Runnable that binds a DownloadSkuSetsCallback, an AtomicInteger and an int total at creation,
 * and each run forwards all three to SkuHandler.access$21800.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicInteger;

final class DownloadSkuSetsCompleteRunnable implements Runnable {
    private final SkuHandler.DownloadSkuSetsCallback callback;
    /**
     * Kept by reference, so if the same AtomicInteger is given to other objects they all work on
     * one shared count; total, an int, is fixed at creation.
     */
    private final AtomicInteger counter;
    private final int total;

    private DownloadSkuSetsCompleteRunnable(SkuHandler.DownloadSkuSetsCallback callback, AtomicInteger counter, int total) {
        this.callback = callback;
        this.counter = counter;
        this.total = total;
    }

    public static Runnable create(SkuHandler.DownloadSkuSetsCallback callback, AtomicInteger counter, int total) {
        return new DownloadSkuSetsCompleteRunnable(callback, counter, total);
    }

    @Override
    public void run() {
        SkuHandler.access$21800(this.callback, this.counter, this.total);
    }
}
