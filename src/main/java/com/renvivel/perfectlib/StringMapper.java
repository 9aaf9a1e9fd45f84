/*
 * Maps a String through the bound ContentPreloader's requestMacro, for use as an RxJava Function;
 * input that is not a String throws ClassCastException.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class StringMapper implements Function {
    private final ContentPreloader cache;

    private StringMapper(ContentPreloader cache) {
        this.cache = cache;
    }

    public static Function create(ContentPreloader cache) {
        return new StringMapper(cache);
    }

    @Override
    public Object apply(Object raw) {
        return cache.requestMacro((String)raw);
    }
}
