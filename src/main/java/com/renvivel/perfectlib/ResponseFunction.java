package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetsResponse.SkuSetEnvelope;
import io.reactivex.functions.Function;

/**
 * Merges the captured envelope with each incoming one. The captured envelope is always the first
 * argument to insertSkuSetAndGetPayload.
 */
final class ResponseFunction implements Function {
    private final SkuSetEnvelope task;

    private ResponseFunction(SkuSetEnvelope skuSetEnvelope) {
        this.task = skuSetEnvelope;
    }

    public static Function of(SkuSetEnvelope skuSetEnvelope) {
        return new ResponseFunction(skuSetEnvelope);
    }

    @Override
    public Object apply(Object obj) {
        return SkuCacheStrategyHelper.insertSkuSetAndGetPayload(task, (SkuSetEnvelope) obj);
    }
}
