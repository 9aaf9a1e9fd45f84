/*
 * Captures a ProgressListener, a shared AtomicInteger and an index, and on run() hands all three
 * to TagHandler.updateDownloadCounter.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicInteger;

final class CountdownRunnable implements Runnable {
    private final com.renvivel.common.network.ProgressListener task;
    /**
     * One AtomicInteger instance can be given to several runnables; being atomic, it keeps
     * concurrent updates made through it from being lost.
     */
    private final AtomicInteger counter;
    private final int index;

    private CountdownRunnable(com.renvivel.common.network.ProgressListener task, AtomicInteger counter, int index) {
        this.task = task;
        this.counter = counter;
        this.index = index;
    }

    public static Runnable create(com.renvivel.common.network.ProgressListener task, AtomicInteger counter, int index) {
        return new CountdownRunnable(task, counter, index);
    }

    @Override
    public void run() {
        TagHandler.updateDownloadCounter(task, counter, index);
    }
}
