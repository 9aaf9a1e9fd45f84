/*
 * Defers the static ContentPreloader.privateCacheMapper(name) for one name captured at creation
 * until call runs.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class StringCallable2 implements Callable {
    private final String name;

    private StringCallable2(String name) {
        this.name = name;
    }

    public static Callable create(String name) {
        return new StringCallable2(name);
    }

    @Override
    public Object call() {
        return ContentPreloader.privateCacheMapper(name);
    }
}
