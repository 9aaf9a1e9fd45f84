package com.renvivel.common.utility;

import com.google.common.collect.Iterables;

public final class IterableUtils {

    private IterableUtils() {
    }

    /** A live view of a's elements followed by b's. */
    public static <T> Iterable<T> concat(Iterable<? extends T> a, Iterable<? extends T> b) {
        return Iterables.concat(a, b);
    }
}
