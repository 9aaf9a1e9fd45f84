package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.disposables.b;

/**
 * Holds the given b and calls its a() each time run is invoked.
 */
final class DisposeRunnable implements Runnable
{
    private final b disposable;

    private DisposeRunnable(final b disposable)
    {
        this.disposable = disposable;
    }

    public static Runnable create(final b b)
    {
        return new DisposeRunnable(b);
    }

    @Override
    public void run()
    {
        this.disposable.a();
    }
}
