/*
 * Deferred work for fetching look info: call runs LookHandler.getLookInfo with the bound handler
 * and DownloadTaskCancelable, so nothing happens until an executor or stream invokes call.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final class LookInfoCallable implements Callable {
    private final LookHandler lookHandler;
    /**
     * The cancelable is stored by reference and passed unchanged to getLookInfo on each call.
     */
    private final DownloadTaskCancelable downloadTaskCancelable;

    private LookInfoCallable(LookHandler lookHandler, DownloadTaskCancelable downloadTaskCancelable) {
        this.lookHandler = lookHandler;
        this.downloadTaskCancelable = downloadTaskCancelable;
    }

    public static Callable create(LookHandler handler, DownloadTaskCancelable cancelable) {
        return new LookInfoCallable(handler, cancelable);
    }

    @Override
    public Object call() {
        return LookHandler.getLookInfo(this.lookHandler, this.downloadTaskCancelable);
    }
}
