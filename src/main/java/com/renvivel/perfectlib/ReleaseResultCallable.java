package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * The single instance is built in a static initializer. Each call returns whatever
 * PerfectLib.clearLooks yields.
 */
final class ReleaseResultCallable implements Callable
{
    private static final ReleaseResultCallable INSTANCE;

    static {
        INSTANCE = new ReleaseResultCallable();
    }

    private ReleaseResultCallable()
    {
    }

    public static Callable getInstance()
    {
        return ReleaseResultCallable.INSTANCE;
    }

    @Override
    public Object call()
    {
        return PerfectLib.clearLooks();
    }
}
