/*
 * Forwards each CameraEvent emitted by an RxJava stream to MakeupCamInternal.onCameraState, with
 * the callback captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.CameraController.CameraEvent;
import io.reactivex.functions.Consumer;

final class CameraStateConsumer implements Consumer<CameraEvent>
{
    private final MakeupCam.Callback callback;

    private CameraStateConsumer(final MakeupCam.Callback callback)
    {
        this.callback = callback;
    }

    public static Consumer create(final MakeupCam.Callback callback)
    {
        return new CameraStateConsumer(callback);
    }

    @Override
    public void accept(final CameraEvent event)
    {
        // Runs once per emitted event, so repeated events reach onCameraState repeatedly.
        MakeupCamInternal.onCameraState(this.callback, event);
    }
}
