/*
 * Maps a Long through the bound ContentPreloader's downloadIoTaskMapper, for use as an RxJava
 * Function; input that is not a Long throws ClassCastException.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class LongMapper implements Function {
    private final ContentPreloader cache;

    private LongMapper(ContentPreloader cache) {
        this.cache = cache;
    }

    public static Function create(ContentPreloader cache) {
        return new LongMapper(cache);
    }

    @Override
    public Object apply(Object number) {
        return cache.downloadIoTaskMapper((Long)number);
    }
}
