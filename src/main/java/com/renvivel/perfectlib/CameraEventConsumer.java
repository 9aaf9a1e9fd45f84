/*
 * RxJava Consumer that casts each emitted item to CameraEvent and passes it with the captured
 * callback to VtoApplier.notifyCameraEvent. An item of any other type fails the cast with
 * ClassCastException.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.CameraEvent;
import io.reactivex.functions.Consumer;

final class CameraEventConsumer implements Consumer {
   private final MakeupCam.Callback callback;

   private CameraEventConsumer(MakeupCam.Callback callback) {
      this.callback = callback;
   }

   public static Consumer create(MakeupCam.Callback callback) {
      return new CameraEventConsumer(callback);
   }

   @Override
   public void accept(Object event) {
      VtoApplier.notifyCameraEvent(callback, (CameraEvent) event);
   }
}
