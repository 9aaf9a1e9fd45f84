/*
 * Defers MakeupCamInternal.getFutureResult for a Guava ListenableFutureTask until call runs, so
 * the future is handed to the helper lazily.
 */
package com.renvivel.perfectlib;

import com.google.common.util.concurrent.ListenableFutureTask;
import java.util.concurrent.Callable;

final class FutureResultCallable implements Callable
{
    private final ListenableFutureTask future;

    private FutureResultCallable(final ListenableFutureTask future)
    {
        this.future = future;
    }

    public static Callable create(final ListenableFutureTask future)
    {
        return new FutureResultCallable(future);
    }

    @Override
    public Object call() throws Exception
    {
        // The task is held by reference, so the helper sees its state at call time, not at
        // creation.
        return MakeupCamInternal.getFutureResult(this.future);
    }
}
