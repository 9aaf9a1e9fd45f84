package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ymk.clflurry.ApiUsageEvent;

import java.util.List;
import java.util.Map;

/**
 * PhotoMakeup is the manager of face tracking, applying vto, getting effect ids and clearing effect.
 *
 */
@Keep
@KeepPublicClassMembers
public final class PhotoMakeup {

    /**
     * Created with the instance and never replaced. Every public method checks the main thread,
     * records a usage event, logs, and then delegates to this engine.
     */
    private final PhotoMakeupEngine engine = new PhotoMakeupEngine();

    /**
     * Creates an instance of PhotoMakeup.
     */
    public static PhotoMakeup create() {
        // Must be called on the main thread, after PerfectLib.init(). Otherwise an
        // IllegalStateException is thrown and no instance is built.
        PerfectLib.checkMainThread();
        if (!PerfectLib.isInitialized()) {
            throw new IllegalStateException("PerfectLib.init() must be called first.");
        }
        return new PhotoMakeup();
    }

    /**
     * Private, so every instance goes through create() and its initialization check.
     */
    private PhotoMakeup() {
    }

    /**
     * Specifies an instance of {@link Bitmap} and detects face in the {@link Bitmap}.
     *
     * @param bitmap the given {@link Bitmap}
     * @see FaceData
     */
    public void detectFace(Bitmap bitmap, DetectFaceCallback callback) {
        PerfectLib.checkMainThread();
        ApiUsageEvent.PhotoMakeupUsage.detectFace();
        Logger.info("PhotoMakeup", "detectFace");
        engine.detectFace(bitmap, callback);
    }

    /**
     * Set face information performed externally.
     */
    public boolean setFace(FaceData faceData) {
        PerfectLib.checkMainThread();
        ApiUsageEvent.PhotoMakeupUsage.setFace();
        Logger.info("PhotoMakeup", "setFace");
        return engine.setFace(faceData);
    }

    /**
     * Applies a set of SKU to the face.
     *
     * @param vtoSettings The resource of the skus to be applied.
     * @param effectConfig The effect config.
     * @param callback To be notified when VTO has been previewed.
     * @return A {@link com.renvivel.perfectlib.Cancelable} that can be used to cancel the downloading.
     */
    public Cancelable apply(List<VtoSetting> vtoSettings,
                            EffectConfig effectConfig,
                            ApplyCallback callback) {
        PerfectLib.checkMainThread();
        ApiUsageEvent.PhotoMakeupUsage.applyVto();
        // The strategy is read once into a local, so the branch below and the download call see
        // the same value even if PerfectLib.downloadCacheStrategy changes meanwhile.
        DownloadCacheStrategy cacheStrategy = PerfectLib.downloadCacheStrategy;
        Logger.info("PhotoMakeup", "applySkus::vtoSettings=" + com.google.common.collect.Iterables.toString(vtoSettings) + ", cacheStrategy" + cacheStrategy + ", effectConfig=" + effectConfig);
        // With CACHE_ONLY the skus are applied from local content and no download task starts, so
        // the caller gets the shared NOP Cancelable.
        if (cacheStrategy == DownloadCacheStrategy.CACHE_ONLY) {
            engine.applySkus(vtoSettings, effectConfig, callback);
            return DownloadTaskCancelable.NOP;
        }
        // Any other strategy goes through download-then-apply, and the returned Cancelable refers
        // to that download.
        return engine.downloadAndApplySkus(vtoSettings, effectConfig, cacheStrategy, callback, null);
    }

    /**
     * Applies a list of effect ids. Effect ids supply information to apply.
     *
     * @param effectIds the list of effect ids to be applied.
     * @param override whether existing effects are overridden.
     * @param callback To be notified when these effect ids have been applied.
     */
    public void applyEffectIds(List<EffectId> effectIds, boolean override, ApplyCallback callback) {
        PerfectLib.checkMainThread();
        ApiUsageEvent.PhotoMakeupUsage.applyEffectIds();
        Logger.info("PhotoMakeup", "applyEffectIds::effectIds=" + com.google.common.collect.Iterables.toString(effectIds));
        engine.applyEffectIds(effectIds, override, callback);
    }

