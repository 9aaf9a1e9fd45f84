/*
 * Runnable wrapper that calls SkuHandler.onSyncCallback for the captured sync callback. The call
 * can then be posted to a thread rather than made inline.
 */
package com.renvivel.perfectlib;

final class SyncCallbackRunnable2 implements Runnable
{

    private final SkuHandler.SyncServerCallback callback;

    private SyncCallbackRunnable2(SkuHandler.SyncServerCallback callback)
    {
        this.callback = callback;
    }

    public static Runnable create(final SkuHandler.SyncServerCallback callback)
    {
        return new SyncCallbackRunnable2(callback);
    }

    @Override
    public void run()
    {
        SkuHandler.onSyncCallback(callback);
    }
}
