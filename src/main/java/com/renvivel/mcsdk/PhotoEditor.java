package com.renvivel.mcsdk;

import android.graphics.Bitmap;

import java.util.List;
import java.util.Map;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * Applies SKUs, looks and intensities to a photo and returns the result as a bitmap.
 */
@Keep
@KeepPublicClassMembers
public final class PhotoEditor {
    /**
     * Creates a {@link PhotoEditor} instance.
     * Call {@link #release()} when it is no longer needed.
     *
     * @return a PhotoEditor instance
     * @throws IllegalStateException if MakeupLib has not been initialized yet.
     */
    public static PhotoEditor create() {
        // The thread is checked before initialization, so a call off the main thread fails there
        // first.
        MakeupLib.assertMainThread();
        if (!MakeupLib.isInitialized()) {
            throw new IllegalStateException("MakeupLib.init() must be called first.");
        }
        return new PhotoEditor();
    }

    /**
     * Created with the editor; release() is the only method here that calls internal.release().
     */
    private final PhotoEditorInternal internal = new PhotoEditorInternal();

    private PhotoEditor() {
    }

    /**
     * Detect faces in the given bitmap.
     *
     * @param data Input Bitmap
     * @param callback Callback to get the face detect result from PhotoEditor
     * */
    public void detectFace(Bitmap data, DetectFaceCallback callback) {
        MakeupLib.assertMainThread();
        internal.detectFace(data, callback);
    }

    /**
     * Set face data to PhotoEditor.
     *
     * @param data FaceData to PhotoEditor, e.g. from {@link #detectFace(Bitmap, DetectFaceCallback)}.
     * @return whether the face data set to PhotoEditor successfully.
     * */
    public boolean setFace(FaceData data) {
        MakeupLib.assertMainThread();
        return internal.setFace2(data);
    }

    /**
     * Download and apply an entire SKU guid.
     *
     * @param skuGuid an SKU guid
     */
    @Deprecated
    public Cancelable downloadAndApplySku(final String skuGuid, ApplyCallback callback) {
        // The deprecated downloads always use CacheStrategy.CACHE_FIRST.
        MakeupLib.assertMainThread();
        return internal.downloadAndApplySku(skuGuid, CacheStrategy.CACHE_FIRST, callback);
    }

    /**
     * Download and apply an item under an SKU guid.
     *
     * @param skuGuid an SKU guid
     * @param skuItemGuid an SKU item guid
     */
    @Deprecated
    public Cancelable downloadAndApplySku(final String skuGuid, final String skuItemGuid, ApplyCallback callback) {
        MakeupLib.assertMainThread();
        return internal.downloadAndApplySku(skuGuid, skuItemGuid, CacheStrategy.CACHE_FIRST, callback);
    }

    /**
     * Download and apply a sub-item under an SKU guid.
     *
     * @param skuGuid an SKU guid
     * @param skuItemGuid an SKU item guid
     * @param subSkuItemGuid a subItemId
     * @param callback the callback which will be called when success or failure occur
     */
    @Deprecated
    public Cancelable downloadAndApplySku(final String skuGuid, final String skuItemGuid, final String subSkuItemGuid, ApplyCallback callback) {
        MakeupLib.assertMainThread();
        return internal.downloadAndApplySku(skuGuid, skuItemGuid, subSkuItemGuid, CacheStrategy.CACHE_FIRST, callback);
    }

    /**
     * Download and apply the SKU setting.
     *
     * @param setting the desired SKU and the SKU item.
     * @param callback the callback which will be called when success or failure occur
     */
    public Cancelable downloadAndApplySku(final SKUSetting setting, ApplyCallback callback) {
        // setting must be non-null. When isSkuGuidOnly() is false, the three-guid overload is
        // used, so the sub item guid is always forwarded.
        MakeupLib.assertMainThread();
        if (setting.isSkuGuidOnly()) {
            return internal.downloadAndApplySku(setting.getSkuGuid(), CacheStrategy.CACHE_FIRST, callback);
        } else {
            return internal.downloadAndApplySku(setting.getSkuGuid(), setting.getSkuItemGuid(), setting.getSubItemGuid(), CacheStrategy.CACHE_FIRST, callback);
        }
    }

    /**
     * Same branching as above, with a cache strategy chosen by the caller.
     */
    public Cancelable downloadAndApplySku(final SKUSetting setting, final CacheStrategy cacheStrategy, ApplyCallback callback) {
        MakeupLib.assertMainThread();
        if (setting.isSkuGuidOnly()) {
            return internal.downloadAndApplySku(setting.getSkuGuid(), cacheStrategy, callback);
        } else {
            return internal.downloadAndApplySku(setting.getSkuGuid(), setting.getSkuItemGuid(), setting.getSubItemGuid(), cacheStrategy, callback);
        }
    }


