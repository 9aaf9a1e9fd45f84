/*
 * Captures a frame queue, a frame and an index when built and, once run, passes them to
 * enqueueFrame. The frame is held by reference, so changes made to it before run() are seen by the
 * call.
 */
package com.renvivel.perfectlib.makeupcam.camera;

final class FrameDispatchTask implements Runnable {
    private final CameraController.FrameQueue target;
    private final CameraController.CameraFrame2 frame;
    private final int index;

    private FrameDispatchTask(CameraController.FrameQueue target, CameraController.CameraFrame2 frame, int index) {
        this.target = target;
        this.frame = frame;
        this.index = index;
    }

    public static Runnable create(CameraController.FrameQueue target, CameraController.CameraFrame2 frame, int index) {
        return new FrameDispatchTask(target, frame, index);
    }

    @Override
    public void run() {
        target.enqueueFrame(frame, index);
    }
}
