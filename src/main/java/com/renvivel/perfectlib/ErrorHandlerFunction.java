/*
 * Stateless shared RxJava Function: getInstance returns its one instance, and apply casts each
 * item to Throwable and returns SkuHandler.access$22900's result for it.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class ErrorHandlerFunction implements Function {
    private static final ErrorHandlerFunction instance = new ErrorHandlerFunction();

    private ErrorHandlerFunction() {
    }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public Object apply(Object object) {
        return SkuHandler.access$22900((Throwable) object);
    }
}
