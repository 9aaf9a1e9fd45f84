package com.renvivel.common.cache;

import android.util.LruCache;

/**
 * An {@link LruCache} with a name, so heap dumps tell the caches apart.
 */
public class NetworkCaches<K, V> extends LruCache<K, V> {

    private final String name;

    public NetworkCaches(int maxSize, String name) {
        super(maxSize);
        this.name = name;
    }
}
