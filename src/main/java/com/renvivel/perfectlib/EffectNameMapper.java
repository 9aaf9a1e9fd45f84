/*
 * Turns one item subtype into an Observable of its effect name, computed by EffectNameCallable for
 * the stored feature type; each subtype gets its own error recovery, so a failure drops only that
 * subtype.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.model.ItemSubType;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class EffectNameMapper implements Function {
    private final String featureType;

    private EffectNameMapper(String featureType) {
        this.featureType = featureType;
    }

    static Function create(String featureType) {
        return new EffectNameMapper(featureType);
    }

    @Override
    public Object apply(Object obj) {
        return Observable.fromCallable(EffectNameCallable.create(featureType, (ItemSubType) obj)).onErrorResumeNext(EffectNameErrorHandler.getInstance());
    }
}
