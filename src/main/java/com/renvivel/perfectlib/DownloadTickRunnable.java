/*
 * Captures a callback, pending counter and index and replays them into SkuHandler.onDownloadTick
 * whenever run is called. A tick can thus be queued on another thread rather than issued inline.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicInteger;

final class DownloadTickRunnable implements Runnable
{

    private final SkuHandler.DownloadSkusCallback callback;

    private final AtomicInteger pending;

    private final int index;

    private DownloadTickRunnable(SkuHandler.DownloadSkusCallback callback, AtomicInteger pending, int index)
    {
        this.callback = callback;
        this.pending = pending;
        this.index = index;
    }

    public static Runnable create(final SkuHandler.DownloadSkusCallback callback, final AtomicInteger pending,
            final int index)
    {
        return new DownloadTickRunnable(callback, pending, index);
    }

    @Override
    public void run()
    {
        // Each invocation repeats the call with the same captured values; nothing here guards
        // against running it more than once.
        SkuHandler.onDownloadTick(callback, pending, index);
    }
}
