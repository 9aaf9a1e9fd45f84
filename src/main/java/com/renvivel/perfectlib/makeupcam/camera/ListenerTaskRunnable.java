/*
 * Defers one ColorListener call. The frame, slot index and colour captured in the constructor are
 * passed to listener.apply on whichever thread calls run.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.perfectlib.ymk.model.MakeupModel;

class ListenerTaskRunnable implements Runnable {
    final CameraController.CameraFrame2 frame2;
    final CameraController.ColorListener listener;
    final MakeupModel.ArgbColor value;
    final int which;

    ListenerTaskRunnable(CameraController.ColorListener listener, CameraController.CameraFrame2 frame2, int which, MakeupModel.ArgbColor value) {
        this.listener = listener;
        this.frame2 = frame2;
        this.which = which;
        this.value = value;
    }

    @Override
    public void run() {
        this.listener.apply(this.frame2, this.which, this.value);
    }
}
