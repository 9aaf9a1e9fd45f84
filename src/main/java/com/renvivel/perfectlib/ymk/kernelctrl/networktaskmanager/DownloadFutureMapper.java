package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.common.guava.ChainableFuture;

/**
 * Passes a ChainableFuture, with the handle fixed at creation, to
 * DownloadMakeupHandle.applyRetry. DownloadFutureErrorMapper does the same for the other caller.
 */
final class DownloadFutureMapper implements com.google.common.base.Function
{
    private final MakeupDownloads.DownloadMakeupHandle handle;

    private DownloadFutureMapper(MakeupDownloads.DownloadMakeupHandle handle)
    {
        this.handle = handle;
    }

    public static com.google.common.base.Function create(MakeupDownloads.DownloadMakeupHandle handle)
    {
        return new DownloadFutureMapper(handle);
    }

    @Override
    public Object apply(Object arg1)
    {
        return this.handle.applyRetry((ChainableFuture) arg1);
    }
}
