package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

/**
 * RxJava Function bound to one List at creation: apply casts each item to Map and returns
 * SkuHandler.access$18100 applied to the bound list first and that map second.
 */
final class ListMapFunction implements Function {
    private final List list;

    private ListMapFunction(List list) {
        this.list = list;
    }

    public static Function create(List list) {
        return new ListMapFunction(list);
    }

    @Override
    public Object apply(Object object) {
        return SkuHandler.access$18100(this.list, (Map) object);
    }
}
