/*
 * Shared RxJava Function with no state that maps each incoming Future to the value
 * CallbackUtils.getUnchecked returns for it.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.guava.CallbackUtils;
import io.reactivex.functions.Function;

import java.util.concurrent.Future;

final class FutureResolver implements Function {
    private static final FutureResolver INSTANCE = new FutureResolver();

    private FutureResolver() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        // The cast accepts any Future implementation, and getUnchecked decides how waiting and
        // failures are handled.
        return CallbackUtils.getUnchecked((Future) obj);
    }
}
