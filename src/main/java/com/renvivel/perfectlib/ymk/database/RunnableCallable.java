/*
 * Adapts a Runnable to Callable<Void> so DbUtility.runInTransaction can run it; call runs it and
 * returns null.
 */
package com.renvivel.perfectlib.ymk.database;

import java.util.concurrent.Callable;

final class RunnableCallable implements Callable<Void> {
    final Runnable runnable;

    RunnableCallable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public Void call()
    {
        return runVoid();
    }

    public Void runVoid() {
        runnable.run();
        return null;
    }
}
