/*
 * Callable that holds one key. Calling it returns ContentPreloader.loadTemplateString for that
 * key, so the load runs only when and where call is invoked.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class StringCallable3 implements Callable {
    private final String key;

    private StringCallable3( String key) {
        this.key = key;
    }

    public static Callable create( String key) {
        return new StringCallable3( key);
    }

    @Override
    public Object call() {
        return ContentPreloader.loadTemplateString( key);
    }
}
