package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

/**
 * Passes each Throwable, with the handle fixed at creation, to
 * DownloadMakeupHandle.cleanUpAfterFailure and returns its result.
 */
final class DownloadErrorMapper implements com.google.common.base.Function
{
    private final MakeupDownloads.DownloadMakeupHandle handle;

    private DownloadErrorMapper(MakeupDownloads.DownloadMakeupHandle handle)
    {
        this.handle = handle;
    }

    public static com.google.common.base.Function create(MakeupDownloads.DownloadMakeupHandle handle)
    {
        return new DownloadErrorMapper(handle);
    }

    @Override
    public Object apply(Object arg1)
    {
        return this.handle.cleanUpAfterFailure((Throwable) arg1);
    }
}
