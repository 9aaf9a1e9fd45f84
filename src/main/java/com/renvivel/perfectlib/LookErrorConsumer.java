/*
 * RxJava Consumer for errors: each Throwable it receives goes to the static
 * LookHandler.onLookError, along with the LookHandler and DownloadTaskCancelable bound at
 * creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Consumer;

final class LookErrorConsumer implements Consumer {
    private final LookHandler handler;
    private final DownloadTaskCancelable task;

    private LookErrorConsumer(LookHandler lookHandler, DownloadTaskCancelable task) {
        this.handler = lookHandler;
        this.task = task;
    }

    public static Consumer create(LookHandler lookHandler, DownloadTaskCancelable task) {
        return new LookErrorConsumer(lookHandler, task);
    }

    @Override
    public void accept(Object obj) {
        // The handler and task are the same two values, in the same order, that
        // LookSuccessConsumer and LookCompleteAction pass on, so all three can be built from one
        // pair.
        LookHandler.onLookError(this.handler, this.task, (Throwable) obj);
    }
}
