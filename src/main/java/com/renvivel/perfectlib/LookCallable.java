/*
 * Singleton Callable that delays LookHandler.loadLook until call runs, on whatever thread invokes
 * it.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class LookCallable implements Callable {
    private static final LookCallable INSTANCE = new LookCallable();

    private LookCallable() { }

    public static Callable getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call() {
        return LookHandler.loadLook();
    }
}
