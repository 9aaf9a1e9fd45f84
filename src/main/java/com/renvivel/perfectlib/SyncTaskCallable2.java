/*
 * Defers SkuHandler.syncTask for one DownloadTarget until call is invoked. It carries the
 * cancelable context, the succeeded and completed counters, the threshold and the sync callback
 * captured at creation. It takes the same state as SyncCountFunction plus the target itself.
 * Because the counters are held by reference, callables built with the same AtomicInteger
 * instances all act on one shared count.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.DownloadImageHelper;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

final class SyncTaskCallable2 implements Callable
{

    private final DownloadImageHelper.DownloadTarget task;

    private final DownloadTaskCancelable context;

    private final AtomicInteger succeeded;

    private final AtomicInteger completed;

    private final double threshold;

    private final SkuHandler.SyncServerCallback callback;

    private SyncTaskCallable2(DownloadImageHelper.DownloadTarget task,
            DownloadTaskCancelable context, AtomicInteger succeeded, AtomicInteger completed,
            double threshold, SkuHandler.SyncServerCallback callback)
    {
        this.task = task;
        this.context = context;
        this.succeeded = succeeded;
        this.completed = completed;
        this.threshold = threshold;
        this.callback = callback;
    }

    public static Callable create(final DownloadImageHelper.DownloadTarget task,
            final DownloadTaskCancelable context, final AtomicInteger succeeded,
            final AtomicInteger completed, final double threshold, final SkuHandler.SyncServerCallback callback)
    {
        return new SyncTaskCallable2(task, context, succeeded, completed, threshold, callback);
    }

    @Override
    public Object call()
    {
        // Each call performs syncTask again with the same target; nothing here caches the result.
        return SkuHandler
                .syncTask(task, context, succeeded, completed, threshold, callback);
    }
}
