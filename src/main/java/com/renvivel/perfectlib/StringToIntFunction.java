/*
 * Guava Function singleton that parses a decimal string with Integer.parseInt; a null or
 * non-numeric string throws NumberFormatException.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Function;

final class StringToIntFunction implements Function<String, Integer> {
    private static final StringToIntFunction INSTANCE = new StringToIntFunction();

    private StringToIntFunction() {
    }

    public static Function<String, Integer> getInstance() {
        return INSTANCE;
    }

    @Override
    public Integer apply(String s) {
        return Integer.parseInt(s);
    }
}
