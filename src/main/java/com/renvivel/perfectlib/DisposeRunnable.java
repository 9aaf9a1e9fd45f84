/*
 * Wraps a CompositeDisposable so that it can be disposed later through any Runnable slot.
 */
package com.renvivel.perfectlib;

import io.reactivex.disposables.CompositeDisposable;

final class DisposeRunnable implements Runnable
{
    private final CompositeDisposable disposable;

    private DisposeRunnable(final CompositeDisposable disposable)
    {
        this.disposable = disposable;
    }

    public static Runnable create(final CompositeDisposable b)
    {
        return new DisposeRunnable(b);
    }

    @Override
    public void run()
    {
        // Disposing a CompositeDisposable disposes every member it holds and marks it disposed, so
        // a second run has no further effect.
        this.disposable.dispose();
    }
}
