/*
 * Adapts a String array into a List through Arrays.asList, for use as an RxJava Function; the
 * single shared instance keeps no state between calls.
 */
package com.renvivel.perfectlib;

import java.util.Arrays;

import io.reactivex.functions.Function;

final class ArrayAsListMapper implements Function {
    private static final ArrayAsListMapper instance = new ArrayAsListMapper();
    private ArrayAsListMapper() {}
    public static Function instance() { return instance; }

    @Override
    public Object apply(Object stringArray) {
        // Input that is not a String[] fails here with ClassCastException; the list is fixed-size
        // and backed by the same array.
        return Arrays.asList((String[])stringArray);
    }
}
