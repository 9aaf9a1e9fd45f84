/*
 * Shared, stateless RxJava function that casts each emitted value to List and returns what
 * SkuHandler.access$17300 produces from it.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.List;

final class SkuGuidListFunction implements Function
{
    public static Function getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object apply(final Object list)
    {
        // Any non-List input raises ClassCastException here.
        return SkuHandler.access$17300((List) list);
    }

    private static final SkuGuidListFunction INSTANCE = new SkuGuidListFunction();

    private SkuGuidListFunction() {}
}
