/*
 * Callable that loads the string for one key through ContentPreloader.loadString on the bound
 * preloader. It declares IOException, so an I/O failure reaches whoever invokes call instead of
 * being handled here.
 */
package com.renvivel.perfectlib;

import java.io.IOException;
import java.util.concurrent.Callable;

final class StringLoadCallable implements Callable {
    private final ContentPreloader owner;
    private final String key;

    private StringLoadCallable( ContentPreloader owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    public static Callable create( ContentPreloader owner, String key) {
        return new StringLoadCallable( owner, key);
    }

    @Override
    public Object call() throws IOException {
        return ContentPreloader.loadString( owner, key);
    }
}
