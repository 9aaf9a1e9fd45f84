/*
 * Runnable that, when run, creates a face detection task on the given helper and starts it on that
 * helper's one-thread executor, passing the image, orientation and callback through unchanged.
 */
package com.renvivel.perfectlib.ymk.kernelctrl;

import com.renvivel.perfectlib.jniproxy.ImageOrientation;
import com.renvivel.perfectlib.ymk.kernelctrl.viewengine.ViewEngineHost;

class DetectionStarter implements Runnable {
   final VenusHelper owner;
   final ViewEngineHost image;
   final ImageOrientation orientation;
   final VenusHelper.DetectionCallback callback;

   DetectionStarter(VenusHelper owner,
         ViewEngineHost image,
         ImageOrientation orientation,
         VenusHelper.DetectionCallback callback) {
      this.owner = owner;
      this.image = image;
      this.orientation = orientation;
      this.callback = callback;
   }

   @Override
   public void run() {
      // The AsyncTask is created and started on whatever thread runs this Runnable, and the helper
      // posts it to the main looper.
      owner.new FaceDetectionTask(image, orientation, callback)
            .executeOnExecutor(owner.executor);
   }
}
