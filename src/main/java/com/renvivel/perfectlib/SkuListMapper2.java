package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;

/**
 * Ignores its input and always returns the captured SKU, so the chain yields SkuData rather than
 * download results.
 */
final class SkuListMapper2 implements com.renvivel.thirdparty.io.reactivex.functions.g
{
    private final SkuData sku;

    private SkuListMapper2(final SkuData sku)
    {
        this.sku = sku;
    }

    public static com.renvivel.thirdparty.io.reactivex.functions.g create(final SkuData sku)
    {
        return new SkuListMapper2(sku);
    }

    @Override
    public Object a(final Object v)
    {
        return sku;
    }
}
