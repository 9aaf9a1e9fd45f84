/*
 * RxJava completion action for a clear operation: when run, it calls onCleared on the stored
 * ClearCallback directly, without going through LookHandler.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final class ClearCompleteAction implements Action {
    private final LookHandler.ClearCallback clearCallback;

    private ClearCompleteAction(LookHandler.ClearCallback clearCallback) {
        this.clearCallback = clearCallback;
    }

    public static Action create(LookHandler.ClearCallback callback) {
        return new ClearCompleteAction(callback);
    }

    @Override
    public void run() {
        this.clearCallback.onCleared();
    }
}
