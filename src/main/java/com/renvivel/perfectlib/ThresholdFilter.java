/*
 * Keeps a peer feature type only when isSupportedByPeer accepts it for the stored threshold, which
 * is the peer protocol version parsed in getPeerSupportedFeatures.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Predicate;

final class ThresholdFilter implements Predicate {
    private final float threshold;

    private ThresholdFilter(float threshold) {
        this.threshold = threshold;
    }

    static Predicate create(float threshold) {
        return new ThresholdFilter(threshold);
    }

    @Override
    public boolean test(Object featureType) {
        return StreamingMakeupSource.isSupportedByPeer(threshold, (String) featureType);
    }
}
