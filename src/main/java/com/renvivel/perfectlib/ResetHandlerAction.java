/*
 * Shared stateless action that calls the static LookHandler.resetHandler each time it runs,
 * holding no handler of its own.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final class ResetHandlerAction implements Action {
    private static final ResetHandlerAction INSTANCE = new ResetHandlerAction();

    private ResetHandlerAction() {
    }

    public static Action getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        LookHandler.resetHandler();
    }
}
