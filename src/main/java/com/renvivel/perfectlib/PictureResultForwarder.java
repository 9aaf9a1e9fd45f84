/*
 * Passes a CapturedPicture to MakeupCamInternal.forwardPictureResult with the PictureCallback
 * bound at creation; it matches PictureResultConsumer except for the static handler it calls.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.PictureCapturer.CapturedPicture;
import io.reactivex.functions.Consumer;

final class PictureResultForwarder implements Consumer<CapturedPicture>
{
    private final MakeupCam.PictureCallback callback;

    private PictureResultForwarder(final MakeupCam.PictureCallback callback)
    {
        this.callback = callback;
    }

    public static Consumer create(final MakeupCam.PictureCallback callback)
    {
        return new PictureResultForwarder(callback);
    }

    @Override
    public void accept(final CapturedPicture picture)
    {
        // Exceptions from the handler escape accept uncaught.
        MakeupCamInternal.forwardPictureResult(this.callback, picture);
    }
}
