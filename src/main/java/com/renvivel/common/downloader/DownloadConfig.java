/*
 * Shared timeout ladders for downloads. Each timeout failure raises a high-water mark, and later
 * requests pick the first ladder step above that mark, so repeated timeouts escalate the connect
 * and read timeouts for every task. isTimeoutMaxed reports when either ladder has no longer step
 * left.
 */
package com.renvivel.common.downloader;

import com.renvivel.common.utility.ByteUnit;
import com.renvivel.common.utility.Logger;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class DownloadConfig {
    public static final int ONE_MB = (int) ByteUnit.MBS.toBytes(1L);
    public static final int HALF_MB = ONE_MB >> 1;

    public static final DownloadConfig INSTANCE = new DownloadConfig();

    /**
     * Ascending lists in milliseconds. pickTimeout relies on this order and on each list being
     * non-empty.
     */
    private volatile List<Integer> connectTimeouts = ImmutableList.of(3000, 6000, 21000);
    private volatile List<Integer> readTimeouts = ImmutableList.of(3000, 30000, 60000);

    /**
     * High-water marks of the timeouts that failed. A value of 0 means none has failed yet, so the
     * first step is used.
     */
    private final AtomicInteger maxConnectTimeout = new AtomicInteger(0);
    private final AtomicInteger maxReadTimeout = new AtomicInteger(0);

    /* package */ synchronized final void recordConnectTimeout(int timeoutMs) {
        // The method is synchronized, so the compare and the set act as one step and the mark only
        // grows.
        if (timeoutMs > maxConnectTimeout.get()) {
            Logger.debug("Config", "timeoutMs:" + timeoutMs);
            maxConnectTimeout.set(timeoutMs);
        }
    }

    /* package */ synchronized final void recordReadTimeout(int timeoutMs) {
        if (timeoutMs > maxReadTimeout.get()) {
            Logger.debug("Config", "timeoutMs:" + timeoutMs);
            maxReadTimeout.set(timeoutMs);
        }
    }

    /* package */ synchronized final int getConnectTimeout() {
        return pickTimeout(connectTimeouts, maxConnectTimeout.get());
    }

    /* package */ synchronized final int getReadTimeout() {
        return pickTimeout(readTimeouts, maxReadTimeout.get());
    }

    /* package */ final boolean isTimeoutMaxed() {
        // True once either mark reaches the last step of its ladder.
        return maxConnectTimeout.get() >= connectTimeouts.get(connectTimeouts.size() - 1)
                || maxReadTimeout.get() >= readTimeouts.get(readTimeouts.size() - 1);
    }

    /**
     * Connect example: with mark 0 this picks 3000; after 3000 fails, 6000; after 21000 fails, no
     * step is larger, so it falls back to 21000.
     */
    private static int pickTimeout(List<Integer> timeouts, int max) {
        for (int target : timeouts) {
            if (target > max) {
                return  target;
            }
        }

        return timeouts.get(timeouts.size() - 1);
    }
}
