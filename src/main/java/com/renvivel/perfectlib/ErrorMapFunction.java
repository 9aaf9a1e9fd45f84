/*
 * Stateless shared RxJava function that replaces each throwable with the value
 * LookHandler.mapError returns for it; getInstance returns the same object every time.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class ErrorMapFunction implements Function {
    private static final ErrorMapFunction INSTANCE = new ErrorMapFunction();

    private ErrorMapFunction() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        return LookHandler.mapError((Throwable) obj);
    }
}
