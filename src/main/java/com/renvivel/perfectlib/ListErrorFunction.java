/*
 * Error-mapping function for RxJava. It hands the caught Throwable, together with a list captured
 * at creation, to SkuHandler.onListError and returns whatever that call returns.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import java.util.List;

final class ListErrorFunction implements Function
{

    private final List list;

    private ListErrorFunction(List list)
    {
        this.list = list;
    }

    public static Function create(List list)
    {
        return new ListErrorFunction(list);
    }

    @Override
    public Object apply(Object throwable)
    {
        return SkuHandler.onListError(list, (Throwable) throwable);
    }
}
