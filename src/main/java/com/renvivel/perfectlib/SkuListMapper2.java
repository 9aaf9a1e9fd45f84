/*
 * Ignores its input and returns the captured SKU; downloadSkuByProtocolMethod uses it to turn the
 * list of finished task results back into that SkuData.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;

final class SkuListMapper2 implements io.reactivex.functions.Function
{
    private final SkuData sku;

    private SkuListMapper2(final SkuData sku)
    {
        this.sku = sku;
    }

    public static io.reactivex.functions.Function create(final SkuData sku)
    {
        return new SkuListMapper2(sku);
    }

    @Override
    public Object apply(final Object v)
    {
        return sku;
    }
}
