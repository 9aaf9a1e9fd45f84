package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.common.guava.ChainableFuture;

import java.io.File;

/**
 * Async step: for the given File, returns the future from DownloadMakeupHandle.unzip,
 * bound to the handle and ChainableFuture captured at creation. A non-File input fails the cast.
 */
final class ZipFileFunction implements com.google.common.util.concurrent.AsyncFunction
{
    private final MakeupDownloads.DownloadMakeupHandle handle;
    private final ChainableFuture future;

    private ZipFileFunction(MakeupDownloads.DownloadMakeupHandle handle, ChainableFuture future)
    {
        this.handle = handle;
        this.future = future;
    }

    public static com.google.common.util.concurrent.AsyncFunction create(MakeupDownloads.DownloadMakeupHandle handle, ChainableFuture future)
    {
        return new ZipFileFunction(handle, future);
    }

    @Override
    public com.google.common.util.concurrent.ListenableFuture apply(Object arg1)
    {
        return this.handle.unzip(this.future, (File) arg1);
    }
}
