/*
 * An RxJava consumer that receives a List and passes it, together with ten captured values, to
 * PhotoMakeupEngine.access$11900. The captured values are the engine, two int indices, an
 * EffectConfig, MakeupSettings, a boolean flag, a cache strategy, an ApplyCallback, a
 * DownloadTaskCancelable and a further Consumer. Because that further Consumer is among the
 * arguments, what happens after the list arrives is decided inside access$11900, not here.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter.MakeupSettings;
import io.reactivex.functions.Consumer;

import java.util.List;

final class EffectListApplyConsumer implements Consumer {
    private final DownloadCacheStrategy cacheStrategy;
    private final int leftIndex;
    private final MakeupSettings dataEditCenter;
    private final EffectConfig config;
    private final int rightIndex;
    /**
     * Another Consumer supplied by the creator and passed on unchanged; access$11900 decides
     * whether and how it is called.
     */
    private final Consumer next;
    private final PhotoMakeup.ApplyCallback callback;
    private final PhotoMakeupEngine engine;
    private final boolean flag;
    private final DownloadTaskCancelable fetcher;

    private EffectListApplyConsumer(PhotoMakeupEngine photoMakeupEngine, int leftIndex, int rightIndex, EffectConfig config, MakeupSettings dataEditCenter, boolean flag, DownloadCacheStrategy downloadCacheStrategy, PhotoMakeup.ApplyCallback applyCallback, DownloadTaskCancelable downloadTaskCancelable, Consumer next) {
        this.engine = photoMakeupEngine;
        this.leftIndex = leftIndex;
        this.rightIndex = rightIndex;
        this.config = config;
        this.dataEditCenter = dataEditCenter;
        this.flag = flag;
        this.cacheStrategy = downloadCacheStrategy;
        this.callback = applyCallback;
        this.fetcher = downloadTaskCancelable;
        this.next = next;
    }

    public static Consumer create(PhotoMakeupEngine photoMakeupEngine, int leftIndex, int rightIndex, EffectConfig config, MakeupSettings dataEditCenter, boolean flag, DownloadCacheStrategy downloadCacheStrategy, PhotoMakeup.ApplyCallback applyCallback, DownloadTaskCancelable downloadTaskCancelable, Consumer next) {
        return new EffectListApplyConsumer(photoMakeupEngine, leftIndex, rightIndex, config, dataEditCenter, flag, downloadCacheStrategy, applyCallback, downloadTaskCancelable, next);
    }

    @Override
    public void accept(Object obj) {
        // The arguments follow the constructor's parameter order, not the order the fields are
        // declared in, with the cast List last; keep this order in step with the target.
        PhotoMakeupEngine.access$11900(this.engine, this.leftIndex, this.rightIndex, this.config, this.dataEditCenter, this.flag, this.cacheStrategy, this.callback, this.fetcher, this.next, (List) obj);
    }
}
