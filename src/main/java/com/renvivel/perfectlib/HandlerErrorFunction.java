/*
 * Shared stateless function that maps each throwable to the value LookHandler.toHandlerError
 * returns; getInstance hands out the single INSTANCE.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class HandlerErrorFunction implements Function {
    private static final HandlerErrorFunction INSTANCE = new HandlerErrorFunction();

    private HandlerErrorFunction() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        return LookHandler.toHandlerError((Throwable) obj);
    }
}
