/*
 * RxJava Function bound to one Map: apply casts each item to String and returns
 * SkuHandler.access$20500's result for that map and string.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.Map;

final class MapGetFunction implements Function {
    private final Map map;

    private MapGetFunction(Map map) {
        this.map = map;
    }

    public static Function create(Map map) {
        return new MapGetFunction(map);
    }

    @Override
    public Object apply(Object object) {
        return SkuHandler.access$20500(this.map, (String) object);
    }
}
