/*
 * RxJava error consumer that hands each received Throwable, along with the captured
 * MakeupCam.Callback, to MakeupCamInternal.notifyError.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class CallbackErrorConsumer2 implements Consumer {
  private final MakeupCam.Callback callback;

  private CallbackErrorConsumer2(MakeupCam.Callback callback) {
    this.callback = callback;
  }

  public static Consumer create(MakeupCam.Callback callback) {
    return new CallbackErrorConsumer2(callback);
  }

  @Override
  public void accept(Object value) {
    // The input must be a Throwable, or the cast fails before the helper runs.
    MakeupCamInternal.notifyError(callback,  (Throwable) value);
  }
}
