/*
 * Captures a MakeupCam so that a later run() can pass it to the static MakeupCam.releaseCamera,
 * which lets the release be queued as a Runnable.
 */
package com.renvivel.perfectlib;

final class CameraCloseRunnable implements Runnable {
    private final MakeupCam cam;

    private CameraCloseRunnable(MakeupCam makeupCam) {
        this.cam = makeupCam;
    }

    public static Runnable create(MakeupCam makeupCam) {
        return new CameraCloseRunnable(makeupCam);
    }

    @Override
    public void run() {
        MakeupCam.releaseCamera(this.cam);
    }
}
