/*
 * Bundles a camera instance, an int, an id, a cache strategy, a download-and-apply callback and a
 * cancelable, and hands them to MakeupCamInternal.downloadAndApply when call runs. The instance is
 * passed as an argument to a static method rather than used as the receiver. No work happens at
 * construction.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import java.util.concurrent.Callable;

final class DownloadCallable2 implements Callable
{
    private final MakeupCamInternal makeupCam;
    private final int value;
    private final String id;
    private final DownloadCacheStrategy strategy;
    private final MakeupCam.DownloadAndApplyCallback callback;
    /**
     * The same cancelable reference given to create reaches downloadAndApply, so any state set on
     * it before call runs is visible there.
     */
    private final DownloadTaskCancelable cancelable;

    private DownloadCallable2(final MakeupCamInternal makeupCam, final int value, final String id, final DownloadCacheStrategy strategy, final MakeupCam.DownloadAndApplyCallback callback, final DownloadTaskCancelable cancelable)
    {
        this.makeupCam = makeupCam;
        this.value = value;
        this.id = id;
        this.strategy = strategy;
        this.callback = callback;
        this.cancelable = cancelable;
    }

    public static Callable create(final MakeupCamInternal makeupCam, final int value, final String id, final DownloadCacheStrategy strategy, final MakeupCam.DownloadAndApplyCallback callback, final DownloadTaskCancelable cancelable)
    {
        return new DownloadCallable2(makeupCam, value, id, strategy, callback, cancelable);
    }

    @Override
    public Object call() throws Exception
    {
        return MakeupCamInternal.downloadAndApply(this.makeupCam, this.value, this.id, this.strategy, this.callback, this.cancelable);
    }
}
