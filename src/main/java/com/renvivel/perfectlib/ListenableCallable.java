/*
 * Defers MakeupCamInternal.runListenableTask until call runs, passing the camera instance, a
 * ListenableFutureTask and a ListenableFuture captured at creation.
 */
package com.renvivel.perfectlib;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;
import java.util.concurrent.Callable;

final class ListenableCallable implements Callable
{
    private final MakeupCamInternal makeupCam;
    /**
     * future is the task object and input is a separate ListenableFuture; both reach the helper by
     * reference, so the helper sees their state at call time.
     */
    private final ListenableFutureTask future;
    private final ListenableFuture input;

    private ListenableCallable(final MakeupCamInternal makeupCam, final ListenableFutureTask future, final ListenableFuture input)
    {
        this.makeupCam = makeupCam;
        this.future = future;
        this.input = input;
    }

    public static Callable create(final MakeupCamInternal makeupCam, final ListenableFutureTask future, final ListenableFuture input)
    {
        return new ListenableCallable(makeupCam, future, input);
    }

    @Override
    public Object call() throws Exception
    {
        return MakeupCamInternal.runListenableTask(this.makeupCam, this.future, this.input);
    }
}
