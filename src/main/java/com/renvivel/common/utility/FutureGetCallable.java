/*
 * Callable that blocks in get() until the handler's fetchRemote() result is ready and returns it;
 * any exception get() throws reaches the caller of call().
 */
package com.renvivel.common.utility;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

final class FutureGetCallable implements Callable {
    final CacheStrategies.CacheHandler handler;

    FutureGetCallable(CacheStrategies.CacheHandler handler) {
        this.handler = handler;
    }

    @Override
    public Object call() throws InterruptedException, ExecutionException {
        return handler.fetchRemote().get();
    }
}
