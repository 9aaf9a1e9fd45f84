package com.renvivel.common.utility;

import java.util.HashSet;
import java.util.Set;

public final class SetUtility {

    private SetUtility() {
    }

    /** A new empty set the caller may fill. */
    public static <T> Set<T> emptySet() {
        return new HashSet<>();
    }
}
