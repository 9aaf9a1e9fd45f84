package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetResponse.SkuSetEnvelope;
import io.reactivex.functions.Function;

/**
 * Passes the captured envelope and each incoming Throwable to handleSkuSetError, and returns its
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
        return SkuCacheStrategyHelper.handleSkuSetError(this.task, (Throwable) obj);
    }
}
