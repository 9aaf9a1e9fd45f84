/*
 * Stateless Guava function, shared through one instance, that converts a DownloadMakeupHandle into
 * a disposable through DownloadTaskCancelable.toDisposable.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

final class DisposableMapper implements com.google.common.base.Function
{
    private static final DisposableMapper INSTANCE = new DisposableMapper();

    private DisposableMapper()
    {
    }

    public static com.google.common.base.Function getInstance()
    {
        return DisposableMapper.INSTANCE;
    }

    @Override
    public Object apply(Object arg1)
    {
        // Any argument that is not a DownloadMakeupHandle throws ClassCastException here.
        return com.renvivel.perfectlib.internal.DownloadTaskCancelable.toDisposable((MakeupDownloads.DownloadMakeupHandle) arg1);
    }
}
