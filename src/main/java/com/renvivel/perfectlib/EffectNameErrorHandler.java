/*
 * Recovers a failed effect-name lookup by logging the throwable and replacing the failed stream
 * with an empty Observable, so one bad subtype yields no name instead of failing the whole chain.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.Logger;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class EffectNameErrorHandler implements Function {
    private static final EffectNameErrorHandler INSTANCE = new EffectNameErrorHandler();

    private EffectNameErrorHandler() {
    }

    static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        Logger.error("OneOnOneCtrl", "Can't not convert to MakeupEffect.", (Throwable) obj);
        return Observable.empty();
    }
}
