/*
 * Runs one frame update for slot which, then passes that slot's handle to the shared
 * MakeupEngineState. The handle is read only after apply returns, so the engine gets whatever
 * handle the slot holds after the update.
 */
package com.renvivel.perfectlib.makeupcam.camera;

class UpdateRunnable implements Runnable {
    final CameraController.CameraFrame2 session;
    final CameraController.FrameUpdater state;
    final int which;

    UpdateRunnable(CameraController.FrameUpdater state, CameraController.CameraFrame2 session, int which) {
        this.state = state;
        this.session = session;
        this.which = which;
    }

    @Override
    public void run() {
        this.state.apply(this.session, this.which);
        MakeupEngineState.getInstance().update(this.session.getSlot(this.which).handle);
    }
}
