/*
 * Binds an engine, index, cache strategy, resource loader and follow-up Consumer at creation. It
 * then maps each emitted VtoSetting through engine.loadCache with them and emits the result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

final class VtoSettingCacheMapper implements Function {
    private final PhotoMakeupEngine engine;
    private final int index;
    private final DownloadCacheStrategy cacheStrategy;
    private final DownloadTaskCancelable resourceLoader;
    /**
     * This class never calls nextConsumer; it only passes it along to loadCache.
     */
    private final Consumer nextConsumer;

    private VtoSettingCacheMapper(final PhotoMakeupEngine engine, final int index,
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
        return new VtoSettingCacheMapper(engine, index, cacheStrategy, resourceLoader, nextConsumer);
    }

    @Override
    public Object apply(final Object e) throws Exception {
        // Uses the same captured arguments as ListCacheMapper, but the VtoSetting cast selects the
        // other loadCache overload. A GroupedObservable sent here throws ClassCastException.
        return engine.loadCache(index, cacheStrategy, resourceLoader, nextConsumer, (VtoSetting) e);
    }
}
