/*
 * RxJava Consumer that forwards each CameraEvent it receives to the static
 * MakeupCamInternal.notifyCameraEvent, together with the MakeupCam.Callback fixed at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.CameraSession.CameraEvent;
import io.reactivex.functions.Consumer;

final class CameraResultConsumer implements Consumer {
    private final MakeupCam.Callback callback;

    private CameraResultConsumer(MakeupCam.Callback callback) {
        this.callback = callback;
    }

    public static Consumer create(MakeupCam.Callback callback) {
        return new CameraResultConsumer(callback);
    }

    @Override
    public void accept(Object obj) {
        // The callback is passed on as it was captured, and this consumer adds no null check of
        // its own.
        MakeupCamInternal.notifyCameraEvent(this.callback, (CameraEvent) obj);
    }
}
