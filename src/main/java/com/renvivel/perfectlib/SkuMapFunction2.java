/*
 * A stateless singleton Guava Function that casts each input to SkuItemRecord and returns what
 * ApplyEffectUtility.mapSkuGuid gives for it; any other input type fails the cast.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuItemRecord;
import com.google.common.base.Function;

final class SkuMapFunction2 implements Function
{
    private static final SkuMapFunction2 INSTANCE = new SkuMapFunction2();

    private SkuMapFunction2() {}

    public static Function getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object apply(Object o)
    {
        SkuItemRecord record = (SkuItemRecord) o;
        return ApplyEffectUtility.mapSkuGuid(record);
    }
}
