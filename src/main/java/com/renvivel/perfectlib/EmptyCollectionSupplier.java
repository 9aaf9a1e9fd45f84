/*
 * Single shared, stateless Callable. Each call returns a brand-new empty mutable HashSet from
 * Guava's Sets.newHashSet, so separate callers never share or mutate the same set.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class EmptyCollectionSupplier implements Callable<Object> {

    private static final EmptyCollectionSupplier INSTANCE = new EmptyCollectionSupplier();

    public static Callable<Object> instance() {
        return INSTANCE;
    }

    private EmptyCollectionSupplier() { }

    @Override
    public Object call() {
        return com.google.common.collect.Sets.newHashSet();
    }

}
