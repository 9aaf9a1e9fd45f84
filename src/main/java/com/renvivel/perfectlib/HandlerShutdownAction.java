/*
 * Shared stateless action that calls the static LookHandler.shutdownHandler when run; it holds no
 * handler instance of its own.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final class HandlerShutdownAction implements Action {
    private static final HandlerShutdownAction INSTANCE = new HandlerShutdownAction();

    private HandlerShutdownAction() {
    }

    public static Action getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        LookHandler.shutdownHandler();
    }
}
