/*
 * Shared stateless Predicate: an ApplySkuInfo passes downstream exactly when
 * PhotoMakeupEngine.filter returns true for it.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Predicate;

final class TaskResultFilter implements Predicate {
    private static final TaskResultFilter INSTANCE = new TaskResultFilter();

    private TaskResultFilter() {
    }

    public static Predicate getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean test(final Object info) throws Exception {
        // A false result drops the item without raising an error.
        return (PhotoMakeupEngine.filter((ApplyEffectUtility.ApplySkuInfo) info));
    }
}
