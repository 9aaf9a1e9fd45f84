/*
 * Deferred body of a multi-look download: it captures every input of LookHandler.downloadLookTask
 * at creation, and call passes them straight through, returning that method's result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

final class LooksDownloadCallable implements Callable {
    private final LookHandler lookHandler;
    private final LookHandler.DownloadLooksCallback downloadLooksCallback;
    /**
     * total is the fixed count given to create; the counter, list and both maps are held by
     * reference, so changes made to them elsewhere before or during call are seen by
     * downloadLookTask.
     */
    private final int total;
    private final List list;
    private final Map map;
    private final AtomicInteger atomicInteger;
    private final DownloadTaskCancelable downloadTaskCancelable;
    private final Map map2;

    private LooksDownloadCallable(LookHandler lookHandler, LookHandler.DownloadLooksCallback downloadLooksCallback, int total, List list, Map map, AtomicInteger atomicInteger, DownloadTaskCancelable downloadTaskCancelable, Map map2) {
        this.lookHandler = lookHandler;
        this.downloadLooksCallback = downloadLooksCallback;
        this.total = total;
        this.list = list;
        this.map = map;
        this.atomicInteger = atomicInteger;
        this.downloadTaskCancelable = downloadTaskCancelable;
        this.map2 = map2;
    }

    /**
     * Arguments go handler, callback, count, list, map, counter, cancelable, map1; map1 becomes
     * map2 and call keeps this exact order, so swapping the two Map arguments compiles but passes
     * them in the wrong positions.
     */
    public static Callable create(LookHandler handler, LookHandler.DownloadLooksCallback callback, int i, List list, Map map,
            AtomicInteger integer, DownloadTaskCancelable cancelable, Map map1) {
        return new LooksDownloadCallable(handler, callback, i, list, map, integer, cancelable, map1);
    }

    @Override
    public Object call() {
        return LookHandler.downloadLookTask(this.lookHandler, this.downloadLooksCallback, this.total, this.list, this.map, this.atomicInteger, this.downloadTaskCancelable, this.map2);
    }
}
