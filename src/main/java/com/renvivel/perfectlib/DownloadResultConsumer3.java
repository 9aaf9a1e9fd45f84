/*
 * Passes each CameraEvent to MakeupCamInternal.onDownloadAndApplyResult, together with the id and
 * DownloadAndApplyCallback captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.CameraController.CameraEvent;
import io.reactivex.functions.Consumer;

final class DownloadResultConsumer3 implements Consumer<CameraEvent>
{
    /**
     * The same id goes to the handler with every event this instance receives, so one instance
     * serves one id.
     */
    private final String id;
    private final MakeupCam.DownloadAndApplyCallback callback;

    private DownloadResultConsumer3(final String id, final MakeupCam.DownloadAndApplyCallback callback)
    {
        this.id = id;
        this.callback = callback;
    }

    public static Consumer create(final String id, final MakeupCam.DownloadAndApplyCallback callback)
    {
        return new DownloadResultConsumer3(id, callback);
    }

    @Override
    public void accept(final CameraEvent event)
    {
        MakeupCamInternal.onDownloadAndApplyResult(this.id, this.callback, event);
    }
}
