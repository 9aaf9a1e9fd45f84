/*
 * Callable that returns LookHandler.getUpdatableLooks for a captured list. It keeps the list
 * reference, so changes made to the list before call are seen.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

final class LookListCallable implements Callable {
    private final List list;

    private LookListCallable( List list) {
        this.list = list;
    }

    public static Callable create( List list) {
        return new LookListCallable( list);
    }

    @Override
    public Object call() {
        return LookHandler.getUpdatableLooks( list);
    }
}
