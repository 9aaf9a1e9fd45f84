/*
 * Shared stateless RxJava Function that casts each element to a String and returns
 * ContentPreloader.preLoadLookupsForEffectInfo for it.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class StringLookupMapper implements Function {
    private static final StringLookupMapper INSTANCE = new StringLookupMapper();

    private StringLookupMapper() { }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply( Object obj) {
        return ContentPreloader.preLoadLookupsForEffectInfo( (String)obj);
    }
}
