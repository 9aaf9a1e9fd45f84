/*
 * Single shared, stateless RxJava Action whose run only calls ApplyEffectUtility.clearLookCache.
 */
package com.renvivel.perfectlib;

final class ClearAction4 implements io.reactivex.functions.Action {

    private static final ClearAction4 INSTANCE = new ClearAction4();

    public static io.reactivex.functions.Action instance() {
        return INSTANCE;
    }

    private ClearAction4() { }

    @Override
    public void run() {
        ApplyEffectUtility.clearLookCache();
    }

}
