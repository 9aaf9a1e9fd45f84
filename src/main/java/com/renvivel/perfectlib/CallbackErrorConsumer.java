/*
 * Adapts an RxJava error signal into a call to MakeupCamInternal.onCallbackError, carrying the id
 * and callback captured at construction along with the Throwable.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class CallbackErrorConsumer implements Consumer<Throwable>
{
    private final String id;
    private final MakeupCam.Callback callback;

    private CallbackErrorConsumer(final String id, final MakeupCam.Callback callback)
    {
        this.id = id;
        this.callback = callback;
    }

    public static Consumer create(final String id, final MakeupCam.Callback callback)
    {
        return new CallbackErrorConsumer(id, callback);
    }

    @Override
    public void accept(final Throwable throwable)
    {
        // The id, callback, throwable argument order matches the static handler's parameters, and
        // the same id goes out with every error.
        MakeupCamInternal.onCallbackError(this.id, this.callback, throwable);
    }
}
