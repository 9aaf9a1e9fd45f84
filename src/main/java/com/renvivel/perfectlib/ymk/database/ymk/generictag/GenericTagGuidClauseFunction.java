/*
 * A Guava Function that turns a column name into a placeholder condition, for example "TagId" into
 * "TagId=?". hasRecord joins its results with AND. It keeps no state, so one shared instance
 * serves every call.
 */
package com.renvivel.perfectlib.ymk.database.ymk.generictag;

import com.google.common.base.Function;

final class GenericTagGuidClauseFunction implements Function {
    private static final GenericTagGuidClauseFunction INSTANCE = new GenericTagGuidClauseFunction();

    private GenericTagGuidClauseFunction() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object input) {
        return ((String) input) + "=?";
    }
}
