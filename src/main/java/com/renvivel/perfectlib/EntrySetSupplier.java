/*
 * Supplies a new empty HashSet on every call.
 */
package com.renvivel.perfectlib;

import java.util.HashSet;
import java.util.concurrent.Callable;

final class EntrySetSupplier implements Callable {
    private static final EntrySetSupplier instance = new EntrySetSupplier();
    private EntrySetSupplier() {}
    public static Callable instance() { return instance; }

    @Override
    public Object call() {
        // A fresh set per call keeps separate streams from sharing one accumulator, even though
        // this supplier is a singleton.
        return new HashSet<Object>();
    }
}
