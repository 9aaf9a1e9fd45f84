/*
 * Filters SkuEntry items for RxJava, deciding each item by the bound ContentPreloader's isAccept
 * result after casting it to SkuEntry.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Predicate;

final class EntryPredicate implements Predicate {
    private final ContentPreloader cache;

    private EntryPredicate(ContentPreloader cache) {
        this.cache = cache;
    }

    public static Predicate create(ContentPreloader cache) {
        return new EntryPredicate(cache);
    }

    @Override
    public boolean test(Object sku) {
        return cache.isAccept((ContentPreloader.SkuInfo.SkuEntry)sku);
    }
}
