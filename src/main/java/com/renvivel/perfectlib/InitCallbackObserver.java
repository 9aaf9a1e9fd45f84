/*
 * Passes a future's outcome to the init callback wrapper. Success calls notifyInitialized and
 * ignores the result value, and failure hands the Throwable to notifyFailure.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.guava.LoggingFutureCallback;

final class InitCallbackObserver extends LoggingFutureCallback<Object>
{
    final PerfectLib.InitialCallbackWrapper callback;

    InitCallbackObserver(final PerfectLib.InitialCallbackWrapper callback)
    {
        super();
        this.callback = callback;
    }

    @Override
    public void onSuccess(final Object o)
    {
        this.callback.notifyInitialized();
    }

    @Override
    public void onFailure(final Throwable t)
    {
        this.callback.notifyFailure(t);
    }
}
