/*
 * RxJava Predicate bound to one String key: test casts each item to
 * ProductMappingDatabase.ProductMapping and returns SkuHandler.access$19300's verdict for the key
 * and that mapping.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.mcsdk.ProductMappingDatabase;
import io.reactivex.functions.Predicate;

final class SkuPredicate2 implements Predicate {
    private final String key;

    private SkuPredicate2(String key) {
        this.key = key;
    }

    public static Predicate create(String key) {
        return new SkuPredicate2(key);
    }

    @Override
    public boolean test(Object object) {
        return SkuHandler.access$19300(this.key, (ProductMappingDatabase.ProductMapping) object);
    }
}
