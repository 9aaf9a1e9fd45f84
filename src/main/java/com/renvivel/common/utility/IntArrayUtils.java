package com.renvivel.common.utility;

import java.util.ArrayList;
import java.util.List;

public final class IntArrayUtils {

    private IntArrayUtils() {
    }

    /** A new modifiable list of the values; null gives an empty list. */
    public static List<Integer> toList(int[] values) {
        final List<Integer> list = new ArrayList<>(values == null ? 0 : values.length);
        if (values != null) {
            for (int value : values) {
                list.add(value);
            }
        }
        return list;
    }
}
