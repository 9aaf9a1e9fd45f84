/*
 * Adapts a MakeupCameraController to Guava's AsyncFunction so that one future's result can be
 * chained into another: apply submits the input to the captured controller and returns that call's
 * future.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.CameraController;
import com.renvivel.perfectlib.makeupcam.camera.MakeupCameraController;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

final class AsyncCallFunction implements AsyncFunction {
  private final MakeupCameraController camera;

  private AsyncCallFunction(MakeupCameraController camera) {
    this.camera = camera;
  }

  public static AsyncFunction create(MakeupCameraController camera) {
    return new AsyncCallFunction(camera);
  }

  @Override
  public ListenableFuture apply(Object input) {
    // The raw input is cast to CameraEvent, so any other type fails here with ClassCastException.
    return camera.submit( (CameraController.CameraEvent) input);
  }
}
