/*
 * Shared, stateless RxJava function that casts each emitted value to List and returns
 * SkuHandler.access$16800 applied to it.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.List;

final class SkuListFunction implements Function
{
    public static Function getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object apply(final Object list)
    {
        return SkuHandler.access$16800((List) list);
    }

    private static final SkuListFunction INSTANCE = new SkuListFunction();

    private SkuListFunction() {}
}
