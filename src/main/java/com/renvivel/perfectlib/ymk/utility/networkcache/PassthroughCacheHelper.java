/*
 * Implements a cache handler that never serves a stored value: fetchRemote always fails with
 * CacheMissException, the policy reports caching enabled, and convert returns the network response
 * unchanged.
 */
package com.renvivel.perfectlib.ymk.utility.networkcache;

import com.renvivel.common.cache.Caches;
import com.renvivel.common.utility.CacheStrategies;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

final class PassthroughCacheHelper implements CacheStrategies.CacheHandler {
    @Override
    public Caches.CacheConfig getCachePolicy() {
        return new Caches.CacheConfig.Builder().setEnabled(true).build();
    }

    @Override
    public ListenableFuture fetchRemote() {
        return Futures.immediateFailedFuture(new CacheHandlers.CacheMissException());
    }

    @Override
    public Object convert(Object networkResponse) {
        return networkResponse;
    }
}
