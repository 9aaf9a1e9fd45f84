package com.renvivel.common.utility;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Null-tolerant helpers for collections, maps and arrays. */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** {@code true} for null or empty. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return isEmpty(collection);
    }

    /** 0 for null. */
    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /** The collection itself, or an empty list for null. */
    public static <T> Collection<T> nullToEmpty(Collection<T> collection) {
        return collection == null ? Collections.<T>emptyList() : collection;
    }

    public static <T> List<T> nullToEmpty(List<T> list) {
        return list == null ? Collections.<T>emptyList() : list;
    }

    /** An unmodifiable view; null gives an empty map. */
    public static <K, V> Map<K, V> unmodifiableMap(Map<K, V> map) {
        return map == null ? Collections.<K, V>emptyMap() : Collections.unmodifiableMap(map);
    }

    /** An unmodifiable copy, so later changes to the list don't show; null gives an empty list. */
    public static <E> List<E> unmodifiableCopy(List<E> list) {
        return list == null ? Collections.<E>emptyList() : Collections.unmodifiableList(new ArrayList<>(list));
    }
}
