package com.renvivel.perfectlib;

import com.renvivel.thirdparty.com.google.common.util.concurrent.y;
import java.util.concurrent.Callable;

/**
 * Defers MakeupCamInternal.getFutureResult until call runs. Anything that method throws leaves
 * call as the exception.
 */
final class FutureResultCallable implements Callable
{
    private final y future;

    private FutureResultCallable(final y future)
    {
        this.future = future;
    }

    public static Callable create(final y future)
    {
        return new FutureResultCallable(future);
    }

    @Override
    public Object call() throws Exception
    {
        return MakeupCamInternal.getFutureResult(this.future);
    }
}
