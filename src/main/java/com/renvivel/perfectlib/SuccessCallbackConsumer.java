/*
 * Passes each CameraEvent to MakeupCamInternal.onCallbackSuccess with the id and callback captured
 * at creation; CallbackErrorConsumer takes the same pair for the error path.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.CameraController.CameraEvent;
import io.reactivex.functions.Consumer;

final class SuccessCallbackConsumer implements Consumer<CameraEvent>
{
    private final String id;
    private final MakeupCam.Callback callback;

    private SuccessCallbackConsumer(final String id, final MakeupCam.Callback callback)
    {
        this.id = id;
        this.callback = callback;
    }

    public static Consumer create(final String id, final MakeupCam.Callback callback)
    {
        return new SuccessCallbackConsumer(id, callback);
    }

    @Override
    public void accept(final CameraEvent event)
    {
        // The id, callback, event argument order mirrors the error path's id, callback, throwable.
        MakeupCamInternal.onCallbackSuccess(this.id, this.callback, event);
    }
}
