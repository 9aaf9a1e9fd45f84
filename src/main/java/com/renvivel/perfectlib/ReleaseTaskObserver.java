/*
 * Waits on a future before releasing. On success it runs PerfectLib.runReleaseChain with the
 * release future captured at creation. On failure it logs a warning and completes the release
 * future normally with the value "PerfectLib" rather than with the exception.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.guava.LoggingFutureCallback;
import com.renvivel.common.utility.Logger;
import com.google.common.util.concurrent.SettableFuture;

final class ReleaseTaskObserver extends LoggingFutureCallback<Object>
{
    final SettableFuture releaseTask;

    ReleaseTaskObserver(final SettableFuture releaseTask)
    {
        super();
        this.releaseTask = releaseTask;
    }

    @Override
    public void onSuccess(final Object o)
    {
        PerfectLib.runReleaseChain(this.releaseTask);
    }

    @Override
    public void onFailure(final Throwable t)
    {
        Logger.warn("PerfectLib", "Release task waits for init task but init task failed. So, it already released SDK", t);
        this.releaseTask.set("PerfectLib");
    }
}
