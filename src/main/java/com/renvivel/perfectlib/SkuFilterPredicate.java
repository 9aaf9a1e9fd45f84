package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;

/**
 * One shared stateless predicate. Its input must be SkuData and is tested by
 * SkuHandler.access$9600.
 */
final class SkuFilterPredicate implements com.renvivel.thirdparty.com.google.common.base.p {
    private static final SkuFilterPredicate INSTANCE = new SkuFilterPredicate();
    
    public static com.renvivel.thirdparty.com.google.common.base.p getInstance() {
        return INSTANCE;
    }
    
    private SkuFilterPredicate() {
    }
    
    @Override
    public boolean a(Object t) {
        return SkuHandler.access$9600((SkuData)t);
    }
}
