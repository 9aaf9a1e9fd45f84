/*
 * Builds RxJava mapping functions that fix a key, a network priority and a cancel handle once, at
 * construction. Each incoming SkuDataForProtocol.DownloadTask is then passed, together with those
 * three values, to ApplyEffectUtility.downloadSkuByProtocol, and the function emits whatever that
 * call returns.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Function;

final class CacheFetchMapper implements Function<SkuDataForProtocol.DownloadTask, Object> {

    /**
     * Captured once and reused for every task the function receives, so one instance applies the
     * same key, priority and cancelable to a whole stream.
     */
    private final String key;
    private final NetworkTaskManager.Priority priority;
    private final DownloadTaskCancelable cancelable;

    public static Function<SkuDataForProtocol.DownloadTask, Object> of(
            final String key,
            final NetworkTaskManager.Priority priority,
            final DownloadTaskCancelable cancelable) {
        return new CacheFetchMapper(key, priority, cancelable);
    }

    private CacheFetchMapper(
            final String key,
            final NetworkTaskManager.Priority priority,
            final DownloadTaskCancelable cancelable) {
        this.key = key;
        this.priority = priority;
        this.cancelable = cancelable;
    }

    @Override
    public Object apply(final SkuDataForProtocol.DownloadTask downloadTask) {
        return ApplyEffectUtility.downloadSkuByProtocol(key, priority, cancelable, downloadTask);
    }

}
