/*
 * Function bound to one effect id that, for each product mapping it receives, returns the engine's
 * effectIdMatch result for that id and mapping.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.mcsdk.ProductMappingDatabase.ProductMapping;
import io.reactivex.functions.Function;

final class EffectIdMatcher implements Function {

    private final EffectId effectId;

    private EffectIdMatcher(EffectId effectId) {
        this.effectId = effectId;
    }

    /**
     * Creates the function.
     *
     * @param effectId the captured effect id.
     * @return the new function.
     */
    public static Function create(EffectId effectId) {
        return new EffectIdMatcher(effectId);
    }

    @Override
    public Object apply(Object elem0) {
        // The input must be a ProductMapping; any other type throws ClassCastException.
        return PhotoMakeupEngine.effectIdMatch(effectId, (ProductMapping) elem0);
    }
}
