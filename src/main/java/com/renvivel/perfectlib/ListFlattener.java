/*
 * Shared RxJava Function with no state that maps each List to the result of the static
 * LookHandler.flattenLookList.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.List;

final class ListFlattener implements Function {
    private static final ListFlattener INSTANCE = new ListFlattener();

    private ListFlattener() {
    }

    /**
     * Returns the same instance on every call.
     */
    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        return LookHandler.flattenLookList((List) obj);
    }
}
