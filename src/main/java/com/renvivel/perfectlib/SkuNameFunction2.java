/*
 * Stateless Guava Function singleton that maps a SkuData to the value SkuHandler.getSkuName
 * returns. Because it captures no state, one shared instance serves every transform.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;
import com.google.common.base.Function;

final class SkuNameFunction2 implements Function
{

    private static final SkuNameFunction2 INSTANCE = new SkuNameFunction2();

    private SkuNameFunction2()
    {
    }

    public static Function getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object apply(Object skuData)
    {
        return SkuHandler.getSkuName((SkuData) skuData);
    }
}
