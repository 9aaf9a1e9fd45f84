/*
 * Maps a raw HashMap through the bound ContentPreloader's mapMapper, for use as an RxJava
 * Function; input that is not a HashMap throws ClassCastException.
 */
package com.renvivel.perfectlib;

import java.util.HashMap;

import io.reactivex.functions.Function;

final class HashMapMapper implements Function {
    private final ContentPreloader cache;

    private HashMapMapper(ContentPreloader cache) {
        this.cache = cache;
    }

    public static Function create(ContentPreloader cache) {
        return new HashMapMapper(cache);
    }

    @Override
    public Object apply(Object map) {
        return cache.mapMapper((HashMap) map);
    }
}
