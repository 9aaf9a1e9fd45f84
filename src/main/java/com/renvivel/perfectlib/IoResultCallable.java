package com.renvivel.perfectlib;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * call() declares IOException, which Callable allows, so that failure from PerfectLib.loadSdkConfig
 * propagates uncaught.
 */
final class IoResultCallable implements Callable
{
    private static final IoResultCallable INSTANCE = new IoResultCallable();

    private IoResultCallable()
    {
    }

    public static Callable getInstance()
    {
        return IoResultCallable.INSTANCE;
    }

    @Override
    public Object call()
        throws IOException
    {
        return PerfectLib.loadSdkConfig();
    }
}
