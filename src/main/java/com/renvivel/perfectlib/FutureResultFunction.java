/*
 * Stateless shared mapping step that replaces each emitted Future with what
 * CallbackUtils.getUnchecked returns for it; one instance, from getInstance, serves every caller.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.guava.CallbackUtils;
import io.reactivex.functions.Function;

import java.util.concurrent.Future;

final class FutureResultFunction implements Function {
    private static final FutureResultFunction INSTANCE = new FutureResultFunction();

    private FutureResultFunction() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        return CallbackUtils.getUnchecked((Future) obj);
    }
}
