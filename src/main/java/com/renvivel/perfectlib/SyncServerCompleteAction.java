/*
 * Notifies a SyncServerCallback that a stream has completed, by calling
 * TagHandler.notifySyncServerComplete with it from run().
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final class SyncServerCompleteAction implements Action {
    private final TagHandler.SyncServerCallback handler;

    private SyncServerCompleteAction(TagHandler.SyncServerCallback handler) {
        this.handler = handler;
    }

    public static Action create(TagHandler.SyncServerCallback callback) {
        return new SyncServerCompleteAction(callback);
    }

    @Override
    public void run() {
        TagHandler.notifySyncServerComplete(handler);
    }
}
