package com.renvivel.perfectlib;

/**
 * Keeps no state and is shared. Every a() invocation calls ApplyEffectUtility.clearSkuSetCache.
 */
final class ClearAction2 implements com.renvivel.thirdparty.io.reactivex.functions.a {

    private static final ClearAction2 INSTANCE = new ClearAction2();

    public static com.renvivel.thirdparty.io.reactivex.functions.a instance() {
        return INSTANCE;
    }

    private ClearAction2() { }

    @Override
    public void a() {
        ApplyEffectUtility.clearSkuSetCache();
    }

}
