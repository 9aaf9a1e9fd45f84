/*
 * Stateless shared Guava Function that casts each item to String and returns
 * ApplyEffectUtility.access$9300's result for it; getInstance returns the one instance.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Function;

final class StringLookupFunction implements Function {
    private static final StringLookupFunction instance = new StringLookupFunction();

    private StringLookupFunction() {
    }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public Object apply(Object object) {
        return ApplyEffectUtility.access$9300((String) object);
    }
}
