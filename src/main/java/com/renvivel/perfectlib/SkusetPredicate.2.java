package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSet;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetResponse.SkuSetEnvelope;
import com.google.common.base.Predicate;

/**
 * Implements the Guava Predicate rather than the RxJava one, so the method is apply instead of
 * test.
 */
final class SkusetPredicate implements Predicate {
    private final SkuSetEnvelope task;

    private SkusetPredicate(SkuSetEnvelope skuSetEnvelope) {
        this.task = skuSetEnvelope;
    }

    public static Predicate of(SkuSetEnvelope skuSetEnvelope) {
        return new SkusetPredicate(skuSetEnvelope);
    }

    @Override
    public boolean apply(Object obj) {
        // Each SkuSet is matched against the captured envelope.
        return SkuCacheStrategyHelper.matchesSkuSet(task, (SkuSet) obj);
    }
}
