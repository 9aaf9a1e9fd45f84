package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.a;

/**
 * Holds no state, so one shared instance is handed out. Each run calls resetSkuSets.
 */
final class ResetAction2 implements a {

    private static final ResetAction2 INSTANCE = new ResetAction2();

    private ResetAction2() {
    }

    public static a getInstance() {
        return INSTANCE;
    }

    @Override
    public void a() {
        SkuCacheStrategyHelper.resetSkuSets();
    }
}
