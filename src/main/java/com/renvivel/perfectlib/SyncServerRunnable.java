/*
 * Runnable that captures a sync callback, two double ratios and an AtomicInteger counter at
 * creation, then passes all four unchanged to SkuHandler.access$10400 when run. The ratios are
 * fixed once created, so other ratios need a new instance, while the counter is shared by
 * reference with its creator.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicInteger;

final class SyncServerRunnable implements Runnable {
    
    public static Runnable create(SkuHandler.SyncServerCallback callback, double ratioA, double ratioB, AtomicInteger counter) {
        return new SyncServerRunnable(callback, ratioA, ratioB, counter);
    }
    
    private final SkuHandler.SyncServerCallback callback;
    private final double ratioA;
    private final double ratioB;
    private final AtomicInteger counter;
    
    private SyncServerRunnable(SkuHandler.SyncServerCallback callback, double ratioA, double ratioB, AtomicInteger counter) {
        this.callback = callback;
        this.ratioA = ratioA;
        this.ratioB = ratioB;
        this.counter = counter;
    }
    
    @Override
    public void run() {
        SkuHandler.access$10400(this.callback, this.ratioA, this.ratioB, this.counter);
    }
}
