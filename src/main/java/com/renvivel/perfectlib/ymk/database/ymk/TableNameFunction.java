/*
 * Wraps YmkDatabase.fromTableName as a single shared Guava Function, so code that takes a Function
 * can map table-name strings.
 */
package com.renvivel.perfectlib.ymk.database.ymk;

import com.google.common.base.Function;

final class TableNameFunction implements Function
{
    private static final TableNameFunction INSTANCE = new TableNameFunction();

    private TableNameFunction() {}

    public static Function getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object apply(final Object tn)
    {
        // The argument must be a String or null; any other type throws ClassCastException.
        return YmkDatabase.fromTableName((String) tn);
    }
}
