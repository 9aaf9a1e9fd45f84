/*
 * Supplies an empty TraceStack the first time the thread-keyed cache is asked for a thread.
 */
package com.renvivel.perfectlib.ymk.debug;

import com.google.common.cache.CacheLoader;

final class ThreadTraceStackLoader extends CacheLoader<Thread, DebugTrace.TraceStack> {

    @Override
    public DebugTrace.TraceStack load(Thread key) {
        return new DebugTrace.TraceStack();
    }
}
