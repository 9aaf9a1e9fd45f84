/*
 * Wraps a camera view in a makeup pipeline. The create methods check the main thread and MakeupLib
 * initialization, then the constructor builds a CameraController over the view and a
 * MakeupCamInternal over that controller. Most public methods forward to one of the two. Lifecycle
 * calls and SKU, look, intensity and product-ID calls assert the main thread. Camera-open, frame,
 * capture, recording, effect-clear and effect-query calls assert a worker thread. Download methods
 * return a Cancelable, and results reach the host through the callback interfaces declared here.
 */
package com.renvivel.mcsdk;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.RectF;

import java.util.List;
import java.util.Map;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import static com.renvivel.common.java7.ObjectUtils.requireNonNull;

/**
 * Applies makeup effects to the frames of a {@link CameraView}, takes pictures and records videos.
 *
 * @see #create(CameraView, boolean)
 */
@Keep
@KeepPublicClassMembers
public abstract class MakeupCam {
    /**
     * Built once in the constructor. MakeupCamImpl drives its processor through the host lifecycle
     * and the camera-open setup.
     */
    final com.pf.makeupcam.camera.CameraController camera;
    /**
     * Target of almost every effect, capture and query call. It is built over the same controller
     * instance held in camera.
     */
    final MakeupCamInternal internal;

    /**
     * Same as {@link #create(CameraView, boolean)} with <code>false</code>.
     */
    public static MakeupCam create(CameraView cameraView) {
        return create(cameraView, false);
    }

    /**
     * Creates a MakeupCam for the given {@link CameraView}.
     *
     * @param cameraView a CameraView
     * @param wireUpMakeupUI passed on when the MakeupCam is attached to the view
     * @throws IllegalStateException if MakeupLib is not initialized yet.
     */
    public static MakeupCam create(CameraView cameraView, boolean wireUpMakeupUI) {
        MakeupLib.assertMainThread();
        // The constructor reads MakeupLib.effectConfig, so creation is refused until MakeupLib is
        // initialized; the thread check runs before this one.
        if (!MakeupLib.isInitialized()) {
            throw new IllegalStateException("MakeupLib.init() must be called first.");
        }
        // Both create overloads end here, so callers only ever hold MakeupCamImpl through the
        // abstract type.
        return new MakeupCamImpl(cameraView, wireUpMakeupUI);
    }

    /**
     * Private, so only classes nested in MakeupCam can extend it, and the create methods are the
     * public way to get an instance.
     */
    private MakeupCam(CameraView cameraView, boolean wireUpMakeupUI) {
        // The controller takes the view, the engine from EngineProvider and MakeupLib's effect
        // configuration; all later frame processing goes through it.
        camera = new com.pf.makeupcam.camera.CameraController(cameraView, com.torletro.youcammakeup.kernelctrl.engine.EngineProvider.get(), MakeupLib.effectConfig);
        camera.getProcessor().setThreadPriority(70);
        // Enabling the processor does not start processing; that happens later from the ready
        // listener set in onCameraOpened.
        camera.getProcessor().setEnabled(true);
        // Must follow the controller's creation because internal takes it. attachFilter then hooks
        // internal to the same view and passes wireUpMakeupUI unchanged.
        internal = new MakeupCamInternal(camera);
        internal.attachFilter(cameraView, wireUpMakeupUI);
    }

    /**
     * Returned by getCurrentFrameInfo through MakeupCamInternal.getFrameInfo. Its fields are plain
     * public values, and nothing in this class ties faceCount to faceRect's length.
     */
    @Keep
    @KeepPublicClassMembers
    public static class FrameInfo {
        public RectF[] faceRect;
        public int faceCount;
        public static final int OPTION_FACE_RECT = 1;
    }

    /**
     * Host lifecycle hooks, all on the main thread. In MakeupCamImpl, onCreated, onResumed and
     * onPaused forward to the processor, onDestroyed releases internal and then the processor, and
     * onStarted and onStopped only check the thread.
     */
    public abstract void onCreated();

    public abstract void onStarted();

    public abstract void onResumed();

    public abstract void onPaused();

    public abstract void onStopped();

    public abstract void onDestroyed();

    /**
     * Worker thread
     */
    public abstract void onCameraOpened(boolean frontCamera, int displayOrientation, int width, int height);

    /**
     * Worker thread
     */
    public abstract void sendCameraBuffer(CameraFrame cameraFrame);

    /**
     * Worker thread
     */
    @Deprecated
    public abstract boolean setSkinSmoothStrength(int strength);

