/*
 * Single shared, stateless RxJava Action whose run only calls ApplyEffectUtility.clearSkuCache.
 */
package com.renvivel.perfectlib;

final class ClearAction3 implements io.reactivex.functions.Action {

    private static final ClearAction3 INSTANCE = new ClearAction3();

    public static io.reactivex.functions.Action instance() {
        return INSTANCE;
    }

    private ClearAction3() { }

    @Override
    public void run() {
        ApplyEffectUtility.clearSkuCache();
    }

}
