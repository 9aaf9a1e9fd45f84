/*
 * Supplies a new empty HashSet on each call; the singleton holds no state, so callers never share
 * a set.
 */
package com.renvivel.perfectlib;

import java.util.HashSet;
import java.util.concurrent.Callable;

final class HashSetSupplier implements Callable {
    private static final HashSetSupplier instance = new HashSetSupplier();
    private HashSetSupplier() {}
    public static Callable instance() { return instance; }

    @Override
    public Object call() {
        return new HashSet<Object>();
    }
}
