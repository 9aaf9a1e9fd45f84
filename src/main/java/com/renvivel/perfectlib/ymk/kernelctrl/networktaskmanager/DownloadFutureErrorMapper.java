package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.common.guava.ChainableFuture;

/**
 * Same shape as DownloadFutureMapper, but the ChainableFuture goes to
 * DownloadMakeupHandle.applyRetry for the handle fixed at creation.
 */
final class DownloadFutureErrorMapper implements com.google.common.base.Function
{
    private final MakeupDownloads.DownloadMakeupHandle handle;

    private DownloadFutureErrorMapper(MakeupDownloads.DownloadMakeupHandle handle)
    {
        this.handle = handle;
    }

    public static com.google.common.base.Function create(MakeupDownloads.DownloadMakeupHandle handle)
    {
        return new DownloadFutureErrorMapper(handle);
    }

    @Override
    public Object apply(Object arg1)
    {
        return this.handle.applyRetry((ChainableFuture) arg1);
    }
}
