/*
 * Maps each incoming List through SkuCacheStrategyHelper.logMissingSkuSets, with the list captured
 * at construction as the first argument; the call's return value is emitted.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.List;

final class ListTransformer3 implements Function {
    private final List list;

    private ListTransformer3(List list2) {
        this.list = list2;
    }

    public static Function of(List list2) {
        return new ListTransformer3(list2);
    }

    @Override
    public Object apply(Object obj) {
        return SkuCacheStrategyHelper.logMissingSkuSets(this.list, (List) obj);
    }
}
