/*
 * RxJava Action that, when run, calls onComplete on the DeleteSkusCallback captured at creation
 * and adds no logic of its own.
 */
package com.renvivel.perfectlib;

final class DeleteSkusCompleteAction implements io.reactivex.functions.Action
{
    public static io.reactivex.functions.Action create(final SkuHandler.DeleteSkusCallback callback)
    {
        return new DeleteSkusCompleteAction(callback);
    }

    @Override
    public void run()
    {
        // A null callback is accepted by create and only fails here, with NullPointerException.
        callback.onComplete();
    }

    private final SkuHandler.DeleteSkusCallback callback;

    private DeleteSkusCompleteAction(final SkuHandler.DeleteSkusCallback callback)
    {
        this.callback = callback;
    }
}
