package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;
import io.reactivex.functions.Function;

/**
 * Holds no state, so one instance is shared. It converts each SkuData to a SkuRecord through
 * toBuilder().build().
 */
final class SkuValueFunction implements Function {

    private static final SkuValueFunction INSTANCE = new SkuValueFunction();

    private SkuValueFunction() {
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object obj) {
        return ((SkuData) obj).toBuilder().build();
    }
}
