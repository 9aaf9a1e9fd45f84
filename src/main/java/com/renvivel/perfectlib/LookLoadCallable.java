/*
 * Callable that holds a LookHandler and a DownloadTaskCancelable. Only when call() runs does it
 * pass both to the static LookHandler.downloadLookTask and return the result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.concurrent.Callable;

final class LookLoadCallable implements Callable {
    private final LookHandler handler;
    private final DownloadTaskCancelable task;

    private LookLoadCallable(LookHandler lookHandler, DownloadTaskCancelable task) {
        this.handler = lookHandler;
        this.task = task;
    }

    public static Callable create(LookHandler lookHandler, DownloadTaskCancelable task) {
        return new LookLoadCallable(lookHandler, task);
    }

    @Override
    public Object call() {
        // Nothing is computed at creation, so this work happens on whatever thread invokes call().
        return LookHandler.downloadLookTask(this.handler, this.task);
    }
}
