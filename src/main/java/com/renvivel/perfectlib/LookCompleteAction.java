/*
 * RxJava Action that captures a LookHandler and a DownloadTaskCancelable so that run() can later
 * hand both to the static LookHandler.onLookCompleted.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Action;

final class LookCompleteAction implements Action {
    private final LookHandler handler;
    private final DownloadTaskCancelable task;

    private LookCompleteAction(LookHandler lookHandler, DownloadTaskCancelable task) {
        this.handler = lookHandler;
        this.task = task;
    }

    public static Action create(LookHandler lookHandler, DownloadTaskCancelable task) {
        return new LookCompleteAction(lookHandler, task);
    }

    @Override
    public void run() {
        // Runs with no input, so everything it reports comes from the two fields set at creation.
        LookHandler.onLookCompleted(this.handler, this.task);
    }
}
