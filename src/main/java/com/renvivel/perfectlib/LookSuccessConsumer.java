/*
 * RxJava Consumer that passes each received List to the static LookHandler.onLookListLoaded,
 * together with the LookHandler and DownloadTaskCancelable set at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Consumer;

import java.util.List;

final class LookSuccessConsumer implements Consumer {
    private final LookHandler handler;
    private final DownloadTaskCancelable task;

    private LookSuccessConsumer(LookHandler lookHandler, DownloadTaskCancelable task) {
        this.handler = lookHandler;
        this.task = task;
    }

    public static Consumer create(LookHandler lookHandler, DownloadTaskCancelable task) {
        return new LookSuccessConsumer(lookHandler, task);
    }

    @Override
    public void accept(Object obj) {
        // Arguments go in the order handler, task, then list, and the same handler and task pair
        // is reused for every list this consumer receives.
        LookHandler.onLookListLoaded(this.handler, this.task, (List) obj);
    }
}
