/*
 * Stateless shared Callable whose call returns SkuHandler.access$4200(); it takes no input, so one
 * instance serves every caller.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class SkuHandlerCallable implements Callable {
    private static final SkuHandlerCallable instance = new SkuHandlerCallable();

    private SkuHandlerCallable() {
    }

    public static Callable getInstance() {
        return instance;
    }

    @Override
    public Object call() {
        return SkuHandler.access$4200();
    }
}
