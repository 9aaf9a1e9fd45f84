/*
 * Holds a callback, pending counter and index so that SkuHandler.onDownloadRetry can be invoked
 * later through the Runnable interface. Every run makes the identical call with these three
 * values.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicInteger;

final class DownloadRetryRunnable implements Runnable
{

    private final SkuHandler.DownloadSkusCallback callback;

    private final AtomicInteger pending;

    /**
     * A primitive copy fixed at construction, unlike the counter, which is shared by reference
     * with whoever created this runnable.
     */
    private final int index;

    private DownloadRetryRunnable(SkuHandler.DownloadSkusCallback callback, AtomicInteger pending, int index)
    {
        this.callback = callback;
        this.pending = pending;
        this.index = index;
    }

    public static Runnable create(final SkuHandler.DownloadSkusCallback callback, final AtomicInteger pending,
            final int index)
    {
        return new DownloadRetryRunnable(callback, pending, index);
    }

    @Override
    public void run()
    {
        SkuHandler.onDownloadRetry(callback, pending, index);
    }
}
