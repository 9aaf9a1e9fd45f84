/*
 * Callable that fixes a SkuHandler, a boolean and a List at creation and returns
 * SkuHandler.access$19000 for them when called.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

final class SkuListCallable implements Callable
{
    private final SkuHandler handler;
    private final boolean flag;
    private final List list;

    public static Callable create(final SkuHandler handler,
                                  final boolean flag,
                                  final List list)
    {
        return new SkuListCallable(handler, flag, list);
    }

    @Override
    public Object call()
    {
        // No work happens at creation. It runs only when call() is invoked, and each invocation
        // repeats it with the same captured arguments.
        return SkuHandler.access$19000(handler, flag, list);
    }

    private SkuListCallable(final SkuHandler handler, final boolean flag, final List list)
    {
        this.handler = handler;
        this.flag = flag;
        this.list = list;
    }
}
