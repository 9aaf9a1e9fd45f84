/*
 * Runs face detection and face preparation through the native Venus core, then maps the detected
 * face geometry back into the caller's image orientation. startFaceDetection posts a runnable to
 * the main looper, and that runnable starts an AsyncTask on a one-thread executor. There
 * detectFaces waits for the core to load, rotates the image upright and tries the core detector,
 * falling back to Android's FaceDetector when the core reports no faces. The results are converted
 * with the inverse orientation before the callback receives them on the main thread.
 * checkFaceAsync queues its work on the same executor, so detections and face checks run one at a
 * time.
 */
package com.renvivel.perfectlib.ymk.kernelctrl;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.FaceDetector;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.ArgbConverter;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.core.VenusCore;
import com.renvivel.perfectlib.core.VenusCoreProvider;
import com.renvivel.perfectlib.jniproxy.AlignmentPoint;
import com.renvivel.perfectlib.jniproxy.ChinPoints;
import com.renvivel.perfectlib.jniproxy.EyeKeyPoints;
import com.renvivel.perfectlib.jniproxy.EyePoints;
import com.renvivel.perfectlib.jniproxy.EyebrowPoints;
import com.renvivel.perfectlib.jniproxy.FaceAlignment;
import com.renvivel.perfectlib.jniproxy.FaceModelPoints;
import com.renvivel.perfectlib.jniproxy.FaceRect;
import com.renvivel.perfectlib.jniproxy.FaceRectArray;
import com.renvivel.perfectlib.jniproxy.ForeheadPoints;
import com.renvivel.perfectlib.jniproxy.ImageOrientation;
import com.renvivel.perfectlib.jniproxy.IrisPoints;
import com.renvivel.perfectlib.jniproxy.IrisRadius;
import com.renvivel.perfectlib.jniproxy.NosePoints;
import com.renvivel.perfectlib.jniproxy.WigLuminanceParameter;
import com.renvivel.perfectlib.ymk.debug.DebugTrace;
import com.renvivel.perfectlib.ymk.engine.FaceInfo;
import com.renvivel.perfectlib.ymk.engine.FaceInfo.RenderConfig;
import com.renvivel.perfectlib.ymk.kernelctrl.viewengine.ViewEngineHost;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class VenusHelper {
   private static final String TAG = "VenusHelper";

   /**
    * One worker thread, so detection tasks and face checks queued here run one after another in
    * submission order.
    */
   final ExecutorService executor = Executors.newFixedThreadPool(1);
   /**
    * RxJava view of the same executor, so subscribeOn in checkFaceAsync queues a check behind any
    * detection already running.
    */
   private final Scheduler scheduler = Schedulers.from(executor);
   /**
    * Bound to the main looper; startFaceDetection posts through it so that the AsyncTask is
    * created and executed on the main thread, as AsyncTask requires.
    */
   private final Handler mainHandler = new Handler(Looper.getMainLooper());

   /**
    * Receives results on the main thread from the task's onPostExecute or onCancelled, and is
    * called at most once per task, only when a callback was supplied.
    */
   public interface DetectionCallback {
      /**
       * Called with the detected face list when the detection is finished.
       *
       * @param faceInfo
       *           The detected face list.
       */
      void onDetectionFinished(List<FaceInfo> faceInfo);

      /**
       * Called when the face detection task is cancelled.
       */
      void onDetectionCancelled();
   }

   /**
    * Its background step runs detectFaces on the helper's executor, and the result or the
    * cancellation is reported on the main thread. The image is retained for the life of the task
    * and released in whichever of onPostExecute or onCancelled the framework calls.
    */
   class FaceDetectionTask extends AsyncTask<Void, Void, List<FaceInfo>> {
      private final ViewEngineHost image;// original photo
      private final ImageOrientation orientation;
      private final DetectionCallback callback;

      public FaceDetectionTask(ViewEngineHost image, ImageOrientation orientation,
            DetectionCallback callback) {
         this.image = image;
         // Takes a reference that onPostExecute or onCancelled gives back, keeping the image alive
         // while the task is queued or running.
         this.image.retain();
         this.orientation = orientation;
         this.callback = callback;
      }

      @Override
      protected List<FaceInfo> doInBackground(Void... params) {
         // Runs on the executor thread and can block there until the core has finished loading.
         List<FaceInfo> detectedFaces = detectFaces(image, orientation);
         return detectedFaces;
      }

      @Override
      protected void onPostExecute(List<FaceInfo> faces) {
         logDebug("FaceDetectionTask onPostExecute start");
         // Gives back the reference taken in the constructor before the results go out.
         image.release();
         if (callback != null) {
            callback.onDetectionFinished(faces);
         }
      }

      @Override
      public void onCancelled() {
         // After cancellation AsyncTask calls this instead of onPostExecute, so the image
         // reference must be returned here as well.
         image.release();
         if (callback != null) {
            callback.onDetectionCancelled();
         }
      }
   }

   /**
    * Maps each orientation to the one that undoes it, because coordinates found on the upright
    * image are transformed with this inverse.
    */
   private static final Map<ImageOrientation, ImageOrientation> orientationInverse =
         new EnumMap<>(ImageOrientation.class);
   static {
      // these orientations are their own inverse
      orientationInverse.put(ImageOrientation.ImageRotate0, ImageOrientation.ImageRotate0);
      orientationInverse.put(ImageOrientation.ImageRotate180, ImageOrientation.ImageRotate180);
      orientationInverse.put(ImageOrientation.ImageFlipHorizontal,
            ImageOrientation.ImageFlipHorizontal);
      orientationInverse.put(ImageOrientation.ImageFlipVertical, ImageOrientation.ImageFlipVertical);
      orientationInverse.put(ImageOrientation.ImageRotate90AndFlipHorizontal,
            ImageOrientation.ImageRotate90AndFlipHorizontal);
      orientationInverse.put(ImageOrientation.ImageRotate270AndFlipHorizontal,
            ImageOrientation.ImageRotate270AndFlipHorizontal);
      // 90 <-> 270
      orientationInverse.put(ImageOrientation.ImageRotate90, ImageOrientation.ImageRotate270);
      orientationInverse.put(ImageOrientation.ImageRotate270, ImageOrientation.ImageRotate90);
      // Unknown orientation maps to itself, and every transform treats it as no change.
      orientationInverse.put(ImageOrientation.ImageUnknownOrientation,
            ImageOrientation.ImageUnknownOrientation);
   }

   private static ImageOrientation inverseOrientation(ImageOrientation orientation) {
      // EnumMap.get returns null for a null key, and every transform below treats a null
      // orientation as identity, so null input stays unrotated from end to end.
      return orientationInverse.get(orientation);
   }

   /**
    * Lazy holder: the JVM initializes this class, and so creates the single instance, on the first
    * getInstance call.
    */
   private static class InstanceHolder {
      private static final VenusHelper instance = new VenusHelper();
   }

   private VenusHelper() {
   }

   /**
    * @return The Venus core.
    */
   public static VenusCore getVenusCore() {
      // Wraps the provider lookup in a debug trace, which is closed before the core is returned.
      DebugTrace.Trace trace = DebugTrace.startTrace(TAG, " - BaseVenus - getInstance");
      VenusCore instance = VenusCoreProvider.getInstance();
      trace.close();
      return instance;
   }

   public static VenusHelper getInstance() {
      return InstanceHolder.instance;
   }

   private static void logDebug(String message) {
      Logger.debug(TAG, message);
   }

   private static void waitForCoreLoaded(VenusCore core) {
      // Polls every 10 ms on the calling thread with no timeout. An interrupt is logged and
      // polling goes on, so the method returns only once the core reports it has loaded.
      while (!core.isLoaded()) {
         try {
            logDebug("[waitForVenusModuleLoaded] Venus model has not been loaded. Wait for 10ms");
            Thread.sleep(10);
         } catch (InterruptedException e) {
            Logger.error(TAG, "waitForVenusModuleLoaded", e);
         }
      }
   }

   /**
    * Runs on the executor thread. Returns faces in the coordinates of the original orientation, or
    * an empty list when neither detector yields a face that passes the filters.
    */
   private static List<FaceInfo> detectFaces(ViewEngineHost image, ImageOrientation orientation) {
      VenusCore venusCore = getVenusCore();
      // Holds the image for the whole method; this reference is released at the end, after
      // processImage.
      image.retain();
      waitForCoreLoaded(venusCore);

      // Either the same image with an extra reference or a new upright copy; in both cases it is
      // released once at the end.
      ViewEngineHost processImage = prepareRotatedImage(image, orientation);

      int iRet;
      int totalFace = 0;

      try {
         iRet = venusCore.detectFaces(processImage.getImage());
         // Only a successful native call sets totalFace. A throw leaves it at 0, which sends
         // control to the Android detector below.
         totalFace = iRet;
         logDebug("[detectFaces] faceCount=" + iRet);
      } catch (Throwable ex) {
         // eat the exception
      }

      List<FaceInfo> faces = new ArrayList<>();

      FaceRectArray uiFaceInfo = new FaceRectArray();
      int nCount = totalFace;
      // A positive count selects the core path, while zero, a negative count or a thrown call
      // selects Android's FaceDetector.
      if (nCount > 0) {
         // Fills uiFaceInfo with the rectangles; the loop reads nCount items whatever iRet
         // reports, and iRet is only logged.
         iRet = venusCore.getFaceInfos(nCount, uiFaceInfo);
         logDebug("[detectFaces] uiVenus.GetFaceInfos iRet=" + iRet);

         for (int i = 0; i < nCount; i++) {
            // Copies item i into its own FaceRect before the per-face queries use it.
            FaceRect face = new FaceRect(uiFaceInfo.getItem(i));
            logDebug("[detectFaces] face " + i + ": " + face.getLeft() + ", " + face.getTop() + ", "
                  + face.getRight() + ", " + face.getBottom());

            FaceAlignment meta = new FaceAlignment();
            // Each query fills a fresh holder object for this face, and its return code is only
            // logged.
            iRet = venusCore.getFaceAlignmentData(face, meta);
            logDebug("[detectFaces] face " + i + ": uiVenus.GetFaceAlignmentData iRet=" + iRet);

            IrisRadius primaryParams = new IrisRadius();
            iRet = venusCore.getIrisRadius(face, primaryParams);
            logDebug("[detectFaces] face " + i + ": uiVenus.GetIrisRadius iRet=" + iRet
                  + " iris radius = " + primaryParams.getRadius());

            WigLuminanceParameter secondaryParams = new WigLuminanceParameter();
            iRet = venusCore.getAutoWigLuminanceParameter(face, secondaryParams);
            logDebug("[detectFaces] face " + i + ": uiVenus.GetAutoWigLuminanceParameter iRet="
                  + iRet + " wig luminance = " + secondaryParams.getLuminance());

            boolean isMouthOpen = venusCore.detectOpenMouth(face);
            logDebug("[detectFaces] face " + i + ": uiVenus.DetectOpenMouth boolean = "
                  + isMouthOpen);

            // create FaceInfo
            FaceInfo fi = new FaceInfo(i);
            fi.region = face;
            fi.meta = meta;

            // create RenderConfig
            RenderConfig config = new RenderConfig();
            config.setPrimaryParams(primaryParams);
            config.setSecondaryParams(secondaryParams);
            // Rendering for this face is enabled only when the core reports the mouth as open.
            config.setEnabled(isMouthOpen);

            fi.setConfig(config);
            // faceIndex is the core's index i, so the indices run from 0 to nCount-1 in the core's
            // order.
            faces.add(fi);
         }
      } else {
         Logger.debug(TAG, "Use OS face detection!");
         // An extra reference is held around the bitmap copy and given back right after it.
         processImage.retain();
         final Bitmap bitmap = BitmapCreator.createBitmap(processImage, false);
         processImage.release();
         // This converted copy is what the Android detector scans. The intermediate bitmap is
         // recycled at once, and algoBitmap only after the loop.
         Bitmap algoBitmap = ArgbConverter.convert(ObjectUtils.requireNonNull(bitmap), true);
         bitmap.recycle();

         // The detector is sized to the bitmap and limited to one face, matching the one-slot
         // array, so findFacesCount is 0 or 1.
         FaceDetector detector = new FaceDetector(algoBitmap.getWidth(), algoBitmap.getHeight(), 1);
         final int MaxNumberFaceDetected = 1;
         FaceDetector.Face[] detectedFaces = new FaceDetector.Face[MaxNumberFaceDetected];

         Logger.debug(TAG, "[detectFaces] FaceDetector start.");
         int findFacesCount = detector.findFaces(algoBitmap, detectedFaces);
         Logger.debug(TAG, "[detectFaces] FaceDetector end.");

         // The area threshold uses the original image's size, while the box below is clamped to
         // processImage's size.
         final long imageWidth = image.getWidth();
         final long imageHeight = image.getHeight();
         /*
          * Faces smaller than a 20 x 20 area on a 640 x 480 image, scaled to the actual image
          * resolution, are skipped.
          */
         final double MIN_FACE_SIZE_PARAM = 20.0;
         // Example: a 1280 x 960 image gives 1280*960*400/640/480 = 1600, so a box with an area
         // under 1600 pixels, smaller than 40 x 40, is skipped.
         final double minFaceArea =
               imageWidth * imageHeight * MIN_FACE_SIZE_PARAM * MIN_FACE_SIZE_PARAM / 640 / 480;
         for (int i = 0; i < findFacesCount; i++) {

            // create bounding box
            PointF point = new PointF();
            // getMidPoint gives the point between the eyes, and the box is built around it from
            // the eye distance, with one third of its height above that point and two thirds
            // below.
            detectedFaces[i].getMidPoint(point);
            float eyeDistance = detectedFaces[i].eyesDistance();
            // Example: a mid point of (300, 200) and an eye distance of 60 give faceSize 120, so
            // left 240, right 360, top 200-40 = 160 and bottom 200+80 = 280, a 120 x 120 box
            // before clamping.
            float faceSize = eyeDistance * 2.0F;
            float halfSize = faceSize / 2.0F;

            Rect rect = new Rect();
            rect.left = (int) (point.x - halfSize);
            // Edges are clamped to 0 on the low side and to processImage's width and height on the
            // high side, which can shrink the box before the area test.
            rect.left = Math.max(0, rect.left);
            rect.top = (int) (point.y - faceSize / 3.0F);
            rect.top = Math.max(0, rect.top);
            rect.right = (int) (point.x + halfSize);
            rect.right = Math.min((int) processImage.getWidth(), rect.right);
            rect.bottom = (int) (point.y + faceSize * 2.0F / 3.0F);
            rect.bottom = Math.min((int) processImage.getHeight(), rect.bottom);

            final int w = rect.width();
            final int h = rect.height();
            if (w * h < minFaceArea) {
               Logger.debug(TAG, "[detectFaces] Face area is too small. imageWidth=" + imageWidth
                     + ", imageHeight=" + imageHeight + ", faceWidth=" + w + ", faceHeight=" + h);
               // Skipped faces leave gaps in faceIndex, because the FaceInfo below still takes the
               // detector's index i.
               continue;
            }

            FaceRect face = new FaceRect();
            face.setLeft(rect.left);
            face.setTop(rect.top);
            face.setRight(rect.right);
            face.setBottom(rect.bottom);
            Logger.debug(TAG, "[detectFaces] face " + i + ": " + face.getLeft() + ", " + face.getTop() + ", "
                  + face.getRight() + ", " + face.getBottom());

            FaceAlignment meta = new FaceAlignment();
            logDebug("[detectFaces] face " + i + ": uiVenus.GetFaceAlignmentData iRet="
                  + venusCore.getFaceAlignmentData(face, meta));

            IrisRadius primaryParams = new IrisRadius();
            logDebug("[detectFaces] face " + i + ": uiVenus.GetIrisRadius iRet=" + venusCore.getIrisRadius(face, primaryParams) + " iris radius = " + primaryParams.getRadius());

            WigLuminanceParameter secondaryParams = new WigLuminanceParameter();
            logDebug("[detectFaces] face " + i + ": uiVenus.GetAutoWigLuminanceParameter iRet="
                  + venusCore.getAutoWigLuminanceParameter(face, secondaryParams) + " wig luminance = "
                  + secondaryParams.getLuminance());

            boolean isMouthOpen = venusCore.detectOpenMouth(face);
            logDebug("[detectFaces] face " + i + ": uiVenus.DetectOpenMouth boolean = "
                  + isMouthOpen);

            // create FaceInfo
            FaceInfo fi = new FaceInfo(i);
            fi.region = face;
            fi.meta = meta;

            // create RenderConfig
            RenderConfig config = new RenderConfig();
            config.setPrimaryParams(primaryParams);
            config.setSecondaryParams(secondaryParams);
            config.setEnabled(isMouthOpen);

            fi.setConfig(config);
            faces.add(fi);
         }

         algoBitmap.recycle();
      }

      /*
       * Detection ran on the image rotated to ImageRotate0, so the results are mapped back to the
       * original orientation.
       */
      ImageOrientation inversedOrientation = inverseOrientation(orientation);
      // Coordinates are in processImage's frame, so its width and height are passed. Example for
      // an ImageRotate90 input: the inverse is ImageRotate270, and the point (10, 20) on a
      // processImage 640 wide becomes x = 20, y = 640-10-1 = 629.
      List<FaceInfo> transformFaces =
            transformFaces(processImage.getWidth(), processImage.getHeight(), faces, inversedOrientation);

      // Releases the reference from prepareRotatedImage first, then the one taken at the top of
      // this method.
      processImage.release();
      image.release();
      logDebug("detectFaces end");
      return transformFaces;
   }

   /**
    * Returns an image in the upright frame, which the caller must release exactly once.
    */
   private static ViewEngineHost prepareRotatedImage(ViewEngineHost image,
         ImageOrientation orientation) {
      // upright images are used as they are, others are rotated into a new image
      if (orientation == ImageOrientation.ImageRotate0
            || orientation == ImageOrientation.ImageUnknownOrientation || orientation == null) {
         // The extra reference lets the caller's single release balance on both branches.
         image.retain();
         return image;
      } else {
         ViewEngineHost rotated = new ViewEngineHost();
         rotated.name = "VenusRotated";
         // Later steps read processImage's size, not the original's, when clamping and
         // transforming coordinates.
         rotated.rotateFrom(image, orientation);
         return rotated;
      }
   }

   /**
    * Returns the input list itself when it is null or empty. Otherwise it returns a new list of
    * new FaceInfo objects, each keeping its faceIndex, with the region and landmarks transformed
    * and a RenderConfig built from the original one; the input list is only read.
    */
   public static List<FaceInfo> transformFaces(long imageWidth, long imageHeight, List<FaceInfo> faces,
         ImageOrientation orientation) {
      if (faces == null || faces.isEmpty()) {
         return faces;
      } else {
         List<FaceInfo> transformFaces = new ArrayList<>();
         for (FaceInfo faceinfo : faces) {
            FaceInfo trans = new FaceInfo(faceinfo.faceIndex);
            trans.region = transformFaceRect(imageWidth, imageHeight , faceinfo.region, orientation);
            trans.meta = transformFaceAlignment(imageWidth, imageHeight , faceinfo.meta, orientation);
            trans.setConfig(new RenderConfig(faceinfo.getConfig()));
            transformFaces.add(trans);
         }
         return transformFaces;
      }
   }

   /**
    * imageWidth and imageHeight give the size of the frame the rectangle is in now. Each branch
    * maps opposite corners, with -1 keeping pixel indices in 0..size-1, and chooses which mapped
    * value becomes left or top so that an ordered rectangle stays ordered. Example for
    * ImageRotate90 with height 480: (10, 20, 50, 80) becomes left 480-80-1 = 399, top 10, right
    * 480-20-1 = 459, bottom 50.
    */
   public static FaceRect transformFaceRect(long imageWidth, long imageHeight, FaceRect origin,
         ImageOrientation orientation) {
      FaceRect returnFaceRect = new FaceRect();

      if (orientation == ImageOrientation.ImageRotate0
            || orientation == ImageOrientation.ImageUnknownOrientation || orientation == null) {
         // The identity branch also covers null and the unknown orientation; an orientation
         // matching no branch leaves the new FaceRect at its defaults.
         returnFaceRect.setLeft(origin.getLeft());
         returnFaceRect.setTop(origin.getTop());
         returnFaceRect.setRight(origin.getRight());
         returnFaceRect.setBottom(origin.getBottom());
      } else if (orientation == ImageOrientation.ImageRotate90) {
         returnFaceRect.setLeft((int) imageHeight - origin.getBottom() - 1);
         returnFaceRect.setTop(origin.getLeft());
         returnFaceRect.setRight((int) imageHeight - origin.getTop() - 1);
         returnFaceRect.setBottom(origin.getRight());
      } else if (orientation == ImageOrientation.ImageRotate180) {
         returnFaceRect.setLeft((int) imageWidth - origin.getRight() - 1);
         returnFaceRect.setTop((int) imageHeight - origin.getBottom() - 1);
         returnFaceRect.setRight((int) imageWidth - origin.getLeft() - 1);
         returnFaceRect.setBottom((int) imageHeight - origin.getTop() - 1);
      } else if (orientation == ImageOrientation.ImageRotate270) {
         returnFaceRect.setLeft(origin.getTop());
         returnFaceRect.setTop((int) imageWidth - origin.getRight() - 1);
         returnFaceRect.setRight(origin.getBottom());
         returnFaceRect.setBottom((int) imageWidth - origin.getLeft() - 1);
      } else if (orientation == ImageOrientation.ImageFlipHorizontal) {
         returnFaceRect.setLeft((int) imageWidth - origin.getRight() - 1);
         returnFaceRect.setTop(origin.getTop());
         returnFaceRect.setRight((int) imageWidth - origin.getLeft() - 1);
         returnFaceRect.setBottom(origin.getBottom());
      } else if (orientation == ImageOrientation.ImageFlipVertical) {
         returnFaceRect.setLeft(origin.getLeft());
         returnFaceRect.setTop((int) imageHeight - origin.getBottom() - 1);
         returnFaceRect.setRight(origin.getRight());
         returnFaceRect.setBottom((int) imageHeight - origin.getTop() - 1);
      } else if (orientation == ImageOrientation.ImageRotate90AndFlipHorizontal) {
         // Transpose: x and y swap with no mirroring, matching transformPoint's branch for the
         // same orientation.
         returnFaceRect.setLeft(origin.getTop());
         returnFaceRect.setTop(origin.getLeft());
         returnFaceRect.setRight(origin.getBottom());
         returnFaceRect.setBottom(origin.getRight());
      } else if (orientation == ImageOrientation.ImageRotate270AndFlipHorizontal) {
         returnFaceRect.setLeft((int) imageHeight - origin.getBottom() - 1);
         returnFaceRect.setTop((int) imageWidth - origin.getRight() - 1);
         returnFaceRect.setRight((int) imageHeight - origin.getTop() - 1);
         returnFaceRect.setBottom((int) imageWidth - origin.getLeft() - 1);
      }

      return returnFaceRect;
   }

   /**
    * Builds a new FaceAlignment in which every landmark group has gone through transformPoint with
    * the same size and orientation. Each group is taken from the new object, filled, then stored
    * back with its setter, and the origin alignment is only read.
    */
   private static FaceAlignment transformFaceAlignment(
         long imageWidth, long imageHeight,
         FaceAlignment origin,
         ImageOrientation orientation) {
      FaceAlignment returnAlign = new FaceAlignment();

      EyebrowPoints leftEyebrow = returnAlign.getLeftEyebrow();
      leftEyebrow.setPoint1(transformPoint(imageWidth, imageHeight, origin.getLeftEyebrow().getPoint1(), orientation));
      leftEyebrow.setPoint2(transformPoint(imageWidth, imageHeight, origin.getLeftEyebrow().getPoint2(), orientation));
      leftEyebrow.setPoint3(transformPoint(imageWidth, imageHeight, origin.getLeftEyebrow().getPoint3(), orientation));
      leftEyebrow.setPoint4(transformPoint(imageWidth, imageHeight, origin.getLeftEyebrow().getPoint4(), orientation));
      returnAlign.setLeftEyebrow(leftEyebrow);

      EyebrowPoints rightEyebrow = returnAlign.getRightEyebrow();
      rightEyebrow.setPoint1(transformPoint(imageWidth, imageHeight, origin.getRightEyebrow().getPoint1(), orientation));
      rightEyebrow.setPoint2(transformPoint(imageWidth, imageHeight, origin.getRightEyebrow().getPoint2(), orientation));
      rightEyebrow.setPoint3(transformPoint(imageWidth, imageHeight, origin.getRightEyebrow().getPoint3(), orientation));
      rightEyebrow.setPoint4(transformPoint(imageWidth, imageHeight, origin.getRightEyebrow().getPoint4(), orientation));
      returnAlign.setRightEyebrow(rightEyebrow);

      EyePoints leftEye = returnAlign.getLeftEye();
      leftEye.setPoint1(transformPoint(imageWidth, imageHeight, origin.getLeftEye().getPoint1(), orientation));
      leftEye.setPoint2(transformPoint(imageWidth, imageHeight, origin.getLeftEye().getPoint2(), orientation));
      leftEye.setPoint3(transformPoint(imageWidth, imageHeight, origin.getLeftEye().getPoint3(), orientation));
      leftEye.setPoint4(transformPoint(imageWidth, imageHeight, origin.getLeftEye().getPoint4(), orientation));
      leftEye.setPoint5(transformPoint(imageWidth, imageHeight, origin.getLeftEye().getPoint5(), orientation));
      returnAlign.setLeftEye(leftEye);

      EyePoints rightEye = returnAlign.getRightEye();
      rightEye.setPoint1(transformPoint(imageWidth, imageHeight, origin.getRightEye().getPoint1(), orientation));
      rightEye.setPoint2(transformPoint(imageWidth, imageHeight, origin.getRightEye().getPoint2(), orientation));
      rightEye.setPoint3(transformPoint(imageWidth, imageHeight, origin.getRightEye().getPoint3(), orientation));
      rightEye.setPoint4(transformPoint(imageWidth, imageHeight, origin.getRightEye().getPoint4(), orientation));
      rightEye.setPoint5(transformPoint(imageWidth, imageHeight, origin.getRightEye().getPoint5(), orientation));
      returnAlign.setRightEye(rightEye);


      IrisPoints leftIris = returnAlign.getLeftIris();
      leftIris.setPoint1(transformPoint(imageWidth, imageHeight, origin.getLeftIris().getPoint1(), orientation));
      leftIris.setPoint2(transformPoint(imageWidth, imageHeight, origin.getLeftIris().getPoint2(), orientation));
      returnAlign.setLeftIris(leftIris);

      IrisPoints rightIris = returnAlign.getRightIris();
      rightIris.setPoint1(transformPoint(imageWidth, imageHeight, origin.getRightIris().getPoint1(), orientation));
      rightIris.setPoint2(transformPoint(imageWidth, imageHeight, origin.getRightIris().getPoint2(), orientation));
      returnAlign.setRightIris(rightIris);

      EyeKeyPoints leftEyePoint = returnAlign.getLeftEyePoints();
      leftEyePoint.setPoint1(transformPoint(imageWidth, imageHeight, origin.getLeftEyePoints().getPoint1(), orientation));
      leftEyePoint.setPoint2(transformPoint(imageWidth, imageHeight, origin.getLeftEyePoints().getPoint2(), orientation));
      returnAlign.setLeftEyePoints(leftEyePoint);

      EyeKeyPoints rightEyePoint = returnAlign.getRightEyePoints();
      rightEyePoint.setPoint1(transformPoint(imageWidth, imageHeight, origin.getRightEyePoints().getPoint1(), orientation));
      rightEyePoint.setPoint2(transformPoint(imageWidth, imageHeight, origin.getRightEyePoints().getPoint2(), orientation));
      returnAlign.setRightEyePoints(rightEyePoint);

      NosePoints noseShape = returnAlign.getNose();
      noseShape.setPoint1(transformPoint(imageWidth, imageHeight, origin.getNose().getPoint1(), orientation));
      noseShape.setPoint2(transformPoint(imageWidth, imageHeight, origin.getNose().getPoint2(), orientation));
      noseShape.setPoint3(transformPoint(imageWidth, imageHeight, origin.getNose().getPoint3(), orientation));
      noseShape.setPoint4(transformPoint(imageWidth, imageHeight, origin.getNose().getPoint4(), orientation));
      noseShape.setPoint5(transformPoint(imageWidth, imageHeight, origin.getNose().getPoint5(), orientation));
      returnAlign.setNose(noseShape);


      FaceModelPoints modelingFace = returnAlign.getFaceModel();
      modelingFace.setPoint1(transformPoint(imageWidth, imageHeight, origin.getFaceModel().getPoint1(), orientation));
      // The points are set out of numeric order here, but each is set on its own, so the order
      // does not change the result.
      modelingFace.setPoint4(transformPoint(imageWidth, imageHeight, origin.getFaceModel().getPoint4(), orientation));
      modelingFace.setPoint2(transformPoint(imageWidth, imageHeight, origin.getFaceModel().getPoint2(), orientation));
      modelingFace.setPoint3(transformPoint(imageWidth, imageHeight, origin.getFaceModel().getPoint3(), orientation));
      modelingFace.setPoint5(transformPoint(imageWidth, imageHeight, origin.getFaceModel().getPoint5(), orientation));
      modelingFace.setPoint6(transformPoint(imageWidth, imageHeight, origin.getFaceModel().getPoint6(), orientation));
      modelingFace.setPoint7(transformPoint(imageWidth, imageHeight, origin.getFaceModel().getPoint7(), orientation));
      modelingFace.setPoint8(transformPoint(imageWidth, imageHeight, origin.getFaceModel().getPoint8(), orientation));
      modelingFace.setPoint9(transformPoint(imageWidth, imageHeight, origin.getFaceModel().getPoint9(), orientation));
      modelingFace.setPoint10(transformPoint(imageWidth, imageHeight, origin.getFaceModel().getPoint10(), orientation));
      modelingFace.setPoint11(transformPoint(imageWidth, imageHeight, origin.getFaceModel().getPoint11(), orientation));
      modelingFace.setPoint12(transformPoint(imageWidth, imageHeight, origin.getFaceModel().getPoint12(), orientation));
      modelingFace.setPoint13(transformPoint(imageWidth, imageHeight, origin.getFaceModel().getPoint13(), orientation));
      modelingFace.setPoint14(transformPoint(imageWidth, imageHeight, origin.getFaceModel().getPoint14(), orientation));
      modelingFace.setPoint15(transformPoint(imageWidth, imageHeight, origin.getFaceModel().getPoint15(), orientation));
      modelingFace.setPoint16(transformPoint(imageWidth, imageHeight, origin.getFaceModel().getPoint16(), orientation));
      returnAlign.setFaceModel(modelingFace);

      ForeheadPoints foreheadLeft = returnAlign.getForehead();
      foreheadLeft.setPoint1(transformPoint(imageWidth, imageHeight, origin.getForehead().getPoint1(), orientation));
      returnAlign.setForehead(foreheadLeft);

      ChinPoints chin = returnAlign.getChin();
      chin.setPoint1(transformPoint(imageWidth, imageHeight, origin.getChin().getPoint1(), orientation));
      chin.setPoint2(transformPoint(imageWidth, imageHeight, origin.getChin().getPoint2(), orientation));
      chin.setPoint3(transformPoint(imageWidth, imageHeight, origin.getChin().getPoint3(), orientation));
      returnAlign.setChin(chin);

      return returnAlign;
   }

   /**
    * Applies the same mappings as transformFaceRect to a single point. Example for ImageRotate180
    * on a 640 x 480 frame: (10, 20) becomes (640-10-1, 480-20-1) = (629, 459).
    */
   private static AlignmentPoint transformPoint(
         long imageWidth, long imageHeight,
         AlignmentPoint origin,
         ImageOrientation orientation) {
      AlignmentPoint point = new AlignmentPoint();

      if (orientation == ImageOrientation.ImageRotate0
            || orientation == ImageOrientation.ImageUnknownOrientation
            || orientation == null) {
         point.setX(origin.getX());
         point.setY(origin.getY());
      } else if (orientation == ImageOrientation.ImageRotate90) {
         point.setX(imageHeight - origin.getY() - 1);
         point.setY(origin.getX());
      } else if (orientation == ImageOrientation.ImageRotate180) {
         point.setX(imageWidth - origin.getX() - 1);
         point.setY(imageHeight - origin.getY() - 1);
      } else if (orientation == ImageOrientation.ImageRotate270) {
         point.setX(origin.getY());
         point.setY(imageWidth - origin.getX() - 1);
      } else if (orientation == ImageOrientation.ImageFlipHorizontal) {
         point.setX(imageWidth - origin.getX() - 1);
         point.setY(origin.getY());
      } else if (orientation == ImageOrientation.ImageFlipVertical) {
         point.setX(origin.getX());
         point.setY(imageHeight - origin.getY() - 1);
      } else if (orientation == ImageOrientation.ImageRotate90AndFlipHorizontal) {
         point.setX(origin.getY());
         point.setY(origin.getX());
      } else if (orientation == ImageOrientation.ImageRotate270AndFlipHorizontal) {
         point.setX(imageHeight - origin.getY() - 1);
         point.setY(imageWidth - origin.getX() - 1);
      }

      return point;
   }

   /**
    * Start Venus (Face Detection) algorithm to detect faces.
    *
    * @param image
    *           The original photo.
    * @param orientation
    *           The image orientation.
    * @param callback
    *           The callback object for result deliver.
    */
   public void startFaceDetection(ViewEngineHost image, ImageOrientation orientation, DetectionCallback callback) {
      // Posting puts the task's creation and its execute call on the main thread even when this
      // method is called from another thread; the detection itself then runs on the executor.
      final Runnable r = new DetectionStarter(this, image, orientation, callback);
      mainHandler.post(r);
   }

   /**
    * The Single does nothing until it is subscribed, and the check then runs on the helper's
    * executor. RxJava 2 does not allow a null result, so a failed check, where checkFace returns
    * null, reaches subscribers as a NullPointerException error.
    */
   public final io.reactivex.Single<ViewEngineHost> checkFaceAsync(
         ViewEngineHost image, FaceRect faceInfo, boolean isHQProcess) {
      Callable c = FaceCheckCallable.create(image, faceInfo, isHQProcess);
      return io.reactivex.Single.fromCallable(c).subscribeOn(scheduler);
   }

   static ViewEngineHost checkFace(
         ViewEngineHost image, FaceRect faceInfo, boolean isHQProcess) {
      // Asks the core to prepare the given face and copies its result into a newly allocated image
      // of the input's size. The caller owns the returned image, and null means failure.
      VenusCore venusCore = getVenusCore();
      ViewEngineHost processImage;
      processImage = new ViewEngineHost();
      processImage.allocate(image.getWidth(), image.getHeight(), 4L);
      // The non-short-circuit & always calls getResultImage, even when prepareFace returns false;
      // both calls must succeed for the image to be returned.
      if (venusCore.prepareFace(image.getImage(), faceInfo, isHQProcess) & venusCore.getResultImage(processImage.getImage())) {
         return processImage;
      } else {
         // The buffer allocated above is destroyed on failure, because only a successful result is
         // handed to the caller.
         processImage.destroy();
         return null;
      }
   }
}
