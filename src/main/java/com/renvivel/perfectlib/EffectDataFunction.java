/*
 * An RxJava Function that captures a MakeupSettings and a MakeupEffect, and maps each incoming
 * item by calling PhotoMakeupEngine.access$11100 with those two values and the item.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter.MakeupSettings;
import io.reactivex.functions.Function;

final class EffectDataFunction implements Function {
    private final MakeupEffect effect;
    private final MakeupSettings dataEditCenter;

    private EffectDataFunction(MakeupSettings dataEditCenter, MakeupEffect makeupEffect) {
        this.dataEditCenter = dataEditCenter;
        this.effect = makeupEffect;
    }

    public static Function create(MakeupSettings dataEditCenter, MakeupEffect makeupEffect) {
        return new EffectDataFunction(dataEditCenter, makeupEffect);
    }

    @Override
    public Object apply(Object obj) {
        // The item is passed as a plain Object, without a cast, so any type checks happen in the
        // target.
        return PhotoMakeupEngine.access$11100(this.dataEditCenter, this.effect, obj);
    }
}
