/*
 * A Runnable that, when run, calls SkuHandler.access$10700 with a SyncServerCallback, two shared
 * AtomicInteger counters and a double, all fixed at creation.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicInteger;

final class SyncFinishTask implements Runnable {
    private final SkuHandler.SyncServerCallback callback;
    private final AtomicInteger completed;
    private final AtomicInteger total;
    private final double progress;

    private SyncFinishTask(SkuHandler.SyncServerCallback callback, AtomicInteger completed, AtomicInteger total, double v) {
        this.callback = callback;
        this.completed = completed;
        this.total = total;
        this.progress = v;
    }

    public static Runnable create(SkuHandler.SyncServerCallback callback, AtomicInteger completed, AtomicInteger total, double v) {
        return new SyncFinishTask(callback, completed, total, v);
    }

    @Override
    public void run() {
        // The counters are passed as the same objects, so SkuHandler sees the values they hold
        // when run is invoked, not those they held when this task was created.
        SkuHandler.access$10700(this.callback, this.completed, this.total, this.progress);
    }
}
