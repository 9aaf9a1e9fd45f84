/*
 * Stateless shared error handler: the single INSTANCE serves every caller and passes each
 * throwable to LookHandler.logError.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class ErrorLogConsumer implements Consumer {
    private static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    private ErrorLogConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object obj) {
        LookHandler.logError((Throwable) obj);
    }
}