    /**
     * Apply the SKU of the given setting.
     */
    public void applySkuGuid(SKUSetting setting, ApplyCallback callback) {
        MakeupLib.assertMainThread();
        // Same branching as downloadAndApplySku(SKUSetting, ApplyCallback), but through
        // internal.applySkuGuid.
        if (setting.isSkuGuidOnly()) {
            internal.applySkuGuid(setting.getSkuGuid(), callback);
        } else {
            internal.applySkuGuid(setting.getSkuGuid(), setting.getSkuItemGuid(), setting.getSubItemGuid(), callback);
        }
    }

    /**
     * Apply an entire SKU guid.
     *
     * @param skuGuid an SKU guid
     */
    @Deprecated
    public void applySkuGuid(String skuGuid, ApplyCallback callback) {
        MakeupLib.assertMainThread();
        internal.applySkuGuid(skuGuid, callback);
    }

    /**
     * Apply an item under an SKU guid.
     *
     * @param skuGuid an SKU guid
     */
    @Deprecated
    public void applySkuGuid(final String skuGuid, final String skuItemGuid, final ApplyCallback callback) {
        MakeupLib.assertMainThread();
        internal.applySkuGuid(skuGuid, skuItemGuid, callback);
    }

    /**
     * Apply a sub item under an SKU guid.
     *
     * @param skuGuid an SKU guid
     * @param skuItemGuid an SKU item guid
     * @param subSkuItemGuid a subItemId
     */
    @Deprecated
    public void applySkuGuid(String skuGuid, String skuItemGuid, String subSkuItemGuid, ApplyCallback callback) {
        MakeupLib.assertMainThread();
        internal.applySkuGuid(skuGuid, skuItemGuid, subSkuItemGuid, callback);
    }

    public void applySkus(List<SKUSetting> settings, ApplyCallback callback) {
        MakeupLib.assertMainThread();
        internal.applySkus(settings, callback);
    }

    /**
     * Apply list of {@link MakeupEffectID}.
     *
     * @param keepOtherEffect whether effects which are not in the list are kept.
     */
    public void applyEffectIDs(List<MakeupEffectID> makeupEffectIDList, boolean keepOtherEffect, ApplyCallback callback) {
        MakeupLib.assertMainThread();
        internal.applyEffectIDs(makeupEffectIDList, keepOtherEffect, callback);
    }

    public void applyLookGuid(String lookGuid, ApplyCallback callback) {
        MakeupLib.assertMainThread();
        internal.applyLookGuid(lookGuid, callback);
    }

    /**
     * Downloads and applies one look.
     *
     * @see #applyLookGuid(String, ApplyCallback)
     */
    public Cancelable downloadAndApplyLook(String lookGuid, DownloadAndApplyCallback applyCallbackObj) {
        MakeupLib.assertMainThread();
        return internal.downloadAndApplyLook(lookGuid, applyCallbackObj);
    }

    public Cancelable downloadAndApplyLook(String lookGuid, CacheStrategy cacheStrategy, DownloadAndApplyCallback applyCallbackObj) {
        MakeupLib.assertMainThread();
        return internal.downloadAndApplyLook(lookGuid, cacheStrategy, applyCallbackObj);
    }


    /**
     * Clear all makeup effects.
     */
    public void clearAllEffects(ApplyCallback callback) {
        MakeupLib.assertMainThread();
        internal.clearAllEffects(callback);
    }

    /**
     * Clear the given makeup effect.
     */
    public void clearEffect(MakeupEffect type, ApplyCallback callback) {
        MakeupLib.assertMainThread();
        // The MakeupEffect itself is passed on, not its BeautyMode as MakeupCam.clearEffect does,
        // so EYELASHES and MASCARA stay distinct at this call.
        internal.clearEffect(type, callback);
    }


    /**
     * Set the skin smooth strength of the photo.
     */
    @Deprecated
    public void setSkinSmoothStrength(int percent, ApplyCallback callback) {
        MakeupLib.assertMainThread();
        internal.setSkinSmoothStrength(percent, callback);
    }

    /**
     * Get the skin smooth strength.
     */
    @Deprecated
    public int getSkinSmoothStrength() {
        MakeupLib.assertMainThread();
        return internal.getSkinSmoothStrength();
    }

    /**
     * Get Effect IDs for all makeup
     * @param effectIdCallback the callback which will be called after get effectIDs
     * */
    public void getEffectIDs(EffectIDCallback effectIdCallback) {
        MakeupLib.assertMainThread();
        internal.getEffectIDs(effectIdCallback);
    }

