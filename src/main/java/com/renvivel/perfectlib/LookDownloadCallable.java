/*
 * Callable that holds a LookHandler, a MakeupInfo, a DownloadTaskCancelable and a
 * DownloadCallback. On call() it passes all four to the static LookHandler.downloadLookInternal
 * and returns the result. Nothing runs at creation: the work starts only when whatever holds the
 * Callable invokes call().
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo;

import java.util.concurrent.Callable;

final class LookDownloadCallable implements Callable {
    private final LookHandler handler;
    private final MakeupInfo makeup;
    private final DownloadTaskCancelable task;
    /**
     * Passed through untouched, so downloadLookInternal receives the caller's own callback.
     */
    private final LookHandler.DownloadCallback callback;

    private LookDownloadCallable(LookHandler lookHandler, MakeupInfo makeupInfo, DownloadTaskCancelable task, LookHandler.DownloadCallback callback) {
        this.handler = lookHandler;
        this.makeup = makeupInfo;
        this.task = task;
        this.callback = callback;
    }

    public static Callable create(LookHandler lookHandler, MakeupInfo makeupInfo, DownloadTaskCancelable task, LookHandler.DownloadCallback callback) {
        return new LookDownloadCallable(lookHandler, makeupInfo, task, callback);
    }

    @Override
    public Object call() {
        return LookHandler.downloadLookInternal(this.handler, this.makeup, this.task, this.callback);
    }
}
