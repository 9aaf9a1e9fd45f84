/*
 * Single shared, stateless Consumer for RxJava error slots. Each throwable it receives is passed
 * to ApplyEffectUtility.logError.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class ErrorLogger implements Consumer<Throwable> {

    private static final ErrorLogger INSTANCE = new ErrorLogger();

    public static Consumer<Throwable> instance() {
        return INSTANCE;
    }

    private ErrorLogger() { }

    @Override
    public void accept(final Throwable throwable) {
        ApplyEffectUtility.logError(throwable);
    }

}
