/*
 * RxJava mapping function holding one Map. For each emitted android.util.Pair, it returns
 * SkuHandler.access$16700 applied to that map and the pair.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import io.reactivex.functions.Function;

import java.util.Map;

final class SkuPairMapFunction implements Function
{
    private final Map map;

    public static Function create(final Map map)
    {
        return new SkuPairMapFunction(map);
    }

    @Override
    public Object apply(final Object productInfoPair)
    {
        // The map is the same object passed to create, not a copy.
        return SkuHandler.access$16700(map, (Pair) productInfoPair);
    }

    private SkuPairMapFunction(final Map map)
    {
        this.map = map;
    }
}
