/*
 * RxJava consumer that casts each emitted value to a CameraEvent and passes it with the captured
 * callback to MakeupCamInternal.notifySuccess; a value of any other type throws ClassCastException
 * before the callback is reached.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.CameraController;
import io.reactivex.functions.Consumer;

final class CallbackSuccessConsumer implements Consumer {
  private final MakeupCam.Callback callback;

  private CallbackSuccessConsumer(MakeupCam.Callback callback) {
    this.callback = callback;
  }

  public static Consumer create(MakeupCam.Callback callback) {
    return new CallbackSuccessConsumer(callback);
  }

  @Override
  public void accept(Object value) {
    MakeupCamInternal.notifySuccess(callback,  (CameraController.CameraEvent) value);
  }
}
