/*
 * IntensityFunction backed by a map fixed at creation: for each LookLayer passed to apply,
 * MakeupCamInternal.lookupIntensity consults that map and supplies the IntensityResult.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.CameraController;
import com.renvivel.perfectlib.ymk.model.YmkModel;

import java.util.Map;

final class MapLookupCallback implements CameraController.IntensityFunction {
  private final Map map;

  private MapLookupCallback(Map map) {
    this.map = map;
  }

  public static CameraController.IntensityFunction create(Map map) {
    return new MapLookupCallback(map);
  }

  @Override
  public CameraController.IntensityFunction.IntensityResult apply(YmkModel.LookLayer layer) {
    return MakeupCamInternal.lookupIntensity(map, layer);
  }
}
