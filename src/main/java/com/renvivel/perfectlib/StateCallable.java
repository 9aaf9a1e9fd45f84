/*
 * Defers MakeupCamInternal.runStateTask for the camera instance captured by create until call
 * runs, so the task executes on the invoking thread and its exceptions surface from call.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class StateCallable implements Callable
{
    private final MakeupCamInternal makeupCam;

    private StateCallable(final MakeupCamInternal makeupCam)
    {
        this.makeupCam = makeupCam;
    }

    public static Callable create(final MakeupCamInternal makeupCam)
    {
        return new StateCallable(makeupCam);
    }

    @Override
    public Object call() throws Exception
    {
        return MakeupCamInternal.runStateTask(this.makeupCam);
    }
}