    /**
     * Apply a look to the face.
     *
     * @param lookSetting    The specified look.
     */
    public Cancelable apply(LookSetting lookSetting, DownloadAndApplyCallback callback) {
        PerfectLib.checkMainThread();
        ApiUsageEvent.PhotoMakeupUsage.applyLook();
        DownloadCacheStrategy cacheStrategy = PerfectLib.downloadCacheStrategy;
        Logger.info("PhotoMakeup", "[apply] lookSetting=" + lookSetting + ", cacheStrategy=" + cacheStrategy);
        // Same split as the sku apply: CACHE_ONLY applies by look guid with no download and
        // returns the NOP Cancelable.
        if (cacheStrategy == DownloadCacheStrategy.CACHE_ONLY) {
            // lookSetting is dereferenced on both paths, so a null lookSetting fails with a
            // NullPointerException before the engine is reached.
            engine.applyLookGuid(lookSetting.getLookGuid(), callback);
            return DownloadTaskCancelable.NOP;
        }
        return engine.downloadAndApplyLook(lookSetting.getLookGuid(), cacheStrategy, callback);
    }

    /**
     * Clear all effects.
     */
    public void clearAllEffects(ApplyCallback callback) {
        PerfectLib.checkMainThread();
        ApiUsageEvent.PhotoMakeupUsage.clearAllEffects();
        Logger.info("PhotoMakeup", "clearAllEffects");
        engine.clearAllEffects(callback);
    }

    /**
     * Clear an effect.
     *
     * @param effect   the effect to be cleared.
     * @param callback To be notified when this effect has been cleared.
     */
    public void clearEffect(MakeupEffect effect,
                            ApplyCallback callback) {
        PerfectLib.checkMainThread();
        ApiUsageEvent.PhotoMakeupUsage.clearEffect();
        Logger.info("PhotoMakeup", "clearEffect::effect=" + effect);
        engine.clearEffect(effect, callback);
    }

    /**
     * Get the current effect ids from this PhotoMakeup instance.
     *
     * @param callback the call back handler of every effect id is obtained.
     */
    public void getEffectIds(EffectIdCallback callback) {
        PerfectLib.checkMainThread();
        ApiUsageEvent.PhotoMakeupUsage.getEffectIds();
        Logger.info("PhotoMakeup", "getEffectIds");
        engine.getEffectIds(callback);
    }

    /**
     * Get the product ids which selected.
     *
     * @param callback the call back listener which notifies when product ids are ready.
     */
    public void getProductIds(ProductIdCallback callback) {
        PerfectLib.checkMainThread();
        ApiUsageEvent.PhotoMakeupUsage.getProductIds();
        Logger.info("PhotoMakeup", "getProductIds");
        engine.getProductIds(callback);
    }

    /**
     * Enables or disables releasing the buffer when applying.
     *
     * @param enabled whether the buffer is released when applying.
     */
    public void enableReleasingBufferWhenApplying(boolean enabled) {
        PerfectLib.checkMainThread();
        ApiUsageEvent.PhotoMakeupUsage.enableReleasingBufferWhenApplying();
        Logger.info("PhotoMakeup", "enableReleasingBufferWhenApplying::enabled" + enabled);
        // The flag is forwarded unchanged to the engine's setUseCache.
        engine.setUseCache(enabled);
    }

    /**
     * Update the makeup intensities of the existing effect ids.
     *
     * @param intensities a mapping structure that each key refers to a MakeupEffect, and its corresponding value, the makeup intensities values of each effect.
     * @param callback    To be notified when all these effect ids have been set intensities.
     */
    public void setIntensities(Map<MakeupEffect, int[]> intensities,
                               ApplyCallback callback) {
        PerfectLib.checkMainThread();
        ApiUsageEvent.PhotoMakeupUsage.setIntensities();
        Logger.info("PhotoMakeup", "setIntensities::intensities" + intensities);
        engine.setIntensities(intensities, callback);
    }

