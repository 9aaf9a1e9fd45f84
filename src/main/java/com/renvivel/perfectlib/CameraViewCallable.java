package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * The MakeupCam constructor waits until call(), with the view and the flag fixed at creation.
 */
final class CameraViewCallable implements Callable {
    private final CameraView view;
    private final boolean enabled;

    private CameraViewCallable(CameraView cameraView, boolean enabled) {
        this.view = cameraView;
        this.enabled = enabled;
    }

    public static Callable create(CameraView cameraView, boolean enabled) {
        return new CameraViewCallable(cameraView, enabled);
    }

    @Override
    public Object call() {
        return new MakeupCam(this.view, this.enabled);
    }
}
