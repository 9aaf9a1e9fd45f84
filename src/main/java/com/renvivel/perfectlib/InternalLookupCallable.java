/*
 * Defers TagHandler.lookupInternal for a key and a DownloadTaskCancelable until call() runs, so
 * the lookup can happen lazily, for instance inside a stream built from a Callable.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

final class InternalLookupCallable implements Callable {
    private final String key;
    private final com.renvivel.perfectlib.internal.DownloadTaskCancelable store;

    private InternalLookupCallable(String key, com.renvivel.perfectlib.internal.DownloadTaskCancelable store) {
        this.key = key;
        this.store = store;
    }

    public static Callable create(String key, com.renvivel.perfectlib.internal.DownloadTaskCancelable store) {
        return new InternalLookupCallable(key, store);
    }

    @Override
    public Object call() throws ExecutionException {
        // Any ExecutionException thrown by TagHandler.lookupInternal passes straight out of call()
        // to whoever invokes it.
        return TagHandler.lookupInternal(key, store);
    }
}