    /**
     * Get product IDs for all makeup
     */
    public void getProductIDs(ProductIDCallback productIdsCallback) {
        MakeupLib.assertMainThread();
        internal.getProductIDs(productIdsCallback);
    }

    /**
     * Enable or disable releasing buffer when applying.
     * */
    public void enableReleasingBufferWhenApplying(boolean enable) {
        MakeupLib.assertMainThread();
        internal.setCacheEnabled(enable);
    }

    /**
     * Set the given intensities to PhotoEditor for the given MakeupEffects.
     *
     * @param makeupEffectIntensitiesMap Map of the MakeupEffect to intensity values array
     *        that you want set.
     */
    public void setIntensities(Map<MakeupEffect, int[]> makeupEffectIntensitiesMap, ApplyCallback callback) {
        MakeupLib.assertMainThread();
        internal.setIntensities(makeupEffectIntensitiesMap, callback);
    }

    /**
     * Get the intensities of each makeup effect.
     */
    public void getIntensities(IntensitiesCallback intensitiesCallback) {
        MakeupLib.assertMainThread();
        internal.getIntensities(intensitiesCallback);
    }

    /**
     * Release photoEditor sdk resources.
     */
    public void release() {
        MakeupLib.assertMainThread();
        // Main thread only, like every public method of this class.
        internal.release();
    }

    /**
     * This callback will be returned by the method
     * {@link #detectFace(Bitmap, DetectFaceCallback)}
     */
    @Keep
    @KeepPublicClassMembers
    public interface DetectFaceCallback {
        /**
         * Each NOP is a static final field of its interface, so one instance is shared by every
         * user.
         */
        DetectFaceCallback NOP = new DetectFaceCallbackNop();

        /**
         * return the face result
         * @param list The list of {@link FaceData}
         * */
        void onSuccess(List<FaceData> list);
        void onFailure(ErrorCode errorCode);
    }

    /**
     * This callback will be returned by the method
     * {@link #getEffectIDs(EffectIDCallback)}
     */
    @Keep
    @KeepPublicClassMembers
    public interface EffectIDCallback {
        EffectIDCallback NOP = new EffectIDCallbackNop();

        /**
         * return the effect IDs
         * @param list The list of current effectIDs
         * */
        void onSuccess(List<MakeupEffectID> list);
        void onFailure(ErrorCode errorCode);
    }

    /**
     * This callback will be returned by the method
     * {@link #getProductIDs(ProductIDCallback)}
     */
    @Keep
    @KeepPublicClassMembers
    public interface ProductIDCallback {
        /**
         * This is PhotoEditor.ProductIDCallback, a separate type from MakeupCam.ProductIDCallback
         * with the same methods; the two are not interchangeable.
         */
        void onSuccess(List<ProductID> productIDs);

        void onFailure(ErrorCode errorCode);
    }

    /**
     * This callback will be returned by the method
     * {@link #getIntensities(IntensitiesCallback)}
     */
    @Keep
    @KeepPublicClassMembers
    public interface IntensitiesCallback {
        /**
         * Separate from MakeupCam.IntensitiesCallback despite the identical methods.
         */
        void onSuccess(Map<MakeupEffect, int[]> makeupEffectMap);
        void onFailure(ErrorCode errorCode);
    }

    /**
     * This callback will be returned by various methods.
     */
    @Keep
    @KeepPublicClassMembers
    public interface ApplyCallback {
        ApplyCallback NOP = new ApplyCallbackNop();

        /**
         * ApplyCallback reports a single progress. DownloadAndApplyCallback reports download and
         * apply progress separately, and both hand a bitmap to onSuccess.
         */
        void progress(double percentage);

        void onSuccess(Bitmap bitmap);

        void onFailure(ErrorCode errorCode);
    }

    /**
     * This callback will be returned by the method
     * {@link #downloadAndApplyLook(String, DownloadAndApplyCallback)}
     */
    @Keep
    @KeepPublicClassMembers
    public interface DownloadAndApplyCallback {
        /**
         * Unlike MakeupCam.DownloadAndApplyCallback, this one has applyProgress and passes a
         * bitmap to onSuccess.
         */
        DownloadAndApplyCallback NOP = new DownloadAndApplyCallbackNop();

        void downloadProgress(double percentage);

        void applyProgress(double percentage);

        void onSuccess(Bitmap bitmap);

        void onFailure(ErrorCode errorCode);
    }

    /**
     * Distinct from MakeupCam.Callback despite the identical methods.
     */
    @Keep
    @KeepPublicClassMembers
    public interface Callback {
        Callback NOP = new CallbackNop();

        void onSuccess();
        void onFailure(ErrorCode errorCode);
    }
}
