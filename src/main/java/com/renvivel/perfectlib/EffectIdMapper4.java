/*
 * Stateless RxJava Function, shared as a single instance, that maps each emitted EffectId through
 * PhotoMakeupEngine.getEffectIds.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class EffectIdMapper4 implements Function {
    /**
     * Holds no fields, so one eagerly created instance can serve every stream.
     */
    private static final EffectIdMapper4 INSTANCE = new EffectIdMapper4();

    private EffectIdMapper4() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(final Object effectId) throws Exception {
        return PhotoMakeupEngine.getEffectIds((EffectId) effectId);
    }
}
