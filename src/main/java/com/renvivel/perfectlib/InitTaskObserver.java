/*
 * Waits on a future before starting initialization. On success it runs PerfectLib.runInitPipeline
 * with the model source, release future, configuration and callback captured at creation. On
 * failure it logs an error and fails the release future with the same Throwable, so the error
 * travels on through that future.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.guava.LoggingFutureCallback;
import com.renvivel.common.utility.Logger;
import com.google.common.util.concurrent.SettableFuture;

final class InitTaskObserver extends LoggingFutureCallback<Object>
{
    final PerfectLib.ModelSource initTask;
    final SettableFuture releaseTask;
    final Configuration configuration;
    final PerfectLib.InitialCallbackWrapper initCallback;

    InitTaskObserver(final PerfectLib.ModelSource initTask, final SettableFuture releaseTask, final Configuration configuration, final PerfectLib.InitialCallbackWrapper initCallback)
    {
        super();
        this.initTask = initTask;
        this.releaseTask = releaseTask;
        this.configuration = configuration;
        this.initCallback = initCallback;
    }

    @Override
    public void onSuccess(final Object o)
    {
        PerfectLib.runInitPipeline(this.initTask, this.releaseTask, this.configuration, this.initCallback);
    }

    @Override
    public void onFailure(final Throwable t)
    {
        Logger.error("PerfectLib", "Init task waits for release task but release task failed. This should not happen!!", t);
        // Per Guava, setException completes the future exceptionally only if it is not already
        // done; otherwise the call has no effect.
        this.releaseTask.setException(t);
    }
}
