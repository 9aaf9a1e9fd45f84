/*
 * RxJava mapping function holding two Maps. For each emitted List, it returns what
 * SkuHandler.access$16200 computes from the maps and that list.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

final class SkuListMapFunction implements Function
{
    private final Map firstMap, secondMap;

    public static Function create(final Map firstMap, final Map secondMap)
    {
        return new SkuListMapFunction(firstMap, secondMap);
    }

    @Override
    public Object apply(final Object list)
    {
        // Maps are passed in constructor order, firstMap then secondMap; a non-List input fails
        // the cast.
        return SkuHandler.access$16200(firstMap, secondMap, (List) list);
    }

    private SkuListMapFunction(final Map firstMap, final Map secondMap)
    {
        this.firstMap = firstMap;
        this.secondMap = secondMap;
    }
}
