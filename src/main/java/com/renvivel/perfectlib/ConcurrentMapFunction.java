/*
 * RxJava Function that binds a ConcurrentHashMap and two plain maps at creation, and for each
 * String it receives returns SkuHandler.access$18200's result for those three maps plus that
 * string.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ConcurrentMapFunction implements Function {
    private final ConcurrentHashMap resultMap;
    private final Map map;
    private final Map skuMap;

    private ConcurrentMapFunction(ConcurrentHashMap resultMap, Map map, Map skuMap) {
        this.resultMap = resultMap;
        this.map = map;
        this.skuMap = skuMap;
    }

    public static Function create(ConcurrentHashMap resultMap, Map map, Map skuMap) {
        return new ConcurrentMapFunction(resultMap, map, skuMap);
    }

    @Override
    public Object apply(Object object) {
        // The same three map references are reused on every call, so any change access$18200 makes
        // to them is visible to later calls and to other holders of those maps.
        return SkuHandler.access$18200(this.resultMap, this.map, this.skuMap, (String) object);
    }
}
