package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetsResponse.SkuSetEnvelope;
import io.reactivex.functions.Function;

/**
 * Passes the captured envelope and each incoming Throwable to onInsertSkuSetError, and returns its
 * result.
 */
final class ErrorFunction2 implements Function {

    private final SkuSetEnvelope task;

    private ErrorFunction2(SkuSetEnvelope skuSetEnvelope) {
        this.task = skuSetEnvelope;
    }

    public static Function of(SkuSetEnvelope skuSetEnvelope) {
        return new ErrorFunction2(skuSetEnvelope);
    }

    @Override
    public Object apply(Object obj) {
        // Input must be a Throwable, or the cast fails.
        return SkuCacheStrategyHelper.onInsertSkuSetError(this.task, (Throwable) obj);
    }
}
