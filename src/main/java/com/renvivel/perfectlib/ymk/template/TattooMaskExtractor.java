/*
 * A Guava Function that turns a TattooMask into a DataRecord by calling Template2.access$4500. It
 * keeps one shared instance, because it holds no state of its own.
 */
package com.renvivel.perfectlib.ymk.template;

import com.renvivel.perfectlib.ymk.database.ymk.tattooMask.TattooMask;
import com.google.common.base.Function;

final class TattooMaskExtractor implements Function<TattooMask, DataRecord> {

    private static final TattooMaskExtractor INSTANCE = new TattooMaskExtractor();

    /**
     * The private constructor keeps INSTANCE as the only object.
     */
    private TattooMaskExtractor() {
    }

    public static Function<TattooMask, DataRecord> getInstance() {
        return INSTANCE;
    }

    @Override
    public DataRecord apply(final TattooMask mask) {
        return Template2.access$4500(mask);
    }

}
