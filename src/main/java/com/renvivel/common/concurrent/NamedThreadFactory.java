/*
 * Base thread factory that builds plain threads and asks the subclass for each thread's name
 * through nextThreadName. The static helpers return either the counting variant or the fixed-name
 * variant.
 */
package com.renvivel.common.concurrent;

import java.util.concurrent.ThreadFactory;

public abstract class NamedThreadFactory implements ThreadFactory {
    public static ThreadFactory createCounting(String threadNamePrefix) {
        return new CountingThreadFactory(threadNamePrefix);
    }

    public static ThreadFactory createFixed(String threadName) {
        return new FixedNameThreadFactory(threadName);
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, nextThreadName());
    }

    protected abstract String nextThreadName();
}
