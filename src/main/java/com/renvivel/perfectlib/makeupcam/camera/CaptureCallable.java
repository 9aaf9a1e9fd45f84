/*
 * Adapts a CameraEvent to a Callable. call runs the event's execute and returns that same event,
 * so a future built from it completes with the event after it has run.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import java.util.concurrent.Callable;

class CaptureCallable implements Callable {
    final MakeupCameraController controller;
    final CameraController.CameraEvent result;

    CaptureCallable(MakeupCameraController controller, CameraController.CameraEvent result) {
        this.controller = controller;
        this.result = result;
    }

    @Override
    public Object call() {
        return computeResult();
    }

    public CameraController.CameraEvent computeResult() {
        // If execute throws, the exception escapes call and no event is returned.
        result.execute();
        return result;
    }
}
