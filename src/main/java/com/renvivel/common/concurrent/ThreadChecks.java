/*
 * Guards code that must not run on the main thread by throwing an AssertionError when called
 * there. PfCommon decides whether the current thread is the main thread.
 */
package com.renvivel.common.concurrent;

import com.renvivel.common.PfCommon;

public final class ThreadChecks {
    public static void assertWorkerThread() {
        if (isMainThread()) {
            throw new AssertionError("You must call this method on a worker thread.");
        }
    }

    public static boolean isMainThread() {
        return PfCommon.isOnMainThread();
    }
}
