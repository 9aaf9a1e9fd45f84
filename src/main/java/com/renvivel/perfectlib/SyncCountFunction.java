/*
 * Maps each DownloadImageHelper.DownloadTarget emitted during a sync to the result of
 * SkuHandler.onSyncCount. The call supplies the cancelable context, two atomic counters, a
 * threshold and the sync callback fixed at creation. The counters are held by reference, so
 * updates made through them in one application are visible to later applications and to other
 * holders.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.DownloadImageHelper;
import io.reactivex.functions.Function;
import java.util.concurrent.atomic.AtomicInteger;

final class SyncCountFunction implements Function
{

    private final DownloadTaskCancelable context;

    private final AtomicInteger succeeded;

    private final AtomicInteger completed;

    /**
     * Copied as a primitive at creation, unlike the counters, so it stays fixed for the life of
     * this instance.
     */
    private final double threshold;

    private final SkuHandler.SyncServerCallback callback;

    private SyncCountFunction(DownloadTaskCancelable context, AtomicInteger succeeded,
            AtomicInteger completed, double threshold, SkuHandler.SyncServerCallback callback)
    {
        this.context = context;
        this.succeeded = succeeded;
        this.completed = completed;
        this.threshold = threshold;
        this.callback = callback;
    }

    public static Function create(final DownloadTaskCancelable context,
            final AtomicInteger succeeded, final AtomicInteger completed, final double threshold,
            final SkuHandler.SyncServerCallback callback)
    {
        return new SyncCountFunction(context, succeeded, completed, threshold, callback);
    }

    @Override
    public Object apply(Object downloadTarget)
    {
        return SkuHandler.onSyncCount(context, succeeded, completed, threshold, callback,
                (DownloadImageHelper.DownloadTarget) downloadTarget);
    }
}