    /**
     * Worker thread
     */
    @Deprecated
    public abstract int getSkinSmoothStrength();

    /**
     * Used by the clear, update and apply calls. NOP, like any interface field, is one static
     * MakeupCamCallbackNop instance shared by every caller.
     */
    @Keep
    @KeepPublicClassMembers
    public interface Callback {
        Callback NOP = new MakeupCamCallbackNop();

        void onSuccess();

        void onFailure(ErrorCode error);
    }

    @Keep
    @KeepPublicClassMembers
    public interface PictureCallback {
        void onPictureTaken(Bitmap original, Bitmap made);

        void onFailure(Throwable t);
    }

    /**
     * Worker thread
     */
    public abstract void clearEffect(MakeupEffect effect, Callback callback);

    /**
     * Worker thread
     */
    public abstract void clearAllEffects();

    /**
     * Main thread
     * @see #downloadAndApplySku(SKUSetting, CacheStrategy, Callback)
     */
    @Deprecated
    public abstract void updateSkuGuid(String skuGuid, Callback callback);

    /**
     * Main thread
     * @see #downloadAndApplySku(SKUSetting, CacheStrategy, Callback)
     */
    @Deprecated
    public abstract void updateSkuGuid(String skuGuid, String skuItemGuid, Callback callback);

    /**
     * Main thread
     */
    public abstract void applySkus(List<SKUSetting> skuSettings, Callback callback);

    /**
     * The deprecated string overloads fix the strategy to CACHE_FIRST. The two-guid form uses
     * downloadAndApplySkuItemWithStrategy, while the three-guid form shares
     * downloadAndApplySkuSubItem with the SKUSetting forms.
     */
    @Deprecated
    public Cancelable downloadAndApplySku(String skuGuid, Callback callback) {
        MakeupLib.assertMainThread();
        return internal.downloadAndApplySkuWithStrategy(skuGuid, CacheStrategy.CACHE_FIRST, callback);
    }

    @Deprecated
    public Cancelable downloadAndApplySku(String skuGuid, String skuItemGuid, Callback callback) {
        MakeupLib.assertMainThread();
        return internal.downloadAndApplySkuItemWithStrategy(skuGuid, skuItemGuid, CacheStrategy.CACHE_FIRST, callback);
    }

    @Deprecated
    public Cancelable downloadAndApplySku(String skuGuid, String skuItemGuid, String subItemGuid, Callback callback) {
        MakeupLib.assertMainThread();
        return internal.downloadAndApplySkuSubItem(skuGuid, skuItemGuid, subItemGuid, CacheStrategy.CACHE_FIRST, callback);
    }

    /**
     * The setting picks the route. If isSkuGuidOnly is true, only the SKU guid goes to the
     * whole-SKU download; otherwise the SKU, item and sub-item guids go to the sub-item download.
     * Either way the strategy is CACHE_FIRST.
     */
    public Cancelable downloadAndApplySku(final SKUSetting skuSetting, Callback callback) {
        MakeupLib.assertMainThread();
        return skuSetting.isSkuGuidOnly() ?
            internal.downloadAndApplySkuWithStrategy(skuSetting.getSkuGuid(), CacheStrategy.CACHE_FIRST, callback) :
            internal.downloadAndApplySkuSubItem(skuSetting.getSkuGuid(), skuSetting.getSkuItemGuid(), skuSetting.getSubItemGuid(), CacheStrategy.CACHE_FIRST, callback);
    }

    /**
     * Same routing as the two-argument overload, but with the caller's cache strategy in place of
     * CACHE_FIRST.
     */
    public Cancelable downloadAndApplySku(final SKUSetting skuSetting, final CacheStrategy cacheStrategy, Callback callback) {
        MakeupLib.assertMainThread();
        return skuSetting.isSkuGuidOnly() ?
            internal.downloadAndApplySkuWithStrategy(skuSetting.getSkuGuid(), cacheStrategy, callback) :
            internal.downloadAndApplySkuSubItem(skuSetting.getSkuGuid(), skuSetting.getSkuItemGuid(), skuSetting.getSubItemGuid(), cacheStrategy, callback);
    }

    /**
     * Uses internal's look download without a strategy argument, unlike the overload below; the
     * callback also receives download progress.
     */
    public Cancelable downloadAndApplyLook(final String lookGuid, DownloadAndApplyCallback logCache) {
        MakeupLib.assertMainThread();
        return internal.downloadAndApplyLook(lookGuid, logCache);
    }

