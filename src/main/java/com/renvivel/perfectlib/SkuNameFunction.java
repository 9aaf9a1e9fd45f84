/*
 * Shared, stateless RxJava function that casts each emitted value to String and returns
 * SkuHandler.access$7000 applied to it.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final class SkuNameFunction implements Function
{
    public static Function getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object apply(final Object skuName)
    {
        return SkuHandler.access$7000((String) skuName);
    }

    private static final SkuNameFunction INSTANCE = new SkuNameFunction();

    private SkuNameFunction() {}
}
