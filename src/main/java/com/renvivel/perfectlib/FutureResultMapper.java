/*
 * Single shared RxJava Function that unwraps each Future into its value through
 * CallbackUtils.getUnchecked. Anything that call throws leaves apply and reaches the stream as an
 * error signal.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.guava.CallbackUtils;
import io.reactivex.functions.Function;

import java.util.concurrent.Future;

final class FutureResultMapper implements Function<Future, Object> {

    private static final FutureResultMapper INSTANCE = new FutureResultMapper();

    public static Function<Future, Object> instance() {
        return INSTANCE;
    }

    private FutureResultMapper() { }

    @Override
    public Object apply(final Future future) {
        return CallbackUtils.getUnchecked(future);
    }

}
