/*
 * Reports a stored position for the owner's preview surface to the frame handler. The handler and
 * surface are read from the owner only when run() executes, not when the task is built.
 */
package com.renvivel.perfectlib.makeupcam.camera;

class PositionChangeTask implements Runnable {
    final CameraController.PreviewHost owner;
    final int position;

    PositionChangeTask(CameraController.PreviewHost owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        this.owner.this$0.frameHandler.onPositionChanged(this.owner.previewSurface, this.position);
    }
}
