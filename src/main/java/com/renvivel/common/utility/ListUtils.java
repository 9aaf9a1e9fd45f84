package com.renvivel.common.utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ListUtils {

    private ListUtils() {
    }

    /** An unmodifiable copy of the list; null gives an empty list. */
    public static <T> List<T> normalize(List<T> list) {
        return list == null ? Collections.<T>emptyList() : Collections.unmodifiableList(new ArrayList<>(list));
    }

    /** The elements of all lists in order, each value once; null lists are skipped. */
    @SafeVarargs
    public static <T> List<T> merge(List<T>... lists) {
        final Set<T> merged = new LinkedHashSet<>();
        for (List<T> list : lists) {
            if (list != null) {
                merged.addAll(list);
            }
        }
        return new ArrayList<>(merged);
    }
}
