/*
 * Holds a frame listener, a frame and an index, and on run() delivers them through onFrame, so the
 * callback can be posted wherever a Runnable is accepted.
 */
package com.renvivel.perfectlib.makeupcam.camera;

class ListenerCallTask implements Runnable {
    final CameraController.FrameListener listener;
    final CameraController.CameraFrame2 frame;
    final int index;

    ListenerCallTask(CameraController.FrameListener frameListener, CameraController.CameraFrame2 cameraFrame, int number) {
        this.listener = frameListener;
        this.frame = cameraFrame;
        this.index = number;
    }

    @Override
    public void run() {
        this.listener.onFrame(this.frame, this.index);
    }
}
