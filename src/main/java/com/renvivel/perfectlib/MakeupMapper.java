/*
 * Maps each MakeupInfo through the bound ContentPreloader's callable3, for use as an RxJava
 * Function, and returns its result unchanged.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo;
import io.reactivex.functions.Function;

final class MakeupMapper implements Function {
    private final ContentPreloader cache;

    private MakeupMapper(ContentPreloader cache) {
        this.cache = cache;
    }

    public static Function create(ContentPreloader cache) {
        return new MakeupMapper(cache);
    }

    @Override
    public Object apply(Object makeup) {
        return cache.callable3((MakeupInfo)makeup);
    }
}
