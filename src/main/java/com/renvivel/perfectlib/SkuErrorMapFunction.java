/*
 * RxJava mapping function that turns a Throwable into a value by returning SkuHandler.access$16300
 * applied to two Maps captured at creation and the Throwable.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.Map;

final class SkuErrorMapFunction implements Function
{
    private final Map firstMap, secondMap;

    public static Function create(final Map firstMap, final Map secondMap)
    {
        return new SkuErrorMapFunction(firstMap, secondMap);
    }

    @Override
    public Object apply(final Object t)
    {
        // The maps keep their positional order, firstMap then secondMap; a non-Throwable input
        // fails the cast.
        return SkuHandler.access$16300(firstMap, secondMap, (Throwable) t);
    }

    private SkuErrorMapFunction(final Map firstMap, final Map secondMap)
    {
        this.firstMap = firstMap;
        this.secondMap = secondMap;
    }
}
