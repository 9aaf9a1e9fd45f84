/*
 * Guava Function that returns the value of each Map.Entry it receives and drops the key; a null
 * value comes back as null.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Function;

import java.util.Map;

final class MapEntryValueFunction implements Function {
    private static final MapEntryValueFunction instance = new MapEntryValueFunction();

    private MapEntryValueFunction() {
    }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public Object apply(Object object) {
        return ((Map.Entry) object).getValue();
    }
}
