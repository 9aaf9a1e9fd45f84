/*
 * RxJava Function that maps each CameraEvent to the value VtoApplier.addCameraEvent returns for it
 * and the captured ApplyResult. The same ApplyResult instance goes with every event this mapper
 * sees.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.CameraEvent;
import io.reactivex.functions.Function;

final class CameraResultMapper implements Function {
   private final VtoApplier.ApplyResult state;

   private CameraResultMapper(VtoApplier.ApplyResult state) {
      this.state = state;
   }

   public static Function create(VtoApplier.ApplyResult state) {
      return new CameraResultMapper(state);
   }

   @Override
   public Object apply(Object event) {
      return VtoApplier.addCameraEvent(state, (CameraEvent) event);
   }
}
