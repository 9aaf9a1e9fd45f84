/*
 * Singleton Callable whose call returns LookHandler.createNoLook. The no-look value is built only
 * when the Callable is invoked.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class LookDefaultCallable implements Callable {
    private static final LookDefaultCallable INSTANCE = new LookDefaultCallable();

    private LookDefaultCallable() { }

    public static Callable getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call() {
        return LookHandler.createNoLook();
    }
}
