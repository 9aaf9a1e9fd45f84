/*
 * Defers SkuHandler.onDownloadStep until run is invoked, binding it to one callback, one pending
 * counter and one index. The step can then be posted to an executor or thread.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicInteger;

final class DownloadStepRunnable implements Runnable
{

    private final SkuHandler.DownloadSkusCallback callback;

    /**
     * The same AtomicInteger object the creator passed in, so changes made to it elsewhere are
     * visible when run executes.
     */
    private final AtomicInteger pending;

    private final int index;

    private DownloadStepRunnable(SkuHandler.DownloadSkusCallback callback, AtomicInteger pending, int index)
    {
        this.callback = callback;
        this.pending = pending;
        this.index = index;
    }

    public static Runnable create(final SkuHandler.DownloadSkusCallback callback, final AtomicInteger pending,
            final int index)
    {
        return new DownloadStepRunnable(callback, pending, index);
    }

    @Override
    public void run()
    {
        SkuHandler.onDownloadStep(callback, pending, index);
    }
}
