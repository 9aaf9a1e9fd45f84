/*
 * A Guava Function that turns a PatternMask into a DataRecord by calling Template2.access$4200,
 * through one shared stateless instance.
 */
package com.renvivel.perfectlib.ymk.template;

import com.google.common.base.Function;

final class ValueExtractor implements Function<PatternMask, DataRecord> {

    private static final ValueExtractor INSTANCE = new ValueExtractor();

    /**
     * The private constructor keeps INSTANCE as the only object.
     */
    private ValueExtractor() {
    }

    public static Function<PatternMask, DataRecord> getInstance() {
        return INSTANCE;
    }

    @Override
    public DataRecord apply(final PatternMask mask) {
        return Template2.access$4200(mask);
    }

}
