/*
 * Shared, stateless RxJava function that casts each emitted value to SkuResult and returns what
 * SkuHandler.access$16900 produces from it.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.sku.SkuResult;
import io.reactivex.functions.Function;

final class SkuItemFunction
        implements Function
{
    public static Function getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object apply(final Object result)
    {
        // A non-SkuResult input fails here with ClassCastException.
        return SkuHandler.access$16900((SkuResult) result);
    }

    private static final SkuItemFunction INSTANCE = new SkuItemFunction();

    private SkuItemFunction() {}
}
