/*
 * Runnable holding a DownloadSkusCallback, an AtomicInteger and an int index, which it passes to
 * SkuHandler.access$13800 each time run() is called. Runnables built with the same counter share
 * one count that can be updated safely from different threads.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicInteger;

final class SkuDownloadRunnable implements Runnable
{
    private final SkuHandler.DownloadSkusCallback callback;
    private final AtomicInteger counter;
    /**
     * Fixed at creation; every run passes the same index.
     */
    private final int index;

    public static Runnable create(final SkuHandler.DownloadSkusCallback callback,
                                  final AtomicInteger counter,
                                  final int index)
    {
        return new SkuDownloadRunnable(callback, counter, index);
    }

    @Override
    public void run()
    {
        // Each call to run repeats the handler call, so running it twice invokes access$13800
        // twice.
        SkuHandler.access$13800(callback, counter, index);
    }

    private SkuDownloadRunnable(final SkuHandler.DownloadSkusCallback callback, final AtomicInteger counter, final int index)
    {
        this.callback = callback;
        this.counter = counter;
        this.index = index;
    }
}
