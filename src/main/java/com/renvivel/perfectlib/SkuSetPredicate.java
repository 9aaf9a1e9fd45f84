/*
 * Guava predicate over a set of ids: each input is cast to String and kept when
 * SkuHandler.access$9000 returns true for it and that set.
 */
package com.renvivel.perfectlib;

import java.util.Set;

final class SkuSetPredicate implements com.google.common.base.Predicate {
    
    public static com.google.common.base.Predicate create(Set ids) {
        return new SkuSetPredicate(ids);
    }
    
    private final Set ids;
    
    private SkuSetPredicate(Set ids) {
        this.ids = ids;
    }
    
    @Override
    public boolean apply(Object t) {
        return SkuHandler.access$9000(this.ids, (String)t);
    }
}
