/*
 * Action that calls onReleased on the PhotoMakeup.ReleaseCallback captured at creation each time
 * it runs. A null callback only fails when run, with a NullPointerException.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

final class ReleaseCallbackAction implements Action
{
    private final PhotoMakeup.ReleaseCallback callback;

    private ReleaseCallbackAction(final PhotoMakeup.ReleaseCallback releaseCallback)
    {
        this.callback = releaseCallback;
    }

    public static Action create(final PhotoMakeup.ReleaseCallback releaseCallback)
    {
        return new ReleaseCallbackAction(releaseCallback);
    }

    @Override
    public void run()
    {
        this.callback.onReleased();
    }
}
