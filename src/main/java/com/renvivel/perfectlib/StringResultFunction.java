/*
 * RxJava function that carries a fixed name and maps each CameraEvent through
 * MakeupCamInternal.handleStringResult with the owner and that name, so every event is paired with
 * the string chosen in create; an input that is not a CameraEvent fails the cast.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.CameraController;
import io.reactivex.functions.Function;

final class StringResultFunction implements Function {
  private final MakeupCamInternal owner;
  private final String name;

  private StringResultFunction(MakeupCamInternal owner, String name) {
    this.owner = owner;
    this.name = name;
  }

  public static Function create(MakeupCamInternal owner, String name) {
    return new StringResultFunction(owner, name);
  }

  @Override
  public Object apply(Object input) {
    return MakeupCamInternal.handleStringResult(owner, name,  (CameraController.CameraEvent) input);
  }
}
