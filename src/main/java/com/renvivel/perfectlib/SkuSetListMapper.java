/*
 * Single shared, stateless RxJava Function. Each emitted list is replaced by the result of
 * ApplyEffectUtility.mapSkuSetList.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.List;

final class SkuSetListMapper implements Function<List, Object> {

    private static final SkuSetListMapper INSTANCE = new SkuSetListMapper();

    public static Function<List, Object> instance() {
        return INSTANCE;
    }

    private SkuSetListMapper() { }

    @Override
    public Object apply(final List skuSetList) {
        return ApplyEffectUtility.mapSkuSetList(skuSetList);
    }

}
