package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter.MakeupSettings;
import io.reactivex.functions.Function;
import java.util.List;

final class EffectConfigListApplier implements Function {

    private final PhotoMakeupEngine owner;
    private final MakeupSettings dataEditCenter;
    private final EffectConfig config;

    private EffectConfigListApplier(PhotoMakeupEngine owner, MakeupSettings dataEditCenter,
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
        return new EffectConfigListApplier(owner, dataEditCenter, config);
    }

    @Override
    public Object apply(Object elem0) {
        // Same captured pair as EffectConfigApplier, but the emitted element must be a List and
        // goes to editConfigList. The list is passed as the same reference, not a copy.
        return owner.editConfigList(dataEditCenter, config, (List) elem0);
    }
}
