/*
 * Shared, stateless RxJava function that casts each emitted value to android.util.Pair and returns
 * SkuHandler.access$19900 applied to it.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import io.reactivex.functions.Function;

final class SkuPairGetterFunction implements Function
{
    public static Function getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object apply(final Object pair)
    {
        // A non-Pair input raises ClassCastException before the handler runs.
        return SkuHandler.access$19900((Pair) pair);
    }

    private static final SkuPairGetterFunction INSTANCE = new SkuPairGetterFunction();

    private SkuPairGetterFunction() {}
}
