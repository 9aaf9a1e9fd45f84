/*
 * Defers a renderFrame(frame, index) call on a frame renderer. create() stores the renderer, frame
 * and index in final fields, and each run() forwards exactly those values to the renderer.
 */
package com.renvivel.perfectlib.makeupcam.camera;

final class FrameRetryTask implements Runnable {
    private final CameraController.FrameRenderer target;
    private final CameraController.CameraFrame2 frame;
    private final int index;

    private FrameRetryTask(CameraController.FrameRenderer target, CameraController.CameraFrame2 frame, int index) {
        this.target = target;
        this.frame = frame;
        this.index = index;
    }

    public static Runnable create(CameraController.FrameRenderer target, CameraController.CameraFrame2 frame, int index) {
        return new FrameRetryTask(target, frame, index);
    }

    @Override
    public void run() {
        target.renderFrame(frame, index);
    }
}
