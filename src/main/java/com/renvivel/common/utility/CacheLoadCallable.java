package com.renvivel.common.utility;

import java.util.concurrent.Callable;

/**
 * Reads the cached value unless the handler's policy says it has expired; an expired cache or a
 * failed read ends in an error, which sends the request to the network.
 */
final class CacheLoadCallable implements Callable {
    final CacheStrategies.CacheHandler handler;

    CacheLoadCallable(CacheStrategies.CacheHandler handler) {
        this.handler = handler;
    }

    @Override
    public Object call() throws Exception {
        if (handler.getCachePolicy().enabled) {
            throw new IllegalStateException("Cache expired. handler:" + handler);
        }
        return handler.fetchRemote().get();
    }
}
