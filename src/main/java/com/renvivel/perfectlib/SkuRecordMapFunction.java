/*
 * RxJava mapping function holding two Maps. For each emitted SkuData, it returns what
 * SkuHandler.access$17000 computes from the maps and that data.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;
import io.reactivex.functions.Function;

import java.util.Map;

final class SkuRecordMapFunction implements Function
{
    private final Map firstMap, secondMap;

    public static Function create(final Map firstMap, final Map secondMap)
    {
        return new SkuRecordMapFunction(firstMap, secondMap);
    }

    @Override
    public Object apply(final Object data)
    {
        // Maps keep their constructor order, firstMap then secondMap; a non-SkuData input fails
        // the cast.
        return SkuHandler.access$17000(firstMap, secondMap, (SkuData) data);
    }

    private SkuRecordMapFunction(final Map firstMap, final Map secondMap)
    {
        this.firstMap = firstMap;
        this.secondMap = secondMap;
    }
}
