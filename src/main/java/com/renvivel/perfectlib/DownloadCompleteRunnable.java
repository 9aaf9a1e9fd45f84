/*
 * Defers SkuHandler.onDownloadComplete for one callback, pending counter and index until run is
 * called. This lets the notification be posted to a thread or executor instead of being made
 * inline.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicInteger;

final class DownloadCompleteRunnable implements Runnable
{

    private final SkuHandler.DownloadSkusCallback callback;

    /**
     * Held by reference, so onDownloadComplete sees the counter as it stands when run executes,
     * not as it was when this runnable was created.
     */
    private final AtomicInteger pending;

    private final int index;

    private DownloadCompleteRunnable(SkuHandler.DownloadSkusCallback callback, AtomicInteger pending, int index)
    {
        this.callback = callback;
        this.pending = pending;
        this.index = index;
    }

    public static Runnable create(final SkuHandler.DownloadSkusCallback callback, final AtomicInteger pending,
            final int index)
    {
        return new DownloadCompleteRunnable(callback, pending, index);
    }

    @Override
    public void run()
    {
        SkuHandler.onDownloadComplete(callback, pending, index);
    }
}
