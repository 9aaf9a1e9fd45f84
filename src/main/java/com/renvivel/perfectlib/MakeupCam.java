package com.renvivel.perfectlib;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.makeupcam.camera.MakeupCameraController;
import com.renvivel.perfectlib.makeupcam.camera.MakeupEngineState;
import com.renvivel.perfectlib.ymk.clflurry.ApiUsageEvent;
import com.renvivel.perfectlib.ymk.kernelctrl.glviewengine.MakeupLiveFilterFactory;
import com.google.common.collect.Iterables;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * Represents a virtual makeup engine to beautify camera stream.
 *
 * <p>
 *     It provide one or more {@link MakeupEffect}s to modify the raw camera frame
 * based on the effect settings configured by this object.
 * </p>
 */
@Keep
@KeepPublicClassMembers
public final class MakeupCam
{
    /**
     * Shared with engine: the constructor hands this same controller to MakeupCamInternal, so
     * session calls made here and engine calls act on one controller.
     */
    final MakeupCameraController cameraController;
    /**
     * Created after the session is configured, and torn down by either onDestroyed() or
     * release(ReleaseCallback).
     */
    final MakeupCamInternal engine;

    /**
     * See {@link #create(CameraView, boolean, CreateCallback)}.
     * @param cameraView see {@link #create(CameraView, boolean, CreateCallback)}
     * @param createCallback see {@link #create(CameraView, boolean, CreateCallback)}
     */
    public static void create(final CameraView cameraView, final CreateCallback createCallback)
    {
        // Delegates with isFrontCamera = false.
        create(cameraView, false, createCallback);
    }

