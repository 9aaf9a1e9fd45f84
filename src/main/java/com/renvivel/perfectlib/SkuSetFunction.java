/*
 * RxJava mapping function that fixes one boolean at creation. For each emitted SkuSet, it returns
 * SkuHandler.access$19700 applied to that flag and the set.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSet;
import io.reactivex.functions.Function;

final class SkuSetFunction implements Function
{
    private final boolean flag;

    public static Function create(final boolean flag)
    {
        return new SkuSetFunction(flag);
    }

    @Override
    public Object apply(final Object skuSet)
    {
        // The input must be a SkuSet, or the cast throws ClassCastException.
        return SkuHandler.access$19700(flag, (SkuSet) skuSet);
    }

    private SkuSetFunction(final boolean flag)
    {
        this.flag = flag;
    }
}
