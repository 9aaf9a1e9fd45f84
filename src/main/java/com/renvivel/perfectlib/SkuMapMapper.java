/*
 * RxJava Function bound to a list of sku ids at construction. Each emitted map is passed, together
 * with that list, to ApplyEffectUtility.filterSkuMap, and the function emits that result.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

final class SkuMapMapper implements Function<Map, Object> {

    private final List skuIds;

    public static Function<Map, Object> of(final List skuIds) {
        return new SkuMapMapper(skuIds);
    }

    private SkuMapMapper(final List skuIds) {
        this.skuIds = skuIds;
    }

    @Override
    public Object apply(final Map skuMap) {
        return ApplyEffectUtility.filterSkuMap(skuIds, skuMap);
    }

}
