/*
 * Defers PhotoMakeupEngine.access$7200 on two engine instances captured at creation and returns
 * its result from call(). The arguments keep their order, first then second, and nothing stops
 * them from being the same object.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class TwoOwnerCallable implements Callable
{
    private final PhotoMakeupEngine first;
    private final PhotoMakeupEngine second;

    private TwoOwnerCallable(final PhotoMakeupEngine first, final PhotoMakeupEngine second)
    {
        this.first = first;
        this.second = second;
    }

    public static Callable create(final PhotoMakeupEngine photoMakeupEngine, final PhotoMakeupEngine photoMakeupEngine2)
    {
        return new TwoOwnerCallable(photoMakeupEngine, photoMakeupEngine2);
    }

    @Override
    public Object call()
    {
        return PhotoMakeupEngine.access$7200(this.first, this.second);
    }
}
