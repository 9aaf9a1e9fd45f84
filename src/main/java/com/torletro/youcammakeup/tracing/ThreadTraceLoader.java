/*
 * Loader for Tracer's per-thread cache: the first lookup for a Thread creates a new empty
 * ThreadTrace, which the cache then returns for that thread. The raw CacheLoader type makes load
 * cast its key to Thread.
 */
package com.torletro.youcammakeup.tracing;

import com.google.common.cache.CacheLoader;

final class ThreadTraceLoader extends CacheLoader {

    @Override
    public Object load(Object key) {
        return createThreadTrace((Thread) key);
    }

    public Tracer.ThreadTrace createThreadTrace(Thread key) {
        return new Tracer.ThreadTrace();
    }
}
