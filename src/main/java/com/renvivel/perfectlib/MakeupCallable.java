/*
 * Binds one ContentPreloader and one MakeupInfo so that cache.getMakeupCallable(makeup) runs only
 * when call is invoked.
 */
package com.renvivel.perfectlib;

import java.io.IOException;
import java.util.concurrent.Callable;

import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo;

final class MakeupCallable implements Callable {
    private final ContentPreloader cache;
    private final MakeupInfo makeup;

    private MakeupCallable(ContentPreloader cache, MakeupInfo makeup) {
        this.cache = cache;
        this.makeup = makeup;
    }

    public static Callable create(ContentPreloader cache, MakeupInfo makeup) {
        return new MakeupCallable(cache, makeup);
    }

    @Override
    public Object call() throws IOException {
        // The makeup is the one captured at creation; an IOException from getMakeupCallable passes
        // straight out of call.
        return cache.getMakeupCallable(makeup);
    }
}
