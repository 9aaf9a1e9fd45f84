/*
 * Shared, stateless RxJava function that casts each emitted value to String and returns
 * SkuHandler.access$16400 applied to it.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class SkuStringFunction implements Function
{
    public static Function getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object apply(final Object sku)
    {
        return SkuHandler.access$16400((String) sku);
    }

    private static final SkuStringFunction INSTANCE = new SkuStringFunction();

    private SkuStringFunction() {}
}
