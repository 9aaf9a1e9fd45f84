/*
 * Single shared, stateless RxJava Function. Each emitted SkuSet is replaced by the value that
 * ApplyEffectUtility.getSkuSetId returns for it.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSet;
import io.reactivex.functions.Function;

final class SkuSetIdMapper implements Function<SkuSet, Object> {

    private static final SkuSetIdMapper INSTANCE = new SkuSetIdMapper();

    public static Function<SkuSet, Object> instance() {
        return INSTANCE;
    }

    private SkuSetIdMapper() { }

    @Override
    public Object apply(final SkuSet skuSet) {
        return ApplyEffectUtility.getSkuSetId(skuSet);
    }

}
