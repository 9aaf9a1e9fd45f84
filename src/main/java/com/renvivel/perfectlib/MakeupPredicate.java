/*
 * Filters MakeupInfo items by calling cache.accept with a HashSet captured at creation.
 */
package com.renvivel.perfectlib;

import java.util.HashSet;

import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo;
import io.reactivex.functions.Predicate;

final class MakeupPredicate implements Predicate {
    private final ContentPreloader cache;
    /**
     * The set is the caller's instance, not a copy, so accept on every test sees the same set,
     * including changes made by accept or by the caller.
     */
    private final HashSet set;

    private MakeupPredicate(ContentPreloader cache, HashSet set) {
        this.cache = cache;
        this.set = set;
    }

    public static Predicate create(ContentPreloader cache, HashSet set) {
        return new MakeupPredicate(cache, set);
    }

    @Override
    public boolean test(Object makeup) {
        return cache.accept(set, (MakeupInfo)makeup);
    }
}
