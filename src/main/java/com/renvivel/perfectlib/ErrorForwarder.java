/*
 * Forwards an RxJava error Throwable to MakeupCamInternal.forwardError with the MakeupCam.Callback
 * captured at creation, so a subscription can use a static handler.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class ErrorForwarder implements Consumer<Throwable>
{
    private final MakeupCam.Callback callback;

    private ErrorForwarder(final MakeupCam.Callback callback)
    {
        this.callback = callback;
    }

    public static Consumer create(final MakeupCam.Callback callback)
    {
        return new ErrorForwarder(callback);
    }

    @Override
    public void accept(final Throwable throwable)
    {
        MakeupCamInternal.forwardError(this.callback, throwable);
    }
}
