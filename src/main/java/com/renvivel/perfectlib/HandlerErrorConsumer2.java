/*
 * Shared stateless error handler that passes each received throwable to
 * LookHandler.handleHandlerError; the private constructor keeps INSTANCE as the only object.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class HandlerErrorConsumer2 implements Consumer {
    private static final HandlerErrorConsumer2 INSTANCE = new HandlerErrorConsumer2();

    private HandlerErrorConsumer2() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object obj) {
        LookHandler.handleHandlerError((Throwable) obj);
    }
}
