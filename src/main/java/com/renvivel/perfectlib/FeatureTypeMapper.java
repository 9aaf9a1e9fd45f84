/*
 * Expands one feature-type string into the effect names of its subtypes: it resolves the makeup
 * type, collects the ItemSubType values of that type, and maps each to a name through
 * EffectNameMapper.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.model.MakeupType;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import com.renvivel.perfectlib.ymk.template.TemplateUtils;

final class FeatureTypeMapper implements Function {
    private static final FeatureTypeMapper INSTANCE = new FeatureTypeMapper();

    private FeatureTypeMapper() {
    }

    static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object o) {
        String featureType = (String) o;
        MakeupType type = TemplateUtils.getMakeupType(featureType);
        // An unrecognised feature type contributes nothing to the result rather than raising an
        // error.
        if (type == MakeupType.UNDEFINED) {
            return Observable.empty();
        }

        // If the filter leaves no subtype, the fallback substitutes ItemSubType.NONE, so a
        // recognised feature type still yields one effect-name lookup.
        return Observable.fromArray(ItemSubType.values())
                .filter(FeatureTypeFilter.create(type))
                .toList().flattenAsObservable(SubTypeListFallback.getInstance())
                .flatMap(EffectNameMapper.create(featureType));
    }
}
