/*
 * Stateless singleton Guava Function, not an RxJava one, that casts its input to List and returns
 * ProductMappingUtility.mapEffectIds of it; non-List input throws ClassCastException.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Function;
import java.util.List;

final class ListFlattener2 implements Function
{
    private static final ListFlattener2 INSTANCE = new ListFlattener2();

    private ListFlattener2()
    {
    }

    public static Function getInstance()
    {
        return ListFlattener2.INSTANCE;
    }

    @Override
    public Object apply(final Object list)
    {
        return ProductMappingUtility.mapEffectIds((List)list);
    }
}
