/*
 * Runnable that binds a SkuHandler.DownloadSkusCallback, an AtomicInteger and an int total at
 * creation, and each run forwards all three to SkuHandler.access$14400.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicInteger;

final class DownloadSkusRunnable2 implements Runnable {
    private final SkuHandler.DownloadSkusCallback callback;
    /**
     * Kept by reference, so if the same AtomicInteger is given to other objects they all work on
     * one shared count; total is fixed at creation.
     */
    private final AtomicInteger counter;
    private final int total;

    private DownloadSkusRunnable2(SkuHandler.DownloadSkusCallback callback, AtomicInteger counter, int total) {
        this.callback = callback;
        this.counter = counter;
        this.total = total;
    }

    public static Runnable create(SkuHandler.DownloadSkusCallback callback, AtomicInteger counter, int total) {
        return new DownloadSkusRunnable2(callback, counter, total);
    }

    @Override
    public void run() {
        SkuHandler.access$14400(this.callback, this.counter, this.total);
    }
}
