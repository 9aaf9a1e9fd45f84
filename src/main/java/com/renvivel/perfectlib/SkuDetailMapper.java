/*
 * Adapts SkuHandler.access$9800 to an RxJava Function: each SkuDataForProtocol.DownloadTask it
 * receives is passed on with the DownloadTaskCancelable fixed at creation, and the result of that
 * call is returned.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Function;

final class SkuDetailMapper implements Function {
    private final DownloadTaskCancelable repo;

    private SkuDetailMapper(DownloadTaskCancelable repo) {
        this.repo = repo;
    }

    public static Function create(DownloadTaskCancelable repo) {
        return new SkuDetailMapper(repo);
    }

    @Override
    public Object apply(Object task) {
        return SkuHandler.access$9800(this.repo, (SkuDataForProtocol.DownloadTask) task);
    }
}
