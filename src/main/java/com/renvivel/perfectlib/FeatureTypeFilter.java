/*
 * Keeps only item subtypes whose makeup type is the stored one, so that just the subtypes of a
 * single feature type go on to the effect-name lookup.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.model.MakeupType;
import io.reactivex.functions.Predicate;

final class FeatureTypeFilter implements Predicate {
    private final MakeupType featureType;

    private FeatureTypeFilter(MakeupType featureType) {
        this.featureType = featureType;
    }

    static Predicate create(MakeupType featureType) {
        return new FeatureTypeFilter(featureType);
    }

    @Override
    public boolean test(Object obj) {
        return ((ItemSubType) obj).makeupType == featureType;
    }
}
