/*
 * Defers a SKU download by capturing five values in a Callable: a guid, a DownloadCacheStrategy,
 * an image source, a cancel handle and a NetworkTaskManager priority. No work happens at
 * construction. When call runs, it forwards all five, in that order, to
 * ApplyEffectUtility.downloadSkuWithCache and returns its result. A caller that needs a different
 * strategy or priority must build a new task, because the fields are final.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final class DownloadCacheTask implements Callable<Object> {

    private final String guid;
    private final DownloadCacheStrategy strategy;
    private final Configuration.ImageSource source;
    private final DownloadTaskCancelable cancelable;
    private final NetworkTaskManager.Priority priority;

    public static Callable<Object> of(
            final String guid,
            final DownloadCacheStrategy strategy,
            final Configuration.ImageSource source,
            final DownloadTaskCancelable cancelable,
            final NetworkTaskManager.Priority priority) {
        return new DownloadCacheTask(guid, strategy, source, cancelable, priority);
    }

    private DownloadCacheTask(
            final String guid,
            final DownloadCacheStrategy strategy,
            final Configuration.ImageSource source,
            final DownloadTaskCancelable cancelable,
            final NetworkTaskManager.Priority priority) {
        this.guid = guid;
        this.strategy = strategy;
        this.source = source;
        this.cancelable = cancelable;
        this.priority = priority;
    }

    @Override
    public Object call() {
        return ApplyEffectUtility.downloadSkuWithCache(guid, strategy, source, cancelable, priority);
    }

}
