/*
 * RxJava completion action for deleting looks: running it calls onComplete on the
 * DeleteLooksCallback given to create, so the callback hears of completion only when the action is
 * run.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final class DeleteLooksCompleteAction implements Action {
    private final LookHandler.DeleteLooksCallback deleteLooksCallback;

    private DeleteLooksCompleteAction(LookHandler.DeleteLooksCallback deleteLooksCallback) {
        this.deleteLooksCallback = deleteLooksCallback;
    }

    public static Action create(LookHandler.DeleteLooksCallback callback) {
        return new DeleteLooksCompleteAction(callback);
    }

    @Override
    public void run() {
        this.deleteLooksCallback.onComplete();
    }
}
