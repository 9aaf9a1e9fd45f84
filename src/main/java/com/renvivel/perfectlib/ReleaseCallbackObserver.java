/*
 * Notifies a PerfectLib.ReleaseCallback when a future completes. onSuccess and onFailure do
 * nothing, and only onFinally calls onReleased, so the callback gets no success or failure detail.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.guava.LoggingFutureCallback;

final class ReleaseCallbackObserver extends LoggingFutureCallback<Object>
{
    final PerfectLib.ReleaseCallback callback;

    ReleaseCallbackObserver(final PerfectLib.ReleaseCallback callback)
    {
        super();
        this.callback = callback;
    }

    @Override
    public void onSuccess(final Object o)
    {
    }

    @Override
    public void onFailure(final Throwable t)
    {
    }

    @Override
    public void onFinally()
    {
        this.callback.onReleased();
    }
}
