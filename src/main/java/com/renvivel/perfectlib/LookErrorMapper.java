/*
 * RxJava Function that maps an error to a value. It passes each received Throwable to the static
 * LookHandler.handleLookError, along with a look id, a Map of looks, a DownloadLooksCallback, an
 * AtomicInteger and an index, and returns what that call returns.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class LookErrorMapper implements Function {
    private final String lookId;
    private final Map looks;
    private final LookHandler.DownloadLooksCallback callback;
    /**
     * Held by reference, so all mappers given the same AtomicInteger see one counter, and an
     * update made through any of them is visible to the rest.
     */
    private final AtomicInteger remaining;
    /**
     * Fixed per mapper, unlike remaining, which can be shared between mappers.
     */
    private final int index;

    private LookErrorMapper(String lookId, Map looks, LookHandler.DownloadLooksCallback callback, AtomicInteger remaining, int index) {
        this.lookId = lookId;
        this.looks = looks;
        this.callback = callback;
        this.remaining = remaining;
        this.index = index;
    }

    public static Function create(String name, Map looks, LookHandler.DownloadLooksCallback callback, AtomicInteger remaining, int index) {
        return new LookErrorMapper(name, looks, callback, remaining, index);
    }

    @Override
    public Object apply(Object o) {
        return LookHandler.handleLookError(lookId, looks, callback, remaining, index, (Throwable) o);
    }
}
