/*
 * Captures a frame encoder, a frame and an integer index when built. Each run() replays them as
 * encodeFrame(frame, index), so the call can be queued anywhere a Runnable is accepted.
 */
package com.renvivel.perfectlib.makeupcam.camera;

final class FrameCancelTask implements Runnable {
    private final CameraController.FrameEncoder target;
    private final CameraController.CameraFrame2 frame;
    private final int index;

    private FrameCancelTask(CameraController.FrameEncoder target, CameraController.CameraFrame2 frame, int index) {
        this.target = target;
        this.frame = frame;
        this.index = index;
    }

    public static Runnable create(CameraController.FrameEncoder target, CameraController.CameraFrame2 frame, int index) {
        return new FrameCancelTask(target, frame, index);
    }

    @Override
    public void run() {
        target.encodeFrame(frame, index);
    }
}
