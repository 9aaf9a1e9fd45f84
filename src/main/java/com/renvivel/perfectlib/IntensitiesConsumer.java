/*
 * RxJava consumer that takes an emitted Map and passes it, with the captured IntensitiesCallback,
 * to MakeupCamInternal.notifyIntensities; a value that is not a Map fails the cast.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.Map;

final class IntensitiesConsumer implements Consumer {
  private final MakeupCam.IntensitiesCallback callback;

  private IntensitiesConsumer(MakeupCam.IntensitiesCallback callback) {
    this.callback = callback;
  }

  public static Consumer create(MakeupCam.IntensitiesCallback callback) {
    return new IntensitiesConsumer(callback);
  }

  @Override
  public void accept(Object value) {
    MakeupCamInternal.notifyIntensities(callback,  (Map) value);
  }
}
