/*
 * An RxJava Function that captures the settings for one download (engine, an int index, URL, cache
 * strategy, callback and a DownloadTaskCancelable) and maps each upstream item by calling
 * PhotoMakeupEngine.access$11400 with them. The target's return value becomes the mapped item, so
 * the output type depends on that target and on the operator this function is passed to.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import io.reactivex.functions.Function;

final class DownloadEffectFunction implements Function {
    private final DownloadCacheStrategy cacheStrategy;
    private final int index;
    private final String url;
    private final PhotoMakeupEngine engine;
    private final PhotoMakeup.DownloadAndApplyCallback callback;
    /**
     * This is the same instance the creator passed in; the target receives this reference, not a
     * copy.
     */
    private final DownloadTaskCancelable fetcher;

    private DownloadEffectFunction(PhotoMakeupEngine photoMakeupEngine, int index, String url, DownloadCacheStrategy downloadCacheStrategy, PhotoMakeup.DownloadAndApplyCallback downloadAndApplyCallback, DownloadTaskCancelable downloadTaskCancelable) {
        this.engine = photoMakeupEngine;
        this.index = index;
        this.url = url;
        this.cacheStrategy = downloadCacheStrategy;
        this.callback = downloadAndApplyCallback;
        this.fetcher = downloadTaskCancelable;
    }

    public static Function create(PhotoMakeupEngine photoMakeupEngine, int index, String url, DownloadCacheStrategy downloadCacheStrategy, PhotoMakeup.DownloadAndApplyCallback downloadAndApplyCallback, DownloadTaskCancelable downloadTaskCancelable) {
        return new DownloadEffectFunction(photoMakeupEngine, index, url, downloadCacheStrategy, downloadAndApplyCallback, downloadTaskCancelable);
    }

    @Override
    public Object apply(Object obj) {
        // The upstream item is passed as a plain Object with no cast, so an item of any type
        // reaches the target.
        return PhotoMakeupEngine.access$11400(this.engine, this.index, this.url, this.cacheStrategy, this.callback, this.fetcher, obj);
    }
}
