/*
 * Guava Predicate, not an RxJava one, bound to a ConcurrentHashMap. Each test passes that map and
 * the sku id to ApplyEffectUtility.containsSkuId. Because the map is held by reference, entries
 * added or removed later change the answers.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Predicate;

import java.util.concurrent.ConcurrentHashMap;

final class SkuIdFilter implements Predicate<String> {

    private final ConcurrentHashMap skuIds;

    public static Predicate<String> of(final ConcurrentHashMap skuIds) {
        return new SkuIdFilter(skuIds);
    }

    private SkuIdFilter(final ConcurrentHashMap skuIds) {
        this.skuIds = skuIds;
    }

    @Override
    public boolean apply(final String skuId) {
        return ApplyEffectUtility.containsSkuId(skuIds, skuId);
    }

}
