/*
 * RxJava mapping step that forwards each CameraResult, with the captured owner, to
 * MakeupCamInternal.onCameraResult and emits whatever that returns; instances come from create
 * because the constructor is private.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.CameraController;
import io.reactivex.functions.Function;

final class CameraResultFunction implements Function {
  private final MakeupCamInternal owner;

  private CameraResultFunction(MakeupCamInternal owner) {
    this.owner = owner;
  }

  public static Function create(MakeupCamInternal owner) {
    return new CameraResultFunction(owner);
  }

  @Override
  public Object apply(Object input) {
    return MakeupCamInternal.onCameraResult(owner,  (CameraController.CameraResult) input);
  }
}
