/*
 * SizeTransform that fixes a width and height at creation and, for each FrameSize it receives,
 * returns MakeupCamInternal.computeSize called with those two values followed by the frame size.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.CameraController;

final class SizeCallback implements CameraController.SizeTransform {
  private final int width;
  private final int height;

  private SizeCallback(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public static CameraController.SizeTransform create(int width, int height) {
    return new SizeCallback(width, height);
  }

  @Override
  public Object apply(CameraController.FrameSize frameSize) {
    return MakeupCamInternal.computeSize(width, height, frameSize);
  }
}
