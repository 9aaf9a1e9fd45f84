/*
 * RxJava Predicate that binds a ConcurrentHashMap, a second map and a Collection at creation, and
 * for each String item returns SkuHandler.access$17600's verdict on those three plus the string.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Predicate;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class SkuCollectionPredicate implements Predicate {
    private final ConcurrentHashMap resultMap;
    private final Map pendingMap;
    private final Collection collection;

    private SkuCollectionPredicate(ConcurrentHashMap resultMap, Map pendingMap, Collection collection) {
        this.resultMap = resultMap;
        this.pendingMap = pendingMap;
        this.collection = collection;
    }

    public static Predicate create(ConcurrentHashMap resultMap, Map pendingMap, Collection collection) {
        return new SkuCollectionPredicate(resultMap, pendingMap, collection);
    }

    @Override
    public boolean test(Object object) {
        // The bound map and collection references are reused on every test, so any change made to
        // them between calls affects later verdicts; a non-String item throws ClassCastException.
        return SkuHandler.access$17600(this.resultMap, this.pendingMap, this.collection, (String) object);
    }
}
