package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * Defers MakeupCamInternal.runEffectNameTask for the stored name until call runs.
 */
final class EffectNameCallable implements Callable
{
    private final String name;

    private EffectNameCallable(final String name)
    {
        this.name = name;
    }

    public static Callable create(final String name)
    {
        return new EffectNameCallable(name);
    }

    @Override
    public Object call() throws Exception
    {
        return MakeupCamInternal.runEffectNameTask(this.name);
    }
}
