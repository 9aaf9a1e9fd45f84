/*
 * Callable that binds a cancelable download source and a download task and, when called, returns
 * what SkuHandler.access$9900 produces for the pair. Nothing runs at construction, so the work
 * happens on whichever thread invokes call.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final class SkuTaskCallable implements Callable {
    
    public static Callable create(DownloadTaskCancelable src, SkuDataForProtocol.DownloadTask request) {
        return new SkuTaskCallable(src, request);
    }
    
    private final DownloadTaskCancelable source;
    private final SkuDataForProtocol.DownloadTask request;
    
    private SkuTaskCallable(DownloadTaskCancelable src, SkuDataForProtocol.DownloadTask request) {
        this.source = src;
        this.request = request;
    }
    
    @Override
    public Object call() {
        return SkuHandler.access$9900(this.source, this.request);
    }
}
