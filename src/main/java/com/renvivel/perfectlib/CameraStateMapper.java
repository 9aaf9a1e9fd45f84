/*
 * Stateless Guava function kept as a single shared instance, which maps a CameraFrame2 to the
 * value returned by MakeupCamInternal.mapCameraState.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.CameraController;
import com.google.common.base.Function;

final class CameraStateMapper implements Function {
  private static final CameraStateMapper instance = new CameraStateMapper();

  private CameraStateMapper() {
  }

  /**
   * Every call returns the same instance, which holds no state.
   */
  public static Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object input) {
    return MakeupCamInternal.mapCameraState( (CameraController.CameraFrame2) input);
  }
}
