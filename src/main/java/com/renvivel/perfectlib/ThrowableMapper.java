/*
 * Maps a Throwable through the static ContentPreloader.cacheTaskMapper, for use as an RxJava
 * Function; the shared instance keeps no state.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class ThrowableMapper implements Function {
    private static final ThrowableMapper instance = new ThrowableMapper();
    
    private ThrowableMapper() {}

    public static Function instance() { return instance; }

    @Override
    public Object apply(Object exception) {
        return ContentPreloader.cacheTaskMapper((Throwable)exception);
    }
}
