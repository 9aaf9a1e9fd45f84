/*
 * Stateless singleton Guava Function that casts its input to List and returns
 * MakeupCamInternal.transformList of it; non-List input fails with ClassCastException.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Function;
import java.util.List;

final class ListTransformer2 implements Function
{
    private static final ListTransformer2 INSTANCE = new ListTransformer2();

    private ListTransformer2()
    {
    }

    public static Function getInstance()
    {
        return ListTransformer2.INSTANCE;
    }

    @Override
    public Object apply(final Object list)
    {
        return MakeupCamInternal.transformList((List)list);
    }
}
