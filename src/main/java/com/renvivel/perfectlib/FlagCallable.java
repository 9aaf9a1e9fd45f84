/*
 * Defers MakeupCamInternal.runFlagTask until call is invoked, passing the camera instance and the
 * boolean captured by create; no work happens at construction.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class FlagCallable implements Callable
{
    private final MakeupCamInternal makeupCam;
    private final boolean flag;

    private FlagCallable(final MakeupCamInternal makeupCam, final boolean flag)
    {
        this.makeupCam = makeupCam;
        this.flag = flag;
    }

    public static Callable create(final MakeupCamInternal makeupCam, final boolean flag)
    {
        return new FlagCallable(makeupCam, flag);
    }

    @Override
    public Object call() throws Exception
    {
        return MakeupCamInternal.runFlagTask(this.makeupCam, this.flag);
    }
}
