/*
 * Binds an engine, an index, a cache strategy and a resource loader at creation. It then maps each
 * emitted List through engine.load with those values and emits what load returns, validating
 * nothing itself.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Function;
import java.util.List;

final class ListCacheLoadMapper implements Function {
    private final PhotoMakeupEngine engine;
    private final int index;
    private final DownloadCacheStrategy cacheStrategy;
    /**
     * Stores the DownloadTaskCancelable reference it was given, so it is the same object the
     * creator holds.
     */
    private final DownloadTaskCancelable resourceLoader;

    private ListCacheLoadMapper(final PhotoMakeupEngine engine, final int index,
                                final DownloadCacheStrategy cacheStrategy,
                                final DownloadTaskCancelable resourceLoader) {
        this.engine = engine;
        this.index = index;
        this.cacheStrategy = cacheStrategy;
        this.resourceLoader = resourceLoader;
    }

    public static Function create(final PhotoMakeupEngine engine, final int index,
                                  final DownloadCacheStrategy cacheStrategy,
                                  final DownloadTaskCancelable resourceLoader) {
        return new ListCacheLoadMapper(engine, index, cacheStrategy, resourceLoader);
    }

    @Override
    public Object apply(final Object e) throws Exception {
        // The List goes last, after the captured arguments, and the raw cast checks only that the
        // value is a List.
        return engine.load(index, cacheStrategy, resourceLoader, (List) e);
    }
}
