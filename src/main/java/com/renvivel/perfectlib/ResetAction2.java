/*
 * A stateless RxJava Action, shared as one instance, whose run calls
 * SkuCacheStrategyHelper.onQueryForCacheFirstThenUpdateEnd with no arguments.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final class ResetAction2 implements Action {

    private static final ResetAction2 INSTANCE = new ResetAction2();

    private ResetAction2() {
    }

    public static Action getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        SkuCacheStrategyHelper.onQueryForCacheFirstThenUpdateEnd();
    }
}
