/*
 * Shared RxJava Function with no state that maps each ResponseWrapper to the result of the static
 * LookHandler.getResponseResult.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.RequestTask.ResponseWrapper;
import io.reactivex.functions.Function;

final class LookResultExtractor implements Function {
    private static final LookResultExtractor INSTANCE = new LookResultExtractor();

    private LookResultExtractor() {
    }

    public static Function getInstance() {
        // The class has no fields, so one instance serves all callers.
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        return LookHandler.getResponseResult((ResponseWrapper) obj);
    }
}
