/*
 * Filters SkuData items for RxJava, keeping only those for which the static
 * ContentPreloader.isNewSku returns true.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;
import io.reactivex.functions.Predicate;

final class SkuPredicate implements Predicate {
    private static final SkuPredicate instance = new SkuPredicate();
    
    private SkuPredicate() {}

    public static Predicate instance() { return instance; }

    @Override
    public boolean test(Object sku) {
        return ContentPreloader.isNewSku((SkuData)sku);
    }
}
