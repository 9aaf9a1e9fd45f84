/*
 * Packages a processFrame(frame, index) call on a frame processor as a Runnable. The three values
 * are fixed by create(), and each call to run() repeats the same call.
 */
package com.renvivel.perfectlib.makeupcam.camera;

final class FrameQueueTask implements Runnable {
    private final CameraController.FrameProcessor target;
    private final CameraController.CameraFrame2 frame;
    private final int index;

    private FrameQueueTask(CameraController.FrameProcessor target, CameraController.CameraFrame2 frame, int index) {
        this.target = target;
        this.frame = frame;
        this.index = index;
    }

    public static Runnable create(CameraController.FrameProcessor target, CameraController.CameraFrame2 frame, int index) {
        return new FrameQueueTask(target, frame, index);
    }

    @Override
    public void run() {
        target.processFrame(frame, index);
    }
}