    /**
     * <p>
     * The main entry point for MakeupCam mode. This method will create a MakeupCam object and then
     * notify {@link CreateCallback#onSuccess(MakeupCam)}.
     * <b>Must be called from the main thread</b>.
     * </p>
     */
    public static void create(final CameraView cameraView, final boolean isFrontCamera, final CreateCallback createCallback)
    {
        // The thread, init and null checks all run synchronously before anything is scheduled.
        // Their failures throw to the caller and never reach createCallback.onFailure.
        PerfectLib.checkMainThread();

        if (!PerfectLib.isInitialized())
        {
            throw new IllegalStateException("PerfectLib.init() must be called first.");
        }

        ObjectUtils.requireNonNull(cameraView, "cameraView can't be null");
        ObjectUtils.requireNonNull(createCallback, "createCallback can't be null");

        // Construction happens inside the Single. ConsumerSingleObserver routes an exception
        // thrown by the constructor to createCallback.onFailure instead of out of create(), and
        // routes the new instance to onSuccess.
        Single.fromCallable(() -> new MakeupCam(cameraView, isFrontCamera))
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new ConsumerSingleObserver<>(createCallback::onSuccess, createCallback::onFailure));

    }

    /**
     * <p>
     * The constructor of MakeupCam.
     * </p>
     */
    MakeupCam(final CameraView cameraView, final boolean isFrontCamera)
    {
        // The session level and enabled flag are set before MakeupCamInternal wraps the
        // controller, so the engine starts from a configured session.
        cameraController = new MakeupCameraController(cameraView, MakeupLiveFilterFactory.createMakeupLiveFilter(), PerfectLib.sdkInfo);
        cameraController.getSession().setLevel(70);
        cameraController.getSession().setEnabled(true);

        engine = new MakeupCamInternal(cameraController);
        // Uses the isFrontCamera given to create(). onCameraOpened later stores its own camera
        // flag on the session separately.
        engine.attachFilter(cameraView, isFrontCamera);
    }

    /**
     * MakeupCam lifecycle must be driven by the client application's activity/fragment.
     * This method forwards the <code>onCreate()</code> call.
     * <b>Must be called from the main thread</b>.
     */
    public void onCreated()
    {
        PerfectLib.checkMainThread();

        Logger.debug("MakeupCam", "onCreated");
        // The session is created before the engine state is reset.
        cameraController.getSession().onCreate();
        // MakeupEngineState is reached through getInstance(), so this reset touches state held
        // outside this MakeupCam instance.
        MakeupEngineState.getInstance().reset();
    }

    /**
     * MakeupCam lifecycle must be driven by the client application's activity/fragment.
     * This method forwards the <code>onStart()</code> call.
     * <b>Must be called from the main thread</b>.
     */
    public void onStarted()
    {
        PerfectLib.checkMainThread();

        // Only logs; nothing is forwarded to the session for onStart.
        Logger.debug("MakeupCam", "onStarted");
    }

    /**
     * MakeupCam lifecycle must be driven by the client application's activity/fragment.
     * This method forwards the <code>onResume()</code> call.
     * <b>Must be called from the main thread</b>.
     */
    public void onResumed()
    {
        PerfectLib.checkMainThread();

        Logger.debug("MakeupCam", "onResumed");
        cameraController.getSession().onResume();
    }

    /**
     * MakeupCam lifecycle must be driven by the client application's activity/fragment.
     * This method forwards the <code>onPause()</code> call.
     * <b>Must be called from the main thread</b>.
     */
    public void onPaused()
    {
        PerfectLib.checkMainThread();

        Logger.debug("MakeupCam", "onPaused");
        // Pairs with onResumed(): both are forwarded to the session, unlike
        // onStarted()/onStopped().
        cameraController.getSession().onPause();
    }

    /**
     * MakeupCam lifecycle must be driven by the client application's activity/fragment.
     * This method forwards the <code>onStop()</code> call.
     * <b>Must be called from the main thread</b>.
     */
    public void onStopped()
    {
        PerfectLib.checkMainThread();

        // Only logs; nothing is forwarded to the session for onStop.
        Logger.debug("MakeupCam", "onStopped");
    }

    /**
     * MakeupCam lifecycle must be driven by the client application's activity/fragment.
     * This method forwards the <code>onDestroy()</code> call.
     * <b>Must be called from the main thread</b>.
     */
    public void onDestroyed()
    {
        PerfectLib.checkMainThread();

        Logger.debug("MakeupCam", "onDestroyed");
        // Calls engine.releaseInternal(), with no callback. release(ReleaseCallback) uses
        // engine.release instead.
        engine.releaseInternal();
    }

    /**
     * This method should be called with camera's information once the camera is opened.
     * <b>Must be called from the worker thread</b>.
     *
     * @param isFrontCam    is front camera
     * @param displayOrien  camera orientation
     * @param previewWidth     preview width
     * @param previewHeight    preview height
     */
    public void onCameraOpened(boolean isFrontCam, int displayOrien, int previewWidth, int previewHeight)
    {
        // Camera-side calls (this, sendCameraBuffer, recording) require the worker thread, while
        // lifecycle and effect calls require the main thread.
        PerfectLib.checkWorkerThread();
        Logger.debug("MakeupCam", "onCameraOpened::isFront=" + isFrontCam + ", cameraOrientation=" + displayOrien + ", previewWidth=" + previewWidth + ", previewHeight=" + previewHeight);

        // Size and camera info are stored synchronously before the post below, so the posted
        // onCameraOpened always sees both values already set.
        cameraController.getSession().setPreviewSize(previewWidth, previewHeight);
        cameraController.getSession().setCameraInfo(isFrontCam, displayOrien);

        // Runs later through the controller, not on the calling worker thread.
        cameraController.post(() -> cameraController.getSession().onCameraOpened());
    }

    /**
     * Send a camera frame buffer into virtual makeup engine.
     * <b>Must be called from the worker thread</b>.
     *
     * @param frame buffer of frame from camera
     */
    public void sendCameraBuffer(final CameraFrame frame)
    {
        PerfectLib.checkWorkerThread();

        // Frames go straight to the engine with no null check here.
        engine.processFrame(frame);
    }

    /**
     * Clear one makeup effect.
     * <b>Must be called from the main thread</b>.
     *
     * @param effect        virtual makeup effect type
     * @param callback      {@link Callback} for operation result
     */
    public void clearEffect(final MakeupEffect effect, final Callback callback)
    {
        PerfectLib.checkMainThread();
        // Tracking and logging happen before the null check, so a null effect is still counted and
        // logged as "effect=null" before the exception.
        ApiUsageEvent.MakeupCamUsage.clearEffect();

        Logger.debug("MakeupCam", "clearEffect::effect=" + effect);

        ObjectUtils.requireNonNull(effect, "effect can't be null");

        // callback is passed through unchecked.
        engine.clearEffect(effect, callback);
    }

    /**
     * Clear all makeup effects.
     * <b>Must be called from the main thread</b>.
     *
     * @param callback      {@link Callback} for operation result
     */
    public void clearAllEffects(final Callback callback)
    {
        PerfectLib.checkMainThread();
        ApiUsageEvent.MakeupCamUsage.clearAllEffects();

        Logger.debug("MakeupCam", "clearAllEffects");
        engine.clearAllEffects(callback);
    }

    /**
     * Download and apply a look using current configured cache strategy.
     * <b>Must be called from the main thread</b>.
     *
     * @param lookSetting    look setting instance
     * @param callback      {@link DownloadAndApplyCallback} for operation result
     *
     * @return see {@link Cancelable}
     */
    public Cancelable apply(final LookSetting lookSetting, final DownloadAndApplyCallback callback)
    {
        PerfectLib.checkMainThread();
        ApiUsageEvent.MakeupCamUsage.applyLook();

        // Read once so the log line and the branch below use the same strategy even if
        // PerfectLib.downloadCacheStrategy changes meanwhile.
        final DownloadCacheStrategy downloadCacheStrategy = PerfectLib.downloadCacheStrategy;
        Logger.debug("MakeupCam", "[apply] lookSetting=" + lookSetting + ", cacheStrategy=" + downloadCacheStrategy);

        // CACHE_ONLY applies from what is already stored, without downloading. A null lookSetting
        // throws here, after being tracked and logged.
        if (downloadCacheStrategy == DownloadCacheStrategy.CACHE_ONLY)
        {
            engine.applyLookGuid(lookSetting.getLookGuid(), callback);
            // Nothing to cancel in the cache-only path, so a no-op Cancelable is returned.
            return DownloadTaskCancelable.NOP;
        }
        else
        {
            // Any other strategy goes through the download path, and its Cancelable is returned to
            // the caller.
            return engine.downloadAndApplyLook(lookSetting.getLookGuid(), downloadCacheStrategy, callback);
        }
    }

    /**
     * Applies SKUs using current configured cache strategy.
     * <b>Must be called from the main thread</b>.
     * @param vtoSettings    setting for selected SKUs
     * @param config        effect configuration
     * @param callback      callback for operation result
     * @return see {@link Cancelable}
     */
    public Cancelable apply(final List<VtoSetting> vtoSettings, final EffectConfig config, final Callback callback)
    {
        PerfectLib.checkMainThread();
        ApiUsageEvent.MakeupCamUsage.applyVto();

        final DownloadCacheStrategy downloadCacheStrategy = PerfectLib.downloadCacheStrategy;
        Logger.debug("MakeupCam", "applySkus::vtoSettings=" + Iterables.toString(vtoSettings) + ", cacheStrategy" + downloadCacheStrategy + ", effectConfig=" + config);

        // Same split as apply(LookSetting, ...): CACHE_ONLY applies directly and returns the no-op
        // Cancelable.
        if (downloadCacheStrategy == DownloadCacheStrategy.CACHE_ONLY)
        {
            engine.applySkus(vtoSettings, config, callback);
            return DownloadTaskCancelable.NOP;
        }
        else
        {
            return engine.downloadAndApplySkus(vtoSettings, config, downloadCacheStrategy, callback, null);
        }
    }

    /**
     * Apply effect by effect id
     * <b>Must be called from the main thread</b>.
     *
     * @param effectIds      effect id list
     * @param clearFirst    clear current effects first
     * @param callback      {@link Callback} for operation result
     */
    public void applyEffectIds(final List<EffectId> effectIds, final boolean clearFirst, final Callback callback)
    {
        PerfectLib.checkMainThread();
        ApiUsageEvent.MakeupCamUsage.applyEffectIds();

        Logger.debug("MakeupCam", "applyEffectIds::effectIds=" + Iterables.toString(effectIds) + ", clearFirst=" + clearFirst);

        // clearFirst is forwarded as given; this method does not clear anything itself.
        engine.applyEffectIds(effectIds, clearFirst, callback);
    }

    /**
     * Take a picture of the current camera preview.
     * <b>Must be called from the main thread</b>.
     *
     * @param includeSanctuarySticker    include sanctuary sticker
     * @param applyGrid                  apply grid image
     * @param hasRotationCaption         has rotation caption
     * @param useCurrentFaceData         use current face data
     * @param callback                   {@link PictureCallback} for operation result
     */
    public void takePicture(final boolean includeSanctuarySticker,
        final boolean applyGrid,
        final boolean hasRotationCaption,
        final boolean useCurrentFaceData,
        final PictureCallback callback)
    {
        PerfectLib.checkMainThread();
        ApiUsageEvent.MakeupCamUsage.takePicture();

        Logger.debug("MakeupCam", "takePicture");

        // All four flags are forwarded unchanged. The callback receives both the raw and the
        // effect-applied Bitmap.
        engine.takePicture(includeSanctuarySticker, applyGrid, hasRotationCaption, useCurrentFaceData, callback);
    }

    /**
     * Take a picture from the given frame buffer.
     * <b>Must be called from the main thread</b>.
     *
     * @param includeSanctuarySticker    include sanctuary sticker
     * @param applyGrid                  apply grid image
     * @param hasRotationCaption         has rotation caption
     * @param useCurrentFaceData         use current face data
     * @param buffer                      frame buffer
     * @param width                       frame width
     * @param height                      frame height
     * @param callback                   {@link PictureCallback} for operation result
     *
     */
    public void takePictureByBuffer(final boolean includeSanctuarySticker, final boolean applyGrid, final boolean hasRotationCaption,
        final boolean useCurrentFaceData, final byte[] buffer, final int width, final int height,
        final PictureCallback callback)
    {
        PerfectLib.checkMainThread();
        ApiUsageEvent.MakeupCamUsage.takePictureByBuffer();

        Logger.debug("MakeupCam", "takePictureByBuffer");

        // buffer, width and height are forwarded without validation; their consistency is left to
        // the engine.
        engine.takePictureByBuffer(includeSanctuarySticker, applyGrid, hasRotationCaption, useCurrentFaceData, buffer, width, height, callback);
    }

    /**
     * Start video recording to the given output file path.
     * <b>Must be called from the worker thread</b>.
     *
     * @param videoPath          output video path
     * @param videoWidth         video width
     * @param videoHeight        video height
     * @param videoBitRate       video bit rate
     * @param videoFrameRate     video frame rate
     * @param callback           {@link VideoCallback} for operation result
     */
    public void startRecording(final String videoPath, final int videoWidth, final int videoHeight, final int videoBitRate, final int videoFrameRate, final VideoCallback callback)
    {
        // Recording must start on the worker thread, unlike takePicture, which requires the main
        // thread.
        PerfectLib.checkWorkerThread();
        ApiUsageEvent.MakeupCamUsage.startRecording();

        Logger.debug("MakeupCam", "startRecording");

        engine.startRecording(videoPath, videoWidth, videoHeight, videoBitRate, videoFrameRate, callback);
    }

    /**
     * Stop video recording.
     * <b>Must be called from the worker thread</b>.
     */
    public void stopRecording()
    {
        PerfectLib.checkWorkerThread();
        ApiUsageEvent.MakeupCamUsage.stopRecording();

        Logger.debug("MakeupCam", "stopRecording");

        // No callback here; failures surface through the VideoCallback given to startRecording.
        engine.stopRecording();
    }

    /**
     * Get current applied effect ids.
     * <b>Must be called from the main thread</b>.
     *
     * @param callback      the callback of effect ids
     */
    public void getEffectIds(final MakeupCam.EffectIdCallback callback)
    {
        PerfectLib.checkMainThread();
        ApiUsageEvent.MakeupCamUsage.getEffectIds();

        Logger.debug("MakeupCam", "getEffectIds");

        engine.getEffectIds(callback);
    }

    /**
     * Enable/Disable comparison mode.
     *
     * @param enable    true if need to enable comparison mode
     */
    public void enableComparison(final boolean enable)
    {
        // Unlike most methods here, no thread check is made before reaching the engine.
        Logger.debug("MakeupCam", "enableComparison::enabled=" + enable);
        ApiUsageEvent.MakeupCamUsage.enableComparison();

        // Comparison on/off is mapped to the engine's face-filter enabled flag.
        engine.setEffectEnabled(enable);
    }

    /**
     * Set the position of comparison mode.
     *
     * @param position    the position to set
     */
    public void setComparisonPosition(final float position)
    {
        Logger.debug("MakeupCam", "setComparisonPosition::position=" + position);
        ApiUsageEvent.MakeupCamUsage.setComparisonPosition();

        // The comparison position is passed to the engine as its filter strength, unchanged.
        engine.setEffectStrength(position);
    }

    /**
     * Set lipstick transition duration and color.
     * <b>Must be called from the main thread</b>.
     *
     * @param timeInMillis        transition durations
     * @param transitionColor     transition color
     */
    public void setLipstickTransition(final int timeInMillis, final int transitionColor)
    {
        PerfectLib.checkMainThread();
        ApiUsageEvent.MakeupCamUsage.setLipstickTransition();

        // Integer.toHexString prints the int as unsigned, so a color of -65536 logs as ffff0000.
        Logger.debug("MakeupCam", "setLipstickTransition::durationInMS=" + timeInMillis + ", color=" + Integer.toHexString(transitionColor));

        engine.setVideoTiming(timeInMillis, transitionColor);
    }

    /**
     * Set intensities for VTO type.
     *
     * @param intensities     intensities value for VTO type
     * @param callback        the callback of set intensities
     */
    public void setIntensities(final Map<MakeupEffect, int[]> intensities, final Callback callback)
    {
        PerfectLib.checkMainThread();
        ApiUsageEvent.MakeupCamUsage.setIntensities();

        Logger.debug("MakeupCam", "setIntensities::intensities=" + intensities);

        // The map is passed to the engine as given; the int[] values are not copied here.
        engine.setIntensities(intensities, callback);
    }

    /**
     * Get current intensities.
     *
     * @param callback      the callback of get intensities
     */
    public void getIntensities(final IntensitiesCallback callback)
    {
        PerfectLib.checkMainThread();
        ApiUsageEvent.MakeupCamUsage.getIntensities();

        Logger.debug("MakeupCam", "getIntensities");

        engine.getIntensities(callback);
    }

    /**
     * To get current applied product ID.
     *
     * @param callback      the callback of product ID
     */
    public void getProductIds(final ProductIdCallback callback)
    {
        PerfectLib.checkMainThread();
        ApiUsageEvent.MakeupCamUsage.getProductIds();

        Logger.debug("MakeupCam", "getProductIds");

        engine.getProductIds(callback);
    }

    /**
     * To get the video capture object.
     *
     * @return The video capture object.
     */
    public Object getVideoCapture()
    {
        // No tracking or thread check. The engine's extra filter is returned as Object, so callers
        // must cast it.
        return engine.getExtraFilter();
    }

    /**
     * To get current frame information.
     *
     * @param option option for wanted information
     * @return current frame's information, see {@link FrameInfo}
     */
    public FrameInfo getCurrentFrameInfo(final int option)
    {
        ApiUsageEvent.MakeupCamUsage.getCurrentFrameInfo();

        // option is forwarded unchanged; FrameInfo.OPTION_FACE_RECT (0x0001) is the only flag
        // defined here.
        return engine.getFrameInfo(option);
    }

    /**
     * To set MakeupCam plugin
     *
     * @param plugin MakeupCam plugin
     * @param position plugin position
     */
    public void setPlugin(final MakeupPlugin plugin, final PluginPosition position)
    {
        // No thread check, tracking or null check is done before reaching the engine.
        engine.setPlugin(plugin, position);
    }

    /**
     * Release the resource of MakeupCam.
     * <b>Must be called from the main thread</b>.
     *
     * @param releaseCallback     the callback of release
     */
    public void release(final ReleaseCallback releaseCallback)
    {
        PerfectLib.checkMainThread();
        // The null check precedes tracking, so a null callback throws without being counted.
        ObjectUtils.requireNonNull(releaseCallback, "releaseCallback can't be null");
        ApiUsageEvent.MakeupCamUsage.release();

        Logger.debug("MakeupCam", "release");

        // Unlike onDestroyed(), this path reports completion through releaseCallback.onReleased().
        engine.release(releaseCallback);
    }

    /**
     * The callback of download and apply operation.
     */
    @Keep
    @KeepPublicClassMembers
    public interface DownloadAndApplyCallback
    {
        /**
         * Being called if download and apply operation is successful.
         */
        void onSuccess();

        /**
         * Being called if download and apply operation is failed.
         *
         * @param throwable The exception of failure
         */
        void onFailure(final Throwable throwable);

        /**
         * Being called when download progress is updated.
         * @param progress The download progress
         */
        void downloadProgress(double progress);

        /**
         * No Op {@link DownloadAndApplyCallback}
         */
        DownloadAndApplyCallback NOP = new EmptyDownloadAndApplyCallback();
    }

    /**
     * The callback of operation.
     */
    @Keep
    @KeepPublicClassMembers
    public interface Callback
    {
        /**
         * Being called if operation is successful.
         */
        void onSuccess();

        /**
         * Being called if operation is failed.
         *
         * @param throwable The exception of failure
         */
        void onFailure(final Throwable throwable);

        /**
         * No Op {@link Callback}
         */
        Callback NOP = new EmptyCallback();
    }

    /**
     * The callback of take picture operation.
     */
    @Keep
    @KeepPublicClassMembers
    public interface PictureCallback
    {
        /**
         * Being called if take picture operation is successful.
         *
         * @param rawPicture     the original picture w/o effects
         * @param finalPicture   the picture with effects
         */
        void onPictureTaken(final Bitmap rawPicture, final Bitmap finalPicture);

        /**
         * Being called if take picture operation is failed.
         *
         * @param throwable The exception of failure
         */
        void onFailure(final Throwable throwable);
    }

    /**
     * The callback of recording operation.
     */
    @Keep
    @KeepPublicClassMembers
    public interface VideoCallback
    {
        /**
         * Being called when a frame is encoded to video file.
         *
         * @param encodeTimestampInMs  elapsed time since video encoding is started in ms unit.
         */
        void onFrameEncoded(final long encodeTimestampInMs);
        /**
         * Being called if recording operation is failed.
         *
         * @param throwable The exception of failure
         */
        void onFailure(final Throwable throwable);
    }

    /**
     * The callback of get effect ids operation.
     */
    @Keep
    @KeepPublicClassMembers
    public interface EffectIdCallback
    {
        /**
         * No Op {@link EffectIdCallback}
         */
        EffectIdCallback NOP = new EmptyEffectIdCallback();

        /**
         * Being called if get effect ids operation is successful.
         *
         * @param effectIds     the {@link EffectId} list of effects/products
         */
        void onSuccess(final List<EffectId> effectIds);

        /**
         * Being called if get effect ids operation is failed.
         *
         * @param throwable The exception of failure
         */
        void onFailure(final Throwable throwable);
    }

    /**
     * A callback to be invoked once the instance of <code>MakeupCam</code> is made.
     * @see MakeupCam#create(CameraView, boolean, com.renvivel.perfectlib.MakeupCam.CreateCallback)
     */
    @Keep
    @KeepPublicClassMembers
    public interface CreateCallback
    {
        /**
         * Receives the instance built by the constructor, delivered through
         * ConsumerSingleObserver.
         */
        void onSuccess(final MakeupCam makeupCam);

        /**
         * Receives any exception thrown while constructing MakeupCam. Thread, init and
         * null-argument failures throw from create() instead.
         */
        void onFailure(final Throwable throwable);
    }

    /**
     * The callback of get product ids operation.
     */
    @Keep
    @KeepPublicClassMembers
    public interface ProductIdCallback
    {
        /**
         * Being called if get product id operation is successful.
         *
         * @param productIds     the {@link ProductId} list of applied products
         */
        void onSuccess(final List<ProductId> productIds);

        /**
         * Being called if get product id operation is failed.
         *
         * @param throwable The exception of failure
         */
        void onFailure(final Throwable throwable);
    }

    /**
     * The callback of getIntensities operation.
     */
    @Keep
    @KeepPublicClassMembers
    public interface IntensitiesCallback
    {
        /**
         * Being called if get intensities operation is successful.
         *
         * @param intensities     the intensities value
         */
        void onSuccess(final Map<MakeupEffect, int[]> intensities);

        /**
         * Being called if get intensities operation is failed.
         *
         * @param throwable The exception of failure
         */
        void onFailure(final Throwable throwable);
    }

    /**
     * Callback for release(ReleaseCallback); it has no failure method, only a completion signal.
     */
    @Keep
    @KeepPublicClassMembers
    public interface ReleaseCallback
    {
        /**
         * Being called when release operation is complete.
         */
        void onReleased();
    }

    /**
     * Value holder returned by getCurrentFrameInfo(int).
     */
    @Keep
    @KeepPublicClassMembers
    public static class FrameInfo
    {
        /**
         * Bit flag passed as the option argument of getCurrentFrameInfo.
         */
        public static final int OPTION_FACE_RECT = 0x0001;

        public int faceCount;
        public RectF[] faceRect;
    }
}
