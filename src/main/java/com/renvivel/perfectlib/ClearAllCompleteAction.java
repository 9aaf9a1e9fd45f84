/*
 * Wraps a ClearAllCallback as an RxJava Action, so a completion signal in a stream is passed to
 * TagHandler.notifyClearAllComplete with that callback.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final class ClearAllCompleteAction implements Action {
    private final TagHandler.ClearAllCallback callback;

    private ClearAllCompleteAction(TagHandler.ClearAllCallback callback) {
        this.callback = callback;
    }

    public static Action create(TagHandler.ClearAllCallback callback) {
        return new ClearAllCompleteAction(callback);
    }

    @Override
    public void run() {
        TagHandler.notifyClearAllComplete(callback);
    }
}
