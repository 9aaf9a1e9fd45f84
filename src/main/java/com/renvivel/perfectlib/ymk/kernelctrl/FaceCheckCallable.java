/*
 * Callable that runs the static face check for one image and face rectangle; the helper wraps it
 * in an RxJava Single, so the check runs on the helper's executor when subscribed.
 */
package com.renvivel.perfectlib.ymk.kernelctrl;

import com.renvivel.perfectlib.jniproxy.FaceRect;
import com.renvivel.perfectlib.ymk.kernelctrl.viewengine.ViewEngineHost;

import java.util.concurrent.Callable;

final class FaceCheckCallable implements Callable {
   private final ViewEngineHost engineImage;
   private final FaceRect faceInfo;
   private final boolean checkOnly;

   private FaceCheckCallable(ViewEngineHost engineImage, FaceRect faceInfo,
         boolean checkOnly) {
      this.engineImage = engineImage;
      this.faceInfo = faceInfo;
      this.checkOnly = checkOnly;
   }

   public static Callable create(
         ViewEngineHost engineImage, FaceRect faceInfo,
         boolean checkOnly) {
      return new FaceCheckCallable(engineImage, faceInfo, checkOnly);
   }

   @Override
   public Object call() {
      // The flag stored as checkOnly is passed on as the isHQProcess argument, and a null return
      // means the check failed.
      return VenusHelper.checkFace(engineImage, faceInfo, checkOnly);
   }
}
