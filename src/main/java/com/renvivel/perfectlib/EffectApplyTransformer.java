/*
 * A SingleTransformer that captures the full context for applying an effect: engine, an
 * ObservableSource, MakeupSettings, EffectConfig, an int level, a boolean flag and an
 * ApplyCallback. When a Single is composed through it, PhotoMakeupEngine.access$8000 builds the
 * resulting SingleSource from that context and the upstream Single.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter.MakeupSettings;

final class EffectApplyTransformer implements io.reactivex.SingleTransformer {
    private final MakeupSettings dataEditCenter;
    private final PhotoMakeupEngine engine;
    private final EffectConfig config;
    private final boolean flag;
    /**
     * This is a second source, held apart from the Single given to apply; the target receives both
     * together.
     */
    private final io.reactivex.ObservableSource upstream;
    private final PhotoMakeup.ApplyCallback callback;
    private final int level;

    private EffectApplyTransformer(PhotoMakeupEngine engine, io.reactivex.ObservableSource upstream, MakeupSettings dataEditCenter, EffectConfig config, int level, boolean flag, PhotoMakeup.ApplyCallback applyCallback) {
        this.engine = engine;
        this.upstream = upstream;
        this.dataEditCenter = dataEditCenter;
        this.config = config;
        this.level = level;
        this.flag = flag;
        this.callback = applyCallback;
    }

    public static io.reactivex.SingleTransformer create(PhotoMakeupEngine photoMakeupEngine, io.reactivex.ObservableSource upstream, MakeupSettings dataEditCenter, EffectConfig config, int level, boolean flag, PhotoMakeup.ApplyCallback applyCallback) {
        return new EffectApplyTransformer(photoMakeupEngine, upstream, dataEditCenter, config, level, flag, applyCallback);
    }

    @Override
    public io.reactivex.SingleSource apply(io.reactivex.Single source) {
        // The eight arguments follow the constructor's order, with the upstream Single last; any
        // change to the target's parameter list must be matched here.
        return PhotoMakeupEngine.access$8000(this.engine, this.upstream, this.dataEditCenter, this.config, this.level, this.flag, this.callback, source);
    }
}
