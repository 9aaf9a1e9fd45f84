/*
 * Shared stateless Guava Function that maps an ApplyEffectUtility.ApplySkuInfo to the value of its
 * getSkuGuid. One instance serves every caller.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Function;

final class KeyExtractor implements Function {
    private static final KeyExtractor INSTANCE = new KeyExtractor();

    private KeyExtractor() { }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply( Object obj) {
        return ((ApplyEffectUtility.ApplySkuInfo)obj).getSkuGuid();
    }
}
