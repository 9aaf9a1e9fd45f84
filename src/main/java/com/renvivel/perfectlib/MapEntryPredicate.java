/*
 * Guava Predicate rather than an RxJava one, so it fits Guava filtering utilities; apply casts
 * each item to Map.Entry and returns SkuHandler.access$14300's verdict.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Predicate;

import java.util.Map;

final class MapEntryPredicate implements Predicate {
    private static final MapEntryPredicate instance = new MapEntryPredicate();

    private MapEntryPredicate() {
    }

    public static Predicate getInstance() {
        return instance;
    }

    @Override
    public boolean apply(Object object) {
        return SkuHandler.access$14300((Map.Entry) object);
    }
}
