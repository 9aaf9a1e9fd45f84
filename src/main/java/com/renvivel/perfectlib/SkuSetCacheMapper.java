/*
 * RxJava Function bound to a list of sku ids at construction. Each emitted ConcurrentHashMap is
 * passed, together with that list, to ApplyEffectUtility.filterSkuIds. The list is held by
 * reference, so callers should not change it while the stream runs.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

final class SkuSetCacheMapper implements Function<ConcurrentHashMap, Object> {

    private final List skuIds;

    public static Function<ConcurrentHashMap, Object> of(final List skuIds) {
        return new SkuSetCacheMapper(skuIds);
    }

    private SkuSetCacheMapper(final List skuIds) {
        this.skuIds = skuIds;
    }

    @Override
    public Object apply(final ConcurrentHashMap skuSetMap) {
        return ApplyEffectUtility.filterSkuIds(skuIds, skuSetMap);
    }

}
