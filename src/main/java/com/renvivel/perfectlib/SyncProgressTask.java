/*
 * A Runnable that, when run, passes a SyncServerCallback and two doubles, progress and weight, all
 * fixed at creation, to SkuHandler.access$11400.
 */
package com.renvivel.perfectlib;

final class SyncProgressTask implements Runnable {
    private final SkuHandler.SyncServerCallback callback;
    private final double progress;
    private final double weight;

    private SyncProgressTask(SkuHandler.SyncServerCallback cb, double progress, double weight) {
        this.callback = cb;
        this.progress = progress;
        this.weight = weight;
    }

    public static Runnable create(SkuHandler.SyncServerCallback cb, double progress, double weight) {
        return new SyncProgressTask(cb, progress, weight);
    }

    @Override
    public void run() {
        // Every run repeats the same call with the same values; nothing here changes between runs.
        SkuHandler.access$11400(this.callback, this.progress, this.weight);
    }
}
