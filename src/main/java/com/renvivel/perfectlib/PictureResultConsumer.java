/*
 * Delivers a CapturedPicture to MakeupCamInternal.onPictureResult together with the
 * PictureCallback captured at creation, so a capture stream can end in a static handler.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.PictureCapturer.CapturedPicture;
import io.reactivex.functions.Consumer;

final class PictureResultConsumer implements Consumer<CapturedPicture>
{
    private final MakeupCam.PictureCallback callback;

    private PictureResultConsumer(final MakeupCam.PictureCallback callback)
    {
        this.callback = callback;
    }

    public static Consumer create(final MakeupCam.PictureCallback callback)
    {
        return new PictureResultConsumer(callback);
    }

    @Override
    public void accept(final CapturedPicture picture)
    {
        // Runs once per emitted picture.
        MakeupCamInternal.onPictureResult(this.callback, picture);
    }
}
