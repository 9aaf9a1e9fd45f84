package com.renvivel.perfectlib;

/**
 * Keeps no state and is shared. Every a() invocation calls ApplyEffectUtility.clearSkuCache.
 */
final class ClearAction3 implements com.renvivel.thirdparty.io.reactivex.functions.a {

    private static final ClearAction3 INSTANCE = new ClearAction3();

    public static com.renvivel.thirdparty.io.reactivex.functions.a instance() {
        return INSTANCE;
    }

    private ClearAction3() { }

    @Override
    public void a() {
        ApplyEffectUtility.clearSkuCache();
    }

}
