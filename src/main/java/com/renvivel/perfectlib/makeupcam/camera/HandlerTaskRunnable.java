/*
 * Defers one HandlerColorTask call. The frame, slot index and colour captured in the constructor
 * are passed to task.apply on whichever thread calls run.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.perfectlib.ymk.model.MakeupModel;

class HandlerTaskRunnable implements Runnable {
    final CameraController.CameraFrame2 frame2;
    final CameraController.HandlerColorTask task;
    final MakeupModel.ArgbColor value;
    final int which;

    HandlerTaskRunnable(CameraController.HandlerColorTask task, CameraController.CameraFrame2 frame2, int which, MakeupModel.ArgbColor value) {
        this.task = task;
        this.frame2 = frame2;
        this.which = which;
        this.value = value;
    }

    @Override
    public void run() {
        this.task.apply(this.frame2, this.which, this.value);
    }
}
