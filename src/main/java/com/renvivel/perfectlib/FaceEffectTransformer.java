/*
 * A SingleTransformer that binds an engine, an int index, a CacheMode, a boolean, MakeupSettings
 * and an ApplyCallback; on compose, PhotoMakeupEngine.access$9600 builds the replacement
 * SingleSource from these and the upstream Single.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.jniproxy.CacheMode;
import com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter.MakeupSettings;

final class FaceEffectTransformer implements io.reactivex.SingleTransformer {
    private final MakeupSettings dataEditCenter;
    private final PhotoMakeupEngine engine;
    /**
     * A CacheMode value stored under the name processor; it is passed to the target unchanged.
     */
    private final CacheMode processor;
    private final boolean enabled;
    private final int index;
    private final PhotoMakeup.ApplyCallback callback;

    private FaceEffectTransformer(PhotoMakeupEngine photoMakeupEngine, int index, CacheMode cacheMode, boolean enabled, MakeupSettings dataEditCenter, PhotoMakeup.ApplyCallback applyCallback) {
        this.engine = photoMakeupEngine;
        this.index = index;
        this.processor = cacheMode;
        this.enabled = enabled;
        this.dataEditCenter = dataEditCenter;
        this.callback = applyCallback;
    }

    public static io.reactivex.SingleTransformer create(PhotoMakeupEngine photoMakeupEngine, int index, CacheMode cacheMode, boolean enabled, MakeupSettings dataEditCenter, PhotoMakeup.ApplyCallback applyCallback) {
        return new FaceEffectTransformer(photoMakeupEngine, index, cacheMode, enabled, dataEditCenter, applyCallback);
    }

    @Override
    public io.reactivex.SingleSource apply(io.reactivex.Single source) {
        // The arguments follow the constructor's order, with the upstream Single last; apply runs
        // once per compose, so these captured values stay fixed for that chain.
        return PhotoMakeupEngine.access$9600(this.engine, this.index, this.processor, this.enabled, this.dataEditCenter, this.callback, source);
    }
}
