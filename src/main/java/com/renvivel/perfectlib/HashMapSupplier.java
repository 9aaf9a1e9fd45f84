/*
 * Supplies a new empty HashMap on each call, so each use gets its own map despite the shared
 * singleton instance.
 */
package com.renvivel.perfectlib;

import java.util.HashMap;
import java.util.concurrent.Callable;

final class HashMapSupplier implements Callable {
    private static final HashMapSupplier instance = new HashMapSupplier();
    private HashMapSupplier() {}
    public static Callable instance() { return instance; }

    @Override
    public Object call() {
        return new HashMap<Object, Object>();
    }
}