    /**
     * Get mapping intensities by each type from current effect ids
     *
     * @param callback the call back handler to be notified when the operation has completed.
     */
    public void getIntensities(IntensitiesCallback callback) {
        PerfectLib.checkMainThread();
        ApiUsageEvent.PhotoMakeupUsage.getIntensities();
        Logger.info("PhotoMakeup", "getIntensities");
        engine.getIntensities(callback);
    }

    /**
     * Release the PhotoMakeup instance.
     *
     * @param callback To be notified when release has been finished.
     */
    public void release(ReleaseCallback callback) {
        PerfectLib.checkMainThread();
        ApiUsageEvent.PhotoMakeupUsage.release();
        // A null callback is rejected after the usage event is recorded but before the engine is
        // asked to release.
        ObjectUtils.requireNonNull(callback, "releaseCallback can't be null");
        Logger.info("PhotoMakeup", "release");
        engine.release(callback);
    }

    /**
     * {@link PhotoMakeup#detectFace} result would be
     * called back with {@link DetectFaceCallback}.
     */
    @Keep
    @KeepPublicClassMembers
    public interface DetectFaceCallback {

        /**
         * One shared constant per callback interface, created when the interface is initialized.
         */
        DetectFaceCallback NOP = new NoOpDetectFaceCallback();

        /**
         * Call back when {@link PhotoMakeup#detectFace} complete.
         * The result list is a list of detected faces.
         */
        void onSuccess(List<FaceData> dataList);

        /**
         * Call back when {@link PhotoMakeup#detectFace} fail.
         */
        void onFailure(Throwable throwable);
    }

    /**
     * Callback after {@link PhotoMakeup#apply(List, EffectConfig, ApplyCallback)}
     */
    @Keep
    @KeepPublicClassMembers
    public interface ApplyCallback {

        /**
         * Shared constant, like the other callback NOP fields.
         */
        ApplyCallback NOP = new NoOpApplyCallback();

        /**
         * On success, result {@link Bitmap} is returned.
         */
        void onSuccess(Bitmap bitmap);

        void onFailure(Throwable throwable);

        /**
         * Progress callback.
         */
        void progress(double progress);
    }


    /**
     * Callback after {@link PhotoMakeup#apply(LookSetting, PhotoMakeup.DownloadAndApplyCallback)}
     */
    @Keep
    @KeepPublicClassMembers
    public interface DownloadAndApplyCallback {

        DownloadAndApplyCallback NOP = new NoOpDownloadAndApplyCallback();

        void onSuccess(Bitmap bitmap);

        void onFailure(Throwable throwable);

        /**
         * Progress callback, indicate download progress
         */
        void downloadProgress(double progress);

        /**
         * Progress callback, indicate apply progress
         */
        void applyProgress(double progress);
    }

    /**
     * Callback after {@link #getEffectIds(EffectIdCallback)}
     */
    @Keep
    @KeepPublicClassMembers
    public interface EffectIdCallback {

        EffectIdCallback NOP = new NoOpEffectIdCallback();

        void onSuccess(List<EffectId> effectIds);

        void onFailure(Throwable throwable);
    }
    /**
     * Callback after {@link #getProductIds(ProductIdCallback)}
     */
    @Keep
    @KeepPublicClassMembers
    public interface ProductIdCallback {

        void onSuccess(List<ProductId> productIds);

        void onFailure(Throwable throwable);
    }

    /**
     * Receives intensities keyed by MakeupEffect, the same map shape that setIntensities takes.
     */
    @Keep
    @KeepPublicClassMembers
    public interface IntensitiesCallback {
        /**
         * The mapping from each type to its intensities.
         */
        void onSuccess(Map<MakeupEffect, int[]> intensities);

        void onFailure(Throwable throwable);
    }

    /**
     * Callback for {@link #release(ReleaseCallback)} method.
     */
    @Keep
    @KeepPublicClassMembers
    public interface ReleaseCallback {
        /**
         * Invoked after the release process is done.
         */
        void onReleased();
    }

    /**
     * For operations that report success without a result value.
     */
    @Keep
    @KeepPublicClassMembers
    public interface Callback {

        Callback NOP = new NoOpCallback();

        void onSuccess();

        void onFailure(Throwable throwable);

    }
}
