/*
 * Stateless singleton RxJava Function that casts its input to List and returns
 * MakeupCamInternal.normalizeList of it; a non-List input throws ClassCastException.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import java.util.List;

final class ListNormalizer implements Function
{
    private static final ListNormalizer INSTANCE = new ListNormalizer();

    private ListNormalizer()
    {
    }

    public static Function getInstance()
    {
        return ListNormalizer.INSTANCE;
    }

    @Override
    public Object apply(final Object list)
    {
        return MakeupCamInternal.normalizeList((List)list);
    }
}
