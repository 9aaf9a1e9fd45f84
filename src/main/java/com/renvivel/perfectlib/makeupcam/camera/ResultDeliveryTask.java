/*
 * Carries a frame and a colour model to a result handler, calling deliverResult when run.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.perfectlib.ymk.model.YmkModel;

class ResultDeliveryTask implements Runnable {
    final CameraController.ResultHandler listener;
    final CameraController.CameraFrame2 frame;
    final YmkModel.ArgbColor model;

    ResultDeliveryTask(CameraController.ResultHandler saveListener,
                         CameraController.CameraFrame2 frame,
                         YmkModel.ArgbColor model) {
        this.listener = saveListener;
        this.frame = frame;
        this.model = model;
    }

    @Override
    public void run() {
        // The middle argument is always 0 here; no constructor parameter can change it.
        this.listener.deliverResult(this.frame, 0, this.model);
    }
}
