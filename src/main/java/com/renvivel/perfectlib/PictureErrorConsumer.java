/*
 * Routes a Throwable to MakeupCamInternal.onPictureError with the PictureCallback bound at
 * creation; PictureResultConsumer is its success counterpart.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class PictureErrorConsumer implements Consumer<Throwable>
{
    private final MakeupCam.PictureCallback callback;

    private PictureErrorConsumer(final MakeupCam.PictureCallback callback)
    {
        this.callback = callback;
    }

    public static Consumer create(final MakeupCam.PictureCallback callback)
    {
        return new PictureErrorConsumer(callback);
    }

    @Override
    public void accept(final Throwable throwable)
    {
        // Exceptions from the handler are not caught here.
        MakeupCamInternal.onPictureError(this.callback, throwable);
    }
}
