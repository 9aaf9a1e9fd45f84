/*
 * Shared Guava function that, for each color reference, returns the result of
 * ApplyEffectUtility.findSkuSetWithColorIfNecessary.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSetColorTable.ColorReference;
import com.google.common.base.Function;

final class SkuSetMapper implements Function {

    private static final SkuSetMapper INSTANCE = new SkuSetMapper();

    private SkuSetMapper() {}

    /**
     * Gets this function singleton
     *
     * @return The singleton instance of this function.
     */
    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object elem0) {
        // The input must be a ColorReference; anything else throws ClassCastException.
        return ApplyEffectUtility.findSkuSetWithColorIfNecessary((ColorReference) elem0);
    }
}
