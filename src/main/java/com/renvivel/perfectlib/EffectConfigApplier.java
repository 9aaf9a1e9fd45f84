package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter.MakeupSettings;
import io.reactivex.functions.Function;

final class EffectConfigApplier implements Function {

    private final PhotoMakeupEngine owner;
    private final MakeupSettings dataEditCenter;
    private final EffectConfig config;

    private EffectConfigApplier(PhotoMakeupEngine owner, MakeupSettings dataEditCenter,
                                EffectConfig config) {
        this.owner = owner;
        this.dataEditCenter = dataEditCenter;
        this.config = config;
    }

    /**
     * Creates the function.
     *
     * @param owner          the engine the call is forwarded to
     * @param dataEditCenter the captured edit data
     * @param config         the captured effect config
     * @return the new function.
     */
    public static Function create(PhotoMakeupEngine owner, MakeupSettings dataEditCenter,
                                  EffectConfig config) {
        return new EffectConfigApplier(owner, dataEditCenter, config);
    }

    @Override
    public Object apply(Object elem0) {
        // Unlike EffectConfigListApplier, this forwards a single emitted element after the
        // captured edit data and config. Any element of another type throws ClassCastException on
        // the cast.
        return owner.editSingle(dataEditCenter, config,
                (io.reactivex.observables.GroupedObservable) elem0);
    }
}
