/*
 * Stateless singleton that SkuDao2.getItemGuids uses as its Observable map step, so one instance
 * serves every call.
 */
package com.renvivel.perfectlib.ymk.database.ymk.sku;

import io.reactivex.functions.Function;

/**
 * Maps a {@link SkuItemRecord} to its item GUID.
 */
final class SkuToValueFunction implements Function
{
    private static final SkuToValueFunction INSTANCE = new SkuToValueFunction();

    private SkuToValueFunction()
    {
    }

    public static Function getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object apply(Object input) {
        // The raw Function type forces this cast, and any input that is not a SkuItemRecord throws
        // ClassCastException.
        return ((SkuItemRecord) input).getItemGuid();
    }
}
