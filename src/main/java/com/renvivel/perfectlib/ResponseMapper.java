/*
 * A stateless, single shared RxJava Function that casts each item to SkuSetEnvelope and replaces
 * it with the result of SkuCacheStrategyHelper.insertSkuSetIfNeeded.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetsResponse.SkuSetEnvelope;
import io.reactivex.functions.Function;

final class ResponseMapper implements Function {

    private static final ResponseMapper INSTANCE = new ResponseMapper();

    private ResponseMapper() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        return SkuCacheStrategyHelper.insertSkuSetIfNeeded((SkuSetEnvelope) obj);
    }
}
