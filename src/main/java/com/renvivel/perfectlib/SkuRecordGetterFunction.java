/*
 * Shared, stateless RxJava function that maps each SkuItemRecord to the value of its getSkuGuid().
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuItemRecord;
import io.reactivex.functions.Function;

final class SkuRecordGetterFunction implements Function
{
    public static Function getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object apply(final Object record)
    {
        // Any input that is not a SkuItemRecord fails this cast with ClassCastException.
        return ((SkuItemRecord) record).getSkuGuid();
    }

    private static final SkuRecordGetterFunction INSTANCE = new SkuRecordGetterFunction();

    private SkuRecordGetterFunction() {}
}
