package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.sku.SkuResult;
import io.reactivex.functions.Function;

/**
 * Shared mapper with no state that emits SkuResult.getValue(). A null input throws
 * NullPointerException here.
 */
final class SkuExtractor implements Function {
    private static final SkuExtractor INSTANCE = new SkuExtractor();

    private SkuExtractor() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        return ((SkuResult) obj).getValue();
    }
}
