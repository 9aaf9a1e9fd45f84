/*
 * Filters LookEntry items for RxJava by casting each one and asking the bound ContentPreloader's
 * accept method whether it passes.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Predicate;

final class CacheEntryPredicate implements Predicate {
    private final ContentPreloader cache;

    private CacheEntryPredicate(ContentPreloader cache) {
        this.cache = cache;
    }

    public static Predicate create(ContentPreloader cache) {
        return new CacheEntryPredicate(cache);
    }

    @Override
    public boolean test(Object entry) {
        // Any item that is not a LookEntry throws ClassCastException instead of returning false.
        return cache.accept((ContentPreloader.LookInfo2.LookEntry) entry);
    }
}
