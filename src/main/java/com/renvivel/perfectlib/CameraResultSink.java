/*
 * RxJava Consumer that casts each item to CameraEvent and hands it with the captured callback to
 * VtoApplier.notifyCameraResult. It differs from CameraEventConsumer only in the static method it
 * calls.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.CameraEvent;
import io.reactivex.functions.Consumer;

final class CameraResultSink implements Consumer {
   private final MakeupCam.Callback callback;

   private CameraResultSink(MakeupCam.Callback callback) {
      this.callback = callback;
   }

   public static Consumer create(MakeupCam.Callback callback) {
      return new CameraResultSink(callback);
   }

   @Override
   public void accept(Object cameraEvent) {
      VtoApplier.notifyCameraResult(callback, (CameraEvent) cameraEvent);
   }
}