    public Cancelable downloadAndApplyLook(final String lookGuid, final CacheStrategy cacheStrategy, DownloadAndApplyCallback logCache) {
        MakeupLib.assertMainThread();
        return internal.downloadAndApplyLookWithStrategy(lookGuid, cacheStrategy, logCache);
    }

    /**
     * Apply the SKU of the given setting.
     */
    public void applySkuGuid(final SKUSetting skuSetting, Callback callback) {
        MakeupLib.assertMainThread();
        // Same routing as downloadAndApplySku, but nothing is downloaded: the whole SKU when only
        // its guid is set, else SKU, item and sub-item together.
        if (skuSetting.isSkuGuidOnly()) {
            internal.applySku(skuSetting.getSkuGuid(), callback);
        } else {
            internal.applySkuWithItems(skuSetting.getSkuGuid(), skuSetting.getSkuItemGuid(), skuSetting.getSubItemGuid(), callback);
        }
    }

    /**
     * Apply an entire SKU guid.
     *
     * @param skuGuid an SKU guid
     * @param callback the callback
     */
    @Deprecated
    public void applySkuGuid(String skuGuid, Callback callback) {
        MakeupLib.assertMainThread();
        internal.applySku(skuGuid, callback);
    }

    /**
     * Apply an item under an SKU guid.
     *
     * @param skuGuid an SKU guid
     * @param callback the callback
     */
    @Deprecated
    public void applySkuGuid(final String skuGuid, final String skuItemGuid, final Callback callback) {
        MakeupLib.assertMainThread();
        // A two-guid apply goes to applySkuItem, not to the three-guid applySkuWithItems used by
        // the SKUSetting form.
        internal.applySkuItem(skuGuid, skuItemGuid, callback);
    }

    /**
     * Apply a sub item under an SKU guid.
     *
     * @param skuGuid an SKU guid
     * @param skuItemGuid an SKU item guid
     * @param subItemId a subItemId
     * @param callback the callback
     */
    @Deprecated
    public void applySkuGuid(String skuGuid, String skuItemGuid, String subItemId, Callback callback) {
        MakeupLib.assertMainThread();
        internal.applySkuWithItems(skuGuid, skuItemGuid, subItemId, callback);
    }

    /**
     * Apply list of {@link MakeupEffectID}.
     */
    public void applyEffectIDs(List<MakeupEffectID> makeupEffectIDList, boolean keepOtherEffect, Callback callback) {
        MakeupLib.assertMainThread();
        // keepOtherEffect is passed through unchanged; this class does not decide which other
        // effects remain.
        internal.applyEffectIDs(makeupEffectIDList, keepOtherEffect, callback);
    }

    /**
     * @deprecated Please use {@link #downloadAndApplyLook(String, DownloadAndApplyCallback) downloadAndApplyLook} instead.
     *
     * @see #downloadAndApplyLook
     * */
    @Deprecated
    public abstract void updateLookGuid(String lookGuid, Callback callback);

    /**
     * Main thread only
     * @see #downloadAndApplyLook(String, CacheStrategy, DownloadAndApplyCallback)
     */
    public abstract void applyLookGuid(String lookGuid, Callback callback);

    /**
     * Set given intensities for the given effects.
     *
     * @param makeupEffectIntensitiesMap Map of the {@link MakeupEffect} to intensity values array
     *        that you want set.
     */
    public void setIntensities(Map<MakeupEffect, int[]> makeupEffectIntensitiesMap, Callback callback) {
        MakeupLib.assertMainThread();
        internal.setIntensities(makeupEffectIntensitiesMap, callback);
    }

    /**
     * The intensities come back through the callback, not as a return value.
     */
    public void getIntensities(IntensitiesCallback intensitiesCallback) {
        MakeupLib.assertMainThread();
        internal.getIntensities(intensitiesCallback);
    }

    /**
     * Main thread
     */
    public void getProductIDs(ProductIDCallback callback) {
        MakeupLib.assertMainThread();
        internal.getProductIDs(callback);
    }

    /**
     * Returns the streaming session untyped and asserts no thread, so callers must cast it
     * themselves.
     */
    public Object getVideoCapture() {
        return internal.getStreamingSession();
    }

    /**
     * Get information about the current frame.
     */
    public FrameInfo getCurrentFrameInfo(int interestedOptions) {
        // This method asserts no thread, unlike most of its neighbours, and hands the options
        // straight to internal.
        return internal.getFrameInfo(interestedOptions);
    }

    /**
     * General callback for video recording lifetime.
     *
     * @see #startRecording
     */
    @Keep
    @KeepPublicClassMembers
    public interface VideoCallback {
        void onFrameEncoded(long encodedFrameCount);

