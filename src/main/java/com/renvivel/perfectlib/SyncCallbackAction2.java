/*
 * RxJava Action that invokes SkuHandler.onSyncCallbackAction with the sync callback captured at
 * creation. It holds no other state, so running it repeatedly repeats the same call.
 */
package com.renvivel.perfectlib;

final class SyncCallbackAction2 implements io.reactivex.functions.Action
{

    private final SkuHandler.SyncServerCallback callback;

    private SyncCallbackAction2(SkuHandler.SyncServerCallback callback)
    {
        this.callback = callback;
    }

    public static io.reactivex.functions.Action create(
            final SkuHandler.SyncServerCallback callback)
    {
        return new SyncCallbackAction2(callback);
    }

    @Override
    public void run()
    {
        SkuHandler.onSyncCallbackAction(callback);
    }
}
