/*
 * Turns a SyncState into an RxJava Action whose run() calls TagHandler.completeSyncState with it,
 * for use as a stream's completion handler.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final class CompleteAction implements Action {
    private final TagHandler.SyncState callback;

    private CompleteAction(TagHandler.SyncState callback) {
        this.callback = callback;
    }

    public static Action create(TagHandler.SyncState syncState) {
        return new CompleteAction(syncState);
    }

    @Override
    public void run() {
        TagHandler.completeSyncState(callback);
    }
}