        void onFailure(ErrorCode error);
    }

    /**
     * Start recording; needs the RECORD_AUDIO permission.
     *
     * @param videoOutputPath a filesystem path string
     * @param width destination video width
     * @param height destination video height
     * @param callback callback
     */
    public abstract void startRecording(String videoOutputPath, int width, int height,
                                        int bitRate, int frameRate, VideoCallback callback);
    /**
     * MakeupImpl asserts a worker thread here, as for startRecording, and only calls
     * internal.stopVideoRecording.
     */
    public abstract void stopRecording();

    /**
     * Both capture methods assert a worker thread in MakeupCamImpl and pass their four flags
     * through unchanged. takePictureByBuffer also passes the caller's byte array with its width
     * and height.
     */
    public abstract void takePicture(
            boolean isExportSizeAsDisplaySize, boolean isSavedAs, boolean isMirrorResult, boolean isSavedToMediaStore,
            PictureCallback callback);

    /**
     * Takes a picture from the given buffer.
     *
     * @see #takePicture
     */
    public abstract void takePictureByBuffer(
            boolean isExportSizeAsDisplaySize, boolean isSavedAs, boolean isMirrorResult, boolean isSavedToMediaStore,
            byte[] toByteArray, int width, int height, PictureCallback callback);

    /**
     * Worker thread
     */
    public abstract List<MakeupEffectID> getEffectIDs();

    public abstract void enableComparison(boolean enabled);

    public abstract void setComparisonPosition(float position);

    public abstract void setLipstickTransition(int lipstickId, int millisec);

    @Keep
    @KeepPublicClassMembers
    public interface ProductIDCallback {
        void onSuccess(List<ProductID> productIds);
        void onFailure(ErrorCode error);
    }

    @Keep
    @KeepPublicClassMembers
    public interface DownloadAndApplyCallback {
        DownloadAndApplyCallback NOP = new MakeupCamDownloadAndApplyCallbackNop();

        void downloadProgress(double percentage);

        void onSuccess();

        void onFailure(ErrorCode error);
    }

    @Keep
    @KeepPublicClassMembers
    public interface IntensitiesCallback {
        void onSuccess(Map<MakeupEffect, int[]> makeupEffectMap);
        void onFailure(ErrorCode error);
    }

    /**
     * MakeupCam implementation.
     */
    @Deprecated
    private static final class MakeupCamImpl extends MakeupCam {

        /**
         * Only passes through to the private MakeupCam constructor, where all setup happens.
         */
        MakeupCamImpl(CameraView cameraView, boolean wireUpMakeupUI) {
            super(cameraView, wireUpMakeupUI);
        }

        /**
         * The processor's onCreate runs before the CameraState singleton is initialized.
         */
        @Override public void onCreated() {
            MakeupLib.assertMainThread();
            camera.getProcessor().onCreate();
            com.pf.makeupcam.camera.CameraState.getInstance().init();
        }

        /**
         * onStarted and onStopped only assert the main thread; no camera or effect work happens in
         * them.
         */
        @Override public void onStarted() {
            MakeupLib.assertMainThread();
        }

        @Override public void onResumed() {
            MakeupLib.assertMainThread();
            camera.getProcessor().onResume();
        }

        @Override public void onPaused() {
            MakeupLib.assertMainThread();
            camera.getProcessor().onPause();
        }

        @Override public void onStopped() {
            MakeupLib.assertMainThread();
        }

        /**
         * Disposes internal before calling the processor's onDestroy, the reverse of the
         * constructor, which built the controller before internal.
         */
        @Override public void onDestroyed() {
            MakeupLib.assertMainThread();
            internal.dispose();
            camera.getProcessor().onDestroy();
        }

        /**
         * Preview size and facing are set first. Processing is not started here but from the
         * listener, once the controller reports ready.
         */
        @Override public void onCameraOpened(boolean frontCamera, int displayOrientation, int width, int height) {
            MakeupLib.assertWorkerThread();
            camera.getProcessor().setPreviewSize(width, height);
            camera.getProcessor().setCameraFacing(frontCamera, displayOrientation);
            camera.setOnReadyListener(() -> camera.getProcessor().startProcessing());
        }

        /**
         * Each frame goes straight to internal.processFrame on the calling worker thread.
         */
        @Override public void sendCameraBuffer(CameraFrame cameraFrame) {
            MakeupLib.assertWorkerThread();
            internal.processFrame(cameraFrame);
        }

        @Override public boolean setSkinSmoothStrength(int strength) {
            MakeupLib.assertWorkerThread();
            return internal.setSkinSmoothStrength(strength);
        }

