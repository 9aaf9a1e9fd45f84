/*
 * Stateless shared RxJava Function that casts each item to SkuResult and returns
 * SkuHandler.access$17900's result for it; getInstance returns the one instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.sku.SkuResult;
import io.reactivex.functions.Function;

final class SkuModelFunction implements Function {
    private static final SkuModelFunction instance = new SkuModelFunction();

    private SkuModelFunction() {
    }

    public static Function getInstance() {
        return instance;
    }

    @Override
    public Object apply(Object object) {
        return SkuHandler.access$17900((SkuResult) object);
    }
}
