/*
 * Mapping step that turns each MakeupInfo into the value LookHandler.mapMakeupLooks returns for
 * it, using the handler, cancelable, map, callback, counter and total bound at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo;
import io.reactivex.functions.Function;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class MakeupLooksMapper implements Function {
    private final LookHandler lookHandler;
    /**
     * The cancelable is passed unchanged to mapMakeupLooks for every item this function maps.
     */
    private final DownloadTaskCancelable downloadTaskCancelable;
    private final Map map;
    private final LookHandler.DownloadLooksCallback downloadLooksCallback;
    private final AtomicInteger atomicInteger;
    private final int total;

    private MakeupLooksMapper(LookHandler lookHandler, DownloadTaskCancelable downloadTaskCancelable, Map map, LookHandler.DownloadLooksCallback downloadLooksCallback, AtomicInteger atomicInteger, int total) {
        this.lookHandler = lookHandler;
        this.downloadTaskCancelable = downloadTaskCancelable;
        this.map = map;
        this.downloadLooksCallback = downloadLooksCallback;
        this.atomicInteger = atomicInteger;
        this.total = total;
    }

    /**
     * The factory mirrors the constructor order, handler, cancelable, map, callback, counter,
     * count; it takes one map, whereas MakeupLooksFunction takes two.
     */
    public static Function create(LookHandler handler, DownloadTaskCancelable cancelable, Map map,
            LookHandler.DownloadLooksCallback callback, AtomicInteger integer, int i) {
        return new MakeupLooksMapper(handler, cancelable, map, callback, integer, i);
    }

    @Override
    public Object apply(Object obj) {
        // A value that is not a MakeupInfo fails the cast before mapMakeupLooks runs.
        return LookHandler.mapMakeupLooks(this.lookHandler, this.downloadTaskCancelable, this.map, this.downloadLooksCallback, this.atomicInteger, this.total, (MakeupInfo) obj);
    }
}