        @Override public int getSkinSmoothStrength() {
            MakeupLib.assertWorkerThread();
            return internal.getSkinSmoothStrength();
        }

        @Override public void clearEffect(MakeupEffect effect, Callback callback) {
            MakeupLib.assertWorkerThread();
            // A null effect is rejected with this message before beautyMode is read. Only
            // beautyMode is forwarded, so EYELASHES and MASCARA, which share EYE_LASHES, clear
            // with the same argument.
            effect = requireNonNull(effect, "effect can't be null");
            internal.clearEffect(effect.beautyMode, callback);
        }

        @Override public void clearAllEffects() {
            MakeupLib.assertWorkerThread();
            internal.clearAllEffects();
        }

        /**
         * The deprecated update paths call internal methods that take no cache strategy and return
         * nothing to cancel.
         */
        @Override public void updateSkuGuid(String skuGuid, Callback callback) {
            MakeupLib.assertMainThread();
            internal.downloadAndApplySku(skuGuid, callback);
        }

        @Override public void updateSkuGuid(String skuGuid, String skuItemGuid, Callback callback) {
            MakeupLib.assertMainThread();
            internal.downloadAndApplySkuItem(skuGuid, skuItemGuid, callback);
        }

        @Override public void updateLookGuid(String lookGuid, Callback callback) {
            MakeupLib.assertMainThread();
            // Goes to applyLegacyLook, not to the applyLook used by applyLookGuid.
            internal.applyLegacyLook(lookGuid, callback);
        }

        @Override
        public void applySkus(List<SKUSetting> skuSettings, Callback callback) {
            MakeupLib.assertMainThread();
            internal.applySkus(skuSettings, callback);
        }

        @Override public void applyLookGuid(String newLookGuid, Callback callback) {
            MakeupLib.assertMainThread();
            internal.applyLook(newLookGuid, callback);
        }

        @Override
        public void takePicture(boolean isExportSizeAsDisplaySize, boolean isSavedAs, boolean isMirrorResult, boolean isSavedToMediaStore, PictureCallback pictureCallback) {
            // Captures assert a worker thread, unlike the apply calls, which assert the main
            // thread.
            MakeupLib.assertWorkerThread();
            internal.takePicture(isExportSizeAsDisplaySize, isSavedAs, isMirrorResult, isSavedToMediaStore, pictureCallback);
        }

        @Override
        public void takePictureByBuffer(boolean isExportSizeAsDisplaySize, boolean isSavedAs, boolean isMirrorResult, boolean isSavedToMediaStore, byte[] srcBytes, int width, int height, PictureCallback callback) {
            MakeupLib.assertWorkerThread();
            internal.takePictureByBuffer(isExportSizeAsDisplaySize, isSavedAs, isMirrorResult, isSavedToMediaStore, srcBytes, width, height, callback);
        }

        /**
         * The lint suppression only silences the permission check; the caller must already hold
         * RECORD_AUDIO, as the abstract method's doc says.
         */
        @SuppressLint("MissingPermission")
        @Override
        public void startRecording(String videoOutputPath, int width, int height, int videoBitRate, int videoFrameRate, final VideoCallback callback) {
            MakeupLib.assertWorkerThread();
            internal.startVideoRecording(videoOutputPath, width, height, videoBitRate, videoFrameRate, callback);
        }

        @SuppressLint("MissingPermission")
        @Override public void stopRecording() {
            MakeupLib.assertWorkerThread();
            internal.stopVideoRecording();
        }

        @Override
        public List<MakeupEffectID> getEffectIDs() {
            MakeupLib.assertWorkerThread();
            // Synchronous on the worker thread, returning internal's list directly.
            return internal.getEffectIDs();
        }

        /**
         * No thread assertion: the flag goes straight to internal.setMakeupEnabled.
         */
        @Override public void enableComparison(boolean enabled) {
            internal.setMakeupEnabled(enabled);
        }

        /**
         * No thread assertion: the float is passed unchanged to internal.setMakeupIntensity.
         */
        @Override public void setComparisonPosition(float comparisonPosition) {
            internal.setMakeupIntensity(comparisonPosition);
        }

        /**
         * Asserts the main thread and forwards both ints to internal.setDuration in declared
         * order.
         */
        @Override public void setLipstickTransition(int durationInMs, int lipSkuTransitionId) {
            MakeupLib.assertMainThread();
            internal.setDuration(durationInMs, lipSkuTransitionId);
        }
    } // class MakeupCamImpl
} // class MakeupCam
