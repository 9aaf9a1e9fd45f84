/*
 * An RxJava Function that maps each EffectId to the result of
 * PhotoMakeupEngine.appendIntensityEffect, using the MakeupSettings captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter.MakeupSettings;
import io.reactivex.functions.Function;

final class EffectIdDataFunction implements Function {
    private final MakeupSettings dataEditCenter;

    private EffectIdDataFunction(MakeupSettings dataEditCenter) {
        this.dataEditCenter = dataEditCenter;
    }

    public static Function create(MakeupSettings dataEditCenter) {
        return new EffectIdDataFunction(dataEditCenter);
    }

    @Override
    public Object apply(Object obj) {
        // An item that is not an EffectId fails this cast with ClassCastException, which RxJava
        // sends on to onError.
        return PhotoMakeupEngine.appendIntensityEffect(this.dataEditCenter, (EffectId) obj);
    }
}
