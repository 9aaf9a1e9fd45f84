/*
 * Shared Guava predicate that casts each element to SkuData and keeps it exactly when
 * SkuHandler.access$9600 returns true; getInstance returns the single instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;

final class SkuFilterPredicate implements com.google.common.base.Predicate {
    private static final SkuFilterPredicate INSTANCE = new SkuFilterPredicate();
    
    public static com.google.common.base.Predicate getInstance() {
        return INSTANCE;
    }
    
    private SkuFilterPredicate() {
    }
    
    @Override
    public boolean apply(Object t) {
        return SkuHandler.access$9600((SkuData)t);
    }
}
