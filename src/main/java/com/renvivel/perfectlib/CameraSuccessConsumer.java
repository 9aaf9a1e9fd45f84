/*
 * Delivers a CameraEvent to MakeupCamInternal.onCameraSuccess together with the callback bound at
 * creation, so a stream subscription can end in a static handler.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.CameraController.CameraEvent;
import io.reactivex.functions.Consumer;

final class CameraSuccessConsumer implements Consumer<CameraEvent>
{
    private final MakeupCam.Callback callback;

    private CameraSuccessConsumer(final MakeupCam.Callback callback)
    {
        this.callback = callback;
    }

    public static Consumer create(final MakeupCam.Callback callback)
    {
        return new CameraSuccessConsumer(callback);
    }

    @Override
    public void accept(final CameraEvent event)
    {
        // Exceptions from onCameraSuccess escape accept; this class does not catch them.
        MakeupCamInternal.onCameraSuccess(this.callback, event);
    }
}
