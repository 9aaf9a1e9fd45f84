/*
 * Turns face detection callbacks into the outcome of one RxJava Single: a finished detection emits
 * the face list, and a cancellation fails it.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.engine.FaceInfo;
import com.renvivel.perfectlib.ymk.kernelctrl.VenusHelper;
import java.util.List;
import java.util.concurrent.CancellationException;

final class KernelResultCallback implements VenusHelper.DetectionCallback {


    final io.reactivex.SingleEmitter emitter;

    KernelResultCallback(io.reactivex.SingleEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onDetectionFinished(List<FaceInfo> faceInfoList) {
        emitter.onSuccess(faceInfoList);
    }

    @Override
    public void onDetectionCancelled() {
        // tryOnError drops the error instead of sending it to the global handler if the Single has
        // already ended or been disposed.
        emitter.tryOnError(new CancellationException());
    }
}
