/*
 * Wraps a call to SkuHandler.onDownloadDone with a fixed callback, pending counter and index so it
 * can be scheduled as a Runnable. The class adds no logic, and each run repeats the same call.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicInteger;

final class DownloadDoneRunnable implements Runnable
{

    private final SkuHandler.DownloadSkusCallback callback;

    private final AtomicInteger pending;

    /**
     * Copied as a primitive at creation, so later changes in the caller cannot alter the index
     * passed to onDownloadDone.
     */
    private final int index;

    private DownloadDoneRunnable(SkuHandler.DownloadSkusCallback callback, AtomicInteger pending, int index)
    {
        this.callback = callback;
        this.pending = pending;
        this.index = index;
    }

    public static Runnable create(final SkuHandler.DownloadSkusCallback callback, final AtomicInteger pending,
            final int index)
    {
        return new DownloadDoneRunnable(callback, pending, index);
    }

    @Override
    public void run()
    {
        SkuHandler.onDownloadDone(callback, pending, index);
    }
}
