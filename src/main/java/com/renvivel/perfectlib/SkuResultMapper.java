/*
 * An RxJava Function that feeds each SkuDataForProtocol result to SkuHandler.access$9700 with six
 * values fixed at creation: a DownloadTaskCancelable, an int index, two shared AtomicInteger
 * counters, a callback and a double.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Function;

import java.util.concurrent.atomic.AtomicInteger;

final class SkuResultMapper implements Function {
    private final DownloadTaskCancelable repo;
    private final int index;
    private final AtomicInteger total;
    private final SkuHandler.SyncServerCallback callback;
    private final double progress;
    private final AtomicInteger count;

    private SkuResultMapper(DownloadTaskCancelable repo, int index, AtomicInteger total, SkuHandler.SyncServerCallback callback, double v, AtomicInteger count) {
        this.repo = repo;
        this.index = index;
        this.total = total;
        this.callback = callback;
        this.progress = v;
        this.count = count;
    }

    public static Function create(DownloadTaskCancelable repo, int index, AtomicInteger total, SkuHandler.SyncServerCallback callback, double v, AtomicInteger count) {
        return new SkuResultMapper(repo, index, total, callback, v, count);
    }

    @Override
    public Object apply(Object result) {
        // The call takes total before count, with callback and progress between them, in the same
        // order as the constructor; since both counters have the same type, changing one order
        // without the other would still compile but swap them.
        return SkuHandler.access$9700(this.repo, this.index, this.total, this.callback, this.progress, this.count, (SkuDataForProtocol) result);
    }
}
