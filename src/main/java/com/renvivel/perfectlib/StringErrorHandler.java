/*
 * RxJava Function for failures while preloading one string key. The received Throwable goes, with
 * the preloader and key bound at creation, to ContentPreloader.handlePreLoadStringError, and that
 * call's return value is the result.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class StringErrorHandler implements Function {
    private final ContentPreloader owner;
    private final String key;

    private StringErrorHandler( ContentPreloader owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    public static Function create( ContentPreloader owner, String key) {
        return new StringErrorHandler( owner, key);
    }

    @Override
    public Object apply( Object obj) {
        return ContentPreloader.handlePreLoadStringError( owner, key, (Throwable)obj);
    }
}
