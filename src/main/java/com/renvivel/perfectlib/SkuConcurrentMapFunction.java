/*
 * RxJava mapping function holding a List and two Maps. For each emitted ConcurrentHashMap, it
 * returns what SkuHandler.access$17500 computes from the list, both maps and that result map. All
 * three fields are stored by reference and never replaced.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class SkuConcurrentMapFunction implements Function
{
    private final List skuList;
    private final Map firstMap;
    private final Map secondMap;

    public static Function create(final List skuList,
                                  final Map firstMap,
                                  final Map secondMap)
    {
        return new SkuConcurrentMapFunction(skuList, firstMap, secondMap);
    }

    @Override
    public Object apply(final Object results)
    {
        // The emitted value must be a ConcurrentHashMap itself; a plain HashMap or another Map
        // type fails this cast with ClassCastException.
        return SkuHandler.access$17500(skuList, firstMap, secondMap, (ConcurrentHashMap) results);
    }

    private SkuConcurrentMapFunction(final List skuList, final Map firstMap, final Map secondMap)
    {
        this.skuList = skuList;
        this.firstMap = firstMap;
        this.secondMap = secondMap;
    }
}
