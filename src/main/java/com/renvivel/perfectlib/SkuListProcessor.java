/*
 * An RxJava Function that holds seven values fixed at creation and, for each List it receives,
 * returns SkuHandler.access$10600 called with all of them plus that list. The two AtomicInteger
 * objects are shared by reference with the creator and with any other holder of the same
 * instances, while count and progress are plain values fixed at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

final class SkuListProcessor implements Function {
    private final DownloadTaskCancelable repo;
    /**
     * The tasks list is stored as the reference passed in, not copied, so later changes to it by
     * the creator are visible here.
     */
    private final List tasks;
    private final AtomicInteger total;
    private final int count;
    private final SkuHandler.SyncServerCallback callback;
    private final AtomicInteger completed;
    private final double progress;

    private SkuListProcessor(DownloadTaskCancelable repo, List tasks, AtomicInteger total, int count, SkuHandler.SyncServerCallback callback, AtomicInteger completed, double v) {
        this.repo = repo;
        this.tasks = tasks;
        this.total = total;
        this.count = count;
        this.callback = callback;
        this.completed = completed;
        this.progress = v;
    }

    public static Function create(DownloadTaskCancelable repo, List tasks, AtomicInteger total, int count, SkuHandler.SyncServerCallback callback, AtomicInteger completed, double v) {
        return new SkuListProcessor(repo, tasks, total, count, callback, completed, v);
    }

    @Override
    public Object apply(Object data) {
        return SkuHandler.access$10600(this.repo, this.tasks, this.total, this.count, this.callback, this.completed, this.progress, (List) data);
    }
}
