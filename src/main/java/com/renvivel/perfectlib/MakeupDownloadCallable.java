/*
 * Deferred download of one makeup look: all eight inputs of LookHandler.downloadMakeupLook are
 * bound at creation, and call forwards them in the same order, returning that method's result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

final class MakeupDownloadCallable implements Callable {
    private final LookHandler lookHandler;
    private final MakeupInfo makeupInfo;
    private final DownloadTaskCancelable downloadTaskCancelable;
    private final String str;
    private final Map map;
    private final LookHandler.DownloadLooksCallback downloadLooksCallback;
    /**
     * atomicInteger and total form the progress pair: the counter is shared by reference while
     * total stays the count fixed at creation, the same pairing DownloadLooksRunnable and
     * MakeupLooksMapper take.
     */
    private final AtomicInteger atomicInteger;
    private final int total;

    private MakeupDownloadCallable(LookHandler lookHandler, MakeupInfo makeupInfo, DownloadTaskCancelable downloadTaskCancelable, String str, Map map, LookHandler.DownloadLooksCallback downloadLooksCallback, AtomicInteger atomicInteger, int total) {
        this.lookHandler = lookHandler;
        this.makeupInfo = makeupInfo;
        this.downloadTaskCancelable = downloadTaskCancelable;
        this.str = str;
        this.map = map;
        this.downloadLooksCallback = downloadLooksCallback;
        this.atomicInteger = atomicInteger;
        this.total = total;
    }

    /**
     * Order differs from LooksDownloadCallable: here the cancelable comes third and the count
     * last, so arguments copied from one factory call to the other need reordering.
     */
    public static Callable create(LookHandler handler, MakeupInfo info, DownloadTaskCancelable cancelable, String s, Map map,
            LookHandler.DownloadLooksCallback callback, AtomicInteger integer, int i) {
        return new MakeupDownloadCallable(handler, info, cancelable, s, map, callback, integer, i);
    }

    @Override
    public Object call() {
        return LookHandler.downloadMakeupLook(this.lookHandler, this.makeupInfo, this.downloadTaskCancelable, this.str, this.map, this.downloadLooksCallback, this.atomicInteger, this.total);
    }
}
