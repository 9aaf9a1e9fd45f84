/*
 * Reports a sync error to SkuHandler.onSyncError. The Throwable arrives paired with the
 * DownloadTarget this consumer was built for, so each target needs its own instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.DownloadImageHelper;
import io.reactivex.functions.Consumer;

final class SyncErrorConsumer2 implements Consumer
{

    private final DownloadImageHelper.DownloadTarget task;

    private SyncErrorConsumer2(DownloadImageHelper.DownloadTarget task)
    {
        this.task = task;
    }

    public static Consumer create(final DownloadImageHelper.DownloadTarget task)
    {
        return new SyncErrorConsumer2(task);
    }

    @Override
    public void accept(Object throwable)
    {
        SkuHandler.onSyncError(task, (Throwable) throwable);
    }
}
