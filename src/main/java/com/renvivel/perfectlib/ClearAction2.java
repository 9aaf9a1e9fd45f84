/*
 * Single shared, stateless RxJava Action whose run only calls ApplyEffectUtility.clearSkuSetCache.
 */
package com.renvivel.perfectlib;

final class ClearAction2 implements io.reactivex.functions.Action {

    private static final ClearAction2 INSTANCE = new ClearAction2();

    public static io.reactivex.functions.Action instance() {
        return INSTANCE;
    }

    private ClearAction2() { }

    @Override
    public void run() {
        ApplyEffectUtility.clearSkuSetCache();
    }

}
