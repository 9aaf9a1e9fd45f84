/*
 * A stateless RxJava Function that maps each EffectId through PhotoMakeupEngine.access$8900; a
 * single shared instance is used.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class EffectIdFunction implements Function {
    /**
     * Created once when the class loads; getInstance returns this same object on every call.
     */
    private static final EffectIdFunction INSTANCE = new EffectIdFunction();

    private EffectIdFunction() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        return PhotoMakeupEngine.access$8900((EffectId) obj);
    }
}
