/*
 * Mapping step applied per MakeupInfo in a multi-look download: each item is cast and passed, with
 * the handler, two maps, callback, counter and total captured at creation, to
 * LookHandler.mapMakeupLooksResult, whose return becomes the emitted value.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo;
import io.reactivex.functions.Function;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class MakeupLooksFunction implements Function {
    private final LookHandler lookHandler;
    private final Map map;
    private final LookHandler.DownloadLooksCallback downloadLooksCallback;
    private final AtomicInteger atomicInteger;
    private final int total;
    private final Map map2;

    /**
     * Unlike MakeupLooksMapper it holds a second map but no DownloadTaskCancelable, so no cancel
     * handle reaches mapMakeupLooksResult through this object.
     */
    private MakeupLooksFunction(LookHandler lookHandler, Map map, LookHandler.DownloadLooksCallback downloadLooksCallback, AtomicInteger atomicInteger, int total, Map map2) {
        this.lookHandler = lookHandler;
        this.map = map;
        this.downloadLooksCallback = downloadLooksCallback;
        this.atomicInteger = atomicInteger;
        this.total = total;
        this.map2 = map2;
    }

    public static Function create(LookHandler handler, Map map,
            LookHandler.DownloadLooksCallback callback, AtomicInteger integer, int i, Map map1) {
        return new MakeupLooksFunction(handler, map, callback, integer, i, map1);
    }

    @Override
    public Object apply(Object obj) {
        // Every item goes through this one object, so all items share the same counter and maps.
        return LookHandler.mapMakeupLooksResult(this.lookHandler, this.map, this.downloadLooksCallback, this.atomicInteger, this.total, this.map2, (MakeupInfo) obj);
    }
}
