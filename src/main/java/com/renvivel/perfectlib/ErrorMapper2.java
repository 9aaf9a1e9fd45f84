package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.ErrorRetriever;
import io.reactivex.functions.Function;

/**
 * Converts any Throwable through ErrorRetriever.toSingleError. The shared instance keeps no
 * per-call state.
 */
final class ErrorMapper2 implements Function {
    private static final ErrorMapper2 instance = new ErrorMapper2();

    private ErrorMapper2() {}

    public static Function instance() { return instance; }

    @Override
    public Object apply(Object exception) {
        return ErrorRetriever.toSingleError((Throwable)exception);
    }
}
