/*
 * Error-side counterpart to IntensitiesConsumer: each Throwable is forwarded with the captured
 * IntensitiesCallback to MakeupCamInternal.notifyIntensitiesError, so the callback is reached
 * through that helper and not directly.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final class IntensitiesErrorConsumer implements Consumer {
  private final MakeupCam.IntensitiesCallback callback;

  private IntensitiesErrorConsumer(MakeupCam.IntensitiesCallback callback) {
    this.callback = callback;
  }

  public static Consumer create(MakeupCam.IntensitiesCallback callback) {
    return new IntensitiesErrorConsumer(callback);
  }

  @Override
  public void accept(Object value) {
    MakeupCamInternal.notifyIntensitiesError(callback,  (Throwable) value);
  }
}
