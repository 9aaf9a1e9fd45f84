package com.renvivel.perfectlib.ymk.utility;

import com.renvivel.common.utility.CollectionUtils;
import com.google.common.base.Strings;

import java.net.URI;
import java.util.List;

/**
 * Handy tools for checking and manipulating input values.
 */
public class ValueUtils {

    /**
     * Empty URI constant.
     */
    public static final URI EMPTY_URI = URI.create("");

    /**
     * Normalizes string.
     *
     * @param s the {@link String}
     * @return the normalized string
     */
    public static String normalizeString(String s) {
        // Behaviour, including null handling, is entirely that of z.a.
        return Strings.nullToEmpty(s);
    }

    /**
     * Returns an unmodifiable copy of the specified list.
     *
     * @param list the list to copy
     * @param <E> the type of elements in the list
     * @return an unmodifiable list
     */
    public static <E> List<E> unmodifiableCopy(List<E> list) {
        // Null handling and copy behaviour are whatever CollectionUtils.unmodifiableCopy defines.
        return CollectionUtils.unmodifiableCopy(list);
    }
}
