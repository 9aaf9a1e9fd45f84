/*
 * RxJava Function that binds a Collection, a map, a ConcurrentHashMap and a second map at
 * creation, and for each List item returns SkuHandler.access$17800's result for all four plus the
 * list.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class SkuListMapFunction2 implements Function {
    private final Collection collection;
    private final Map map;
    private final ConcurrentHashMap resultMap;
    private final Map skuMap;

    private SkuListMapFunction2(Collection collection, Map map, ConcurrentHashMap resultMap, Map skuMap) {
        this.collection = collection;
        this.map = map;
        this.resultMap = resultMap;
        this.skuMap = skuMap;
    }

    public static Function create(Collection collection, Map map, ConcurrentHashMap resultMap, Map skuMap) {
        return new SkuListMapFunction2(collection, map, resultMap, skuMap);
    }

    @Override
    public Object apply(Object object) {
        // Argument order is collection, map, resultMap, skuMap, then the list; the bound
        // references are reused on every call, so changes to them carry over between items.
        return SkuHandler.access$17800(this.collection, this.map, this.resultMap, this.skuMap, (List) object);
    }
}
