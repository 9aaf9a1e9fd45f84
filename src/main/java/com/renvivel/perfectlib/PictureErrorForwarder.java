/*
 * Sends a Throwable to MakeupCamInternal.forwardPictureError with the PictureCallback bound at
 * creation; it differs from PictureErrorConsumer only in which static handler it calls.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class PictureErrorForwarder implements Consumer<Throwable>
{
    private final MakeupCam.PictureCallback callback;

    private PictureErrorForwarder(final MakeupCam.PictureCallback callback)
    {
        this.callback = callback;
    }

    public static Consumer create(final MakeupCam.PictureCallback callback)
    {
        return new PictureErrorForwarder(callback);
    }

    @Override
    public void accept(final Throwable throwable)
    {
        MakeupCamInternal.forwardPictureError(this.callback, throwable);
    }
}
