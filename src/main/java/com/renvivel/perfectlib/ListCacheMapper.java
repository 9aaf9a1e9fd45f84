/*
 * Works like ListCacheLoadMapper, but for grouped streams. Each emitted GroupedObservable goes to
 * engine.loadCache with an index, cache strategy, resource loader and follow-up Consumer, all
 * fixed at creation, and the result of loadCache is emitted downstream.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

final class ListCacheMapper implements Function {
    private final PhotoMakeupEngine engine;
    private final int index;
    private final DownloadCacheStrategy cacheStrategy;
    private final DownloadTaskCancelable resourceLoader;
    /**
     * This class never calls nextConsumer; it only passes it to loadCache.
     */
    private final Consumer nextConsumer;

    private ListCacheMapper(final PhotoMakeupEngine engine, final int index,
                            final DownloadCacheStrategy cacheStrategy,
                            final DownloadTaskCancelable resourceLoader,
                            final Consumer nextConsumer) {
        this.engine = engine;
        this.index = index;
        this.cacheStrategy = cacheStrategy;
        this.resourceLoader = resourceLoader;
        this.nextConsumer = nextConsumer;
    }

    public static Function create(final PhotoMakeupEngine engine, final int index,
                                  final DownloadCacheStrategy cacheStrategy,
                                  final DownloadTaskCancelable resourceLoader,
                                  final Consumer nextConsumer) {
        return new ListCacheMapper(engine, index, cacheStrategy, resourceLoader, nextConsumer);
    }

    @Override
    public Object apply(final Object e) throws Exception {
        // This cast selects the GroupedObservable overload of loadCache. VtoSettingCacheMapper
        // passes the same captured arguments to the VtoSetting overload.
        return engine.loadCache(index, cacheStrategy, resourceLoader, nextConsumer, (io.reactivex.observables.GroupedObservable) e);
    }
}
