/*
 * A stateless RxJava Function that maps each EffectId through PhotoMakeupEngine.access$8600,
 * exposed as one shared instance through getInstance.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class EffectIdMapper3 implements Function {
    private static final EffectIdMapper3 INSTANCE = new EffectIdMapper3();

    private EffectIdMapper3() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        // It differs from EffectIdFunction only in the engine method it calls.
        return PhotoMakeupEngine.access$8600((EffectId) obj);
    }
}
