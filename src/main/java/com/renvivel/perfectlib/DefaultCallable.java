/*
 * Stateless singleton Callable whose call defers to MakeupCamInternal.runDefaultTask; it holds no
 * fields, so one shared instance serves every caller.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class DefaultCallable implements Callable
{
    private static final DefaultCallable INSTANCE = new DefaultCallable();

    private DefaultCallable()
    {
    }

    public static Callable getInstance()
    {
        return DefaultCallable.INSTANCE;
    }

    @Override
    public Object call() throws Exception
    {
        return MakeupCamInternal.runDefaultTask();
    }
}
