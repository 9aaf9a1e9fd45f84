/*
 * Stateless shared RxJava Function that takes a SkuSetsResponse and returns its getPayloads
 * result, letting a chain move from the whole response to its payloads.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetsResponse;
import io.reactivex.functions.Function;

final class ResponseDataFunction implements Function {
    private static final ResponseDataFunction instance = new ResponseDataFunction();

    private ResponseDataFunction() {
    }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public Object apply(Object object) {
        // No other part of the response is read; a non-SkuSetsResponse item fails the cast.
        return ((SkuSetsResponse) object).getPayloads();
    }
}
