package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSet;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetsResponse.SkuSetEnvelope;
import com.google.common.base.Predicate;

/**
 * Implements the Guava Predicate rather than the RxJava one, so the method is apply instead of
 * test.
 */
final class SkuSetGuidPredicate implements Predicate {
    private final SkuSetEnvelope task;

    private SkuSetGuidPredicate(SkuSetEnvelope skuSetEnvelope) {
        this.task = skuSetEnvelope;
    }

    public static Predicate of(SkuSetEnvelope skuSetEnvelope) {
        return new SkuSetGuidPredicate(skuSetEnvelope);
    }

    @Override
    public boolean apply(Object obj) {
        // Each SkuSet is matched against the captured envelope.
        return SkuCacheStrategyHelper.matchesGuid(task, (SkuSet) obj);
    }
}
