/*
 * Captures the whole argument set for one apply step up front. When an RxJava stream later emits a
 * List, engine.apply runs with those fixed arguments plus that list. The constructor and create
 * only store references and check nothing, so a null argument reaches engine.apply unchanged.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter.MakeupSettings;
import io.reactivex.functions.Consumer;
import java.util.List;

final class ListApplyConsumer implements Consumer {
    private final PhotoMakeupEngine engine;
    /**
     * index and count are passed on as given; this class does no range check on them.
     */
    private final int index;
    private final int count;
    private final EffectConfig config;
    private final MakeupSettings dataEditSession;
    private final boolean useCache;
    private final DownloadCacheStrategy cacheStrategy;
    private final PhotoMakeup.ApplyCallback callback;
    private final DownloadTaskCancelable resourceLoader;
    /**
     * Another Consumer handed on to engine.apply; when and with what it is called is decided
     * there, not here.
     */
    private final Consumer nextConsumer;

    private ListApplyConsumer(final PhotoMakeupEngine engine, final int index,
                              final int count, final EffectConfig config,
                              final MakeupSettings dataEditSession, final boolean useCache,
                              final DownloadCacheStrategy cacheStrategy,
                              final PhotoMakeup.ApplyCallback callback,
                              final DownloadTaskCancelable resourceLoader,
                              final Consumer nextConsumer) {
        this.engine = engine;
        this.index = index;
        this.count = count;
        this.config = config;
        this.dataEditSession = dataEditSession;
        this.useCache = useCache;
        this.cacheStrategy = cacheStrategy;
        this.callback = callback;
        this.resourceLoader = resourceLoader;
        this.nextConsumer = nextConsumer;
    }

    public static Consumer create(final PhotoMakeupEngine engine, final int index,
                                  final int count, final EffectConfig config,
                                  final MakeupSettings dataEditSession, final boolean useCache,
                                  final DownloadCacheStrategy cacheStrategy,
                                  final PhotoMakeup.ApplyCallback callback,
                                  final DownloadTaskCancelable resourceLoader,
                                  final Consumer nextConsumer) {
        return new ListApplyConsumer(engine, index, count, config, dataEditSession, useCache, cacheStrategy, callback, resourceLoader, nextConsumer);
    }

    @Override
    public void accept(final Object data) throws Exception {
        // The emitted list is the last argument, after all captured values. The order must match
        // engine.apply exactly: index and count are both ints, so swapping them would still
        // compile.
        engine.apply(index, count, config, dataEditSession, useCache, cacheStrategy, callback, resourceLoader, nextConsumer, (List) data);
    }
}
