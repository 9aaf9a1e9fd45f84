package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

/**
 * Forwards every progress value to the handle's notifyProgress unchanged, with no scaling or
 * clamping.
 */
final class ProgressListenerAdapter implements com.renvivel.common.network.ProgressListener
{
    private final MakeupDownloads.DownloadMakeupHandle handle;

    private ProgressListenerAdapter(MakeupDownloads.DownloadMakeupHandle handle)
    {
        this.handle = handle;
    }

    public static com.renvivel.common.network.ProgressListener create(MakeupDownloads.DownloadMakeupHandle handle)
    {
        return new ProgressListenerAdapter(handle);
    }

    @Override
    public void onProgress(double progress)
    {
        this.handle.notifyProgress(progress);
    }
}
