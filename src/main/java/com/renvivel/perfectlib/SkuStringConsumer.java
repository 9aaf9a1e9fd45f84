/*
 * An RxJava Consumer that forwards each String it receives to SkuHandler.access$10300, along with
 * three shared AtomicInteger counters, two ints, a double and a SyncServerCallback, all fixed at
 * creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.concurrent.atomic.AtomicInteger;

final class SkuStringConsumer implements Consumer {
    private final AtomicInteger completed;
    private final int flag;
    private final int count;
    private final AtomicInteger failed;
    private final SkuHandler.SyncServerCallback callback;
    private final double progress;
    private final AtomicInteger total;

    private SkuStringConsumer(AtomicInteger completed, int flag, int count, AtomicInteger failed, SkuHandler.SyncServerCallback callback, double v, AtomicInteger total) {
        this.completed = completed;
        this.flag = flag;
        this.count = count;
        this.failed = failed;
        this.callback = callback;
        this.progress = v;
        this.total = total;
    }

    public static Consumer create(AtomicInteger completed, int flag, int count, AtomicInteger failed, SkuHandler.SyncServerCallback callback, double v, AtomicInteger total) {
        return new SkuStringConsumer(completed, flag, count, failed, callback, v, total);
    }

    @Override
    public void accept(Object id) {
        // Arguments go out in constructor order: completed, flag, count, failed, callback,
        // progress, total, then the string; the two ints share a type, as do the three counters,
        // so a reordering would still compile.
        SkuHandler.access$10300(this.completed, this.flag, this.count, this.failed, this.callback, this.progress, this.total, (String) id);
    }
}
