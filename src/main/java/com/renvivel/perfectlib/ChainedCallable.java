/*
 * Pairs a Callable with a name and, when called, passes both to ContentPreloader.resolve, so the
 * task itself runs only as far as resolve drives it.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class ChainedCallable implements Callable {
    private final Callable task;
    private final String name;

    private ChainedCallable(Callable task, String name) {
        this.task = task;
        this.name = name;
    }

    public static Callable create(Callable task, String name) {
        return new ChainedCallable(task, name);
    }

    @Override
    public Object call() throws Exception {
        // Checked exceptions from resolve pass through to the caller, since call declares
        // Exception.
        return ContentPreloader.resolve(task, name);
    }
}
