/*
 * Acts as the makeup video source for streaming: capture lifecycle calls pass straight to one
 * VideoConsultStreamingFilter, while makeup requests go to the MakeupCamInternal controller with
 * the caller's ProgressResultCallback wrapped in an adapter. SKU requests first resolve a GUID on
 * an I/O thread and apply it on the main thread; look and clear requests run on the main thread or
 * are posted there. Feature negotiation uses two fixed tables, one returned as this side's
 * features and one giving the lowest peer protocol version per feature type.
 */
package com.renvivel.perfectlib;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.renvivel.common.PfCommon;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternPaletteInfoDao;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.model.MakeupType;
import com.renvivel.perfectlib.ymk.utility.ValueUtils;
import com.google.common.collect.ImmutableMap;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;
import com.renvivel.videoconsultsdk.api.Makeup;
import com.renvivel.videoconsultsdk.api.MakeupVideoSource;
import com.renvivel.videoconsultsdk.api.ProgressResultCallback;
import com.renvivel.videoconsultsdk.api.StreamingSinkMakeupCam;
import com.renvivel.videoconsultsdk.api.VideoCaptureSource;
import com.renvivel.videoconsultsdk.streaming.VideoConsultStreamingFilter;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.renvivel.perfectlib.ymk.model.Sku.FeatureType.BLUSH;
import static com.renvivel.perfectlib.ymk.model.Sku.FeatureType.EYE_BROW;
import static com.renvivel.perfectlib.ymk.model.Sku.FeatureType.EYE_CONTACT;
import static com.renvivel.perfectlib.ymk.model.Sku.FeatureType.EYE_LASH;
import static com.renvivel.perfectlib.ymk.model.Sku.FeatureType.EYE_LINE;
import static com.renvivel.perfectlib.ymk.model.Sku.FeatureType.EYE_SHADOW;
import static com.renvivel.perfectlib.ymk.model.Sku.FeatureType.EYE_WEAR;
import static com.renvivel.perfectlib.ymk.model.Sku.FeatureType.FACE_CONTOUR_PATTERN;
import static com.renvivel.perfectlib.ymk.model.Sku.FeatureType.HAIR_BAND;
import static com.renvivel.perfectlib.ymk.model.Sku.FeatureType.HAIR_DYE;
import static com.renvivel.perfectlib.ymk.model.Sku.FeatureType.LIPSTICK;
import static com.renvivel.perfectlib.ymk.model.Sku.FeatureType.LIP_LINER;
import static com.renvivel.perfectlib.ymk.model.Sku.FeatureType.SKIN_TONE;

@SuppressLint("RestrictedApi")
final class StreamingMakeupSource implements MakeupVideoSource, VideoCaptureSource<StreamingSinkMakeupCam> {
    private final VideoConsultStreamingFilter streamer = new VideoConsultStreamingFilter();

    final MakeupCamInternal controller;

    StreamingMakeupSource(MakeupCamInternal controller) {
        this.controller = controller;
    }

    @Override
    public void resetFormat(int width, int height, int format) {
        streamer.setFormat(width, height, format);
    }

    @Override
    public void resumeCapturer() {
        streamer.start();
    }

    @Override
    public void stopCapture() {
        streamer.pause();
    }

    @Override
    public void notifyTextureFrameConsumed(int usedTextureId) {
        streamer.releaseFrame(usedTextureId);
    }

    @Override
    public void setStreamingSink(StreamingSinkMakeupCam sink) {
        streamer.setSink(sink);
    }

    @Override
    public void dispose() {
        streamer.stop();
    }

    VideoConsultStreamingFilter getStreamer() {
        return streamer;
    }

    @Override
    public void downloadAndApplySkuGuid(String productGuid,
                                        String skuGuid,
                                        String paletteGuid,
                                        String patternGuid,
                                        final ProgressResultCallback<Void, Throwable> callback) {

        // The strategy is read on the calling thread before any asynchronous work, and that value
        // is the one this request uses.
        final DownloadCacheStrategy strategy = PerfectLib.getDownloadCacheStrategy();
        // The callable resolves the GUID on the I/O scheduler, and both its result and any error
        // arrive on the main thread, where DownloadTask applies the result or callback.error
        // receives the throwable. The callable receives skuGuid, paletteGuid and patternGuid as
        // its three strings, and DownloadTask stores patternGuid in its fourth slot.
        Single.fromCallable(ProductGuidCallable.create(skuGuid, paletteGuid, patternGuid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConsumerSingleObserver<String>(DownloadTask.create(this, productGuid, skuGuid, patternGuid, strategy, callback),
                        callback::error));
    }

    // A GUID derived from the given prefix resolves to the "_-1" entry when a matching pattern palette record exists.
    static String resolveSkuGuid(String productGuid, String skuGuid, String paletteGuid) {
        // Example: productGuid "P" and skuGuid "P_3" pass the prefix check, so if the DAO finds a
        // record the result is "P_-1"; with skuGuid "Q_3", or with no record, skuGuid comes back
        // unchanged. The prefix check runs first, so the database is queried only for prefixed
        // GUIDs.
        if (skuGuid.startsWith(productGuid + "_") && PatternPaletteInfoDao
                .getByPatternPaletteAndIndex(YmkDatabase.getReadableDatabase2(), productGuid, paletteGuid, "") != null) {
            return productGuid + "_" + -1;
        }
        return skuGuid;
    }

    /**
     * Builds a single VtoSetting from the given GUIDs and applies it through the controller,
     * either from cache only or with a download first; the adapter turns the controller's outcome
     * into calls on the caller's callback.
     */
    void applySkuGuid(String productGuid,
                      String skuGuid,
                      String paletteGuid,
                      String patternGuid,
                      DownloadCacheStrategy strategy,
                      final ProgressResultCallback<Void, Throwable> callback) {
        final List<VtoSetting> settings = Collections.singletonList(VtoSetting.builder()
                .setProductGuid(productGuid)
                .setSkuGuid(ValueUtils.normalizeString(skuGuid))
                .setPaletteGuid(ValueUtils.normalizeString(paletteGuid))
                .setPatternGuid(patternGuid)
                .build());

        final EffectConfig config = EffectConfig.DEFAULT;
        final MakeupCamCallbackAdapter adapter = new MakeupCamCallbackAdapter(this, callback);
        // CACHE_ONLY skips downloading, so no progress updates are sent; every other strategy
        // downloads and forwards each progress value to the callback as a float.
        if (strategy == DownloadCacheStrategy.CACHE_ONLY) {
            controller.applySkus(settings, config, adapter);
        } else {
            controller.downloadAndApplySkus(settings, config, strategy, adapter,
                    progress -> callback.updateProgress(progress.floatValue()));
        }
    }

    @Override
    public void downloadAndApplyLookGuid(String lookGuid,
                                         final ProgressResultCallback<Void, Throwable> callback) {
        DownloadCacheStrategy strategy = PerfectLib.getDownloadCacheStrategy();
        // The strategy is read on the caller's thread and captured by the lambda, while the
        // controller call itself is routed to the main thread through PfCommon.
        PfCommon.runOnMainThread(() -> applyLookGuid(lookGuid, strategy, callback));
    }

    void applyLookGuid(String lookGuid,
                       DownloadCacheStrategy strategy,
                       final ProgressResultCallback<Void, Throwable> callback) {
        final DownloadApplyCallbackAdapter adapter = new DownloadApplyCallbackAdapter(this, callback);
        // CACHE_ONLY calls applyLookGuid without a strategy; any other strategy goes to
        // downloadAndApplyLook together with that strategy.
        if (strategy == DownloadCacheStrategy.CACHE_ONLY) {
            controller.applyLookGuid(lookGuid, adapter);
        } else {
            controller.downloadAndApplyLook(lookGuid, strategy, adapter);
        }
    }

    @Override
    public void getCurrentMakeups(final ProgressResultCallback<List<Makeup>, Throwable> callback) {
        controller.getProductIds(new ProductIdCallbackAdapter(this, callback));
    }

    @Override
    public void clearEffect(String featureType, String subType, ProgressResultCallback<Void, Throwable> callback) {
        MakeupType makeupType = null;
        // The match ignores case and takes the first MakeupType whose feature-type string equals
        // the argument, so an argument that differs from it only in letter case still selects that
        // type.
        for (MakeupType type : MakeupType.values()) {
            if (type.getFeatureType().toString().equalsIgnoreCase(featureType)) {
                makeupType = type;
                break;
            }
        }

        // An unknown feature type stops here before any effect is built, and the error reaches the
        // callback through PfCommon.post.
        if (makeupType == null) {
            PfCommon.post(() -> callback.error(new IllegalArgumentException("Unknown type=" + featureType)));
            return;
        }

        MakeupEffect effect = MakeupEffect.fromModeAndSubType(makeupType, ItemSubType.of(makeupType, subType));
        Runnable runnable = () -> controller.clearEffect(effect, new CompletionCallbackAdapter(this, callback));
        // The controller is called on the main thread: inline when already there, otherwise
        // through PfCommon.post, with the effect built above captured by the runnable.
        if (PfCommon.isOnMainThread()) {
            runnable.run();
        } else {
            PfCommon.post(runnable);
        }
    }

    @Override
    public void clearAllEffects(ProgressResultCallback<Void, Throwable> callback) {
        Runnable runner = () -> controller.clearAllEffects(new CompletionCallbackAdapterAlt(this, callback));
        // Follows the same thread rule as clearEffect, reporting through
        // CompletionCallbackAdapterAlt.
        if (PfCommon.isOnMainThread()) {
            runner.run();
        } else {
            PfCommon.post(runner);
        }
    }

    @Override
    public void getEffectNameWithSkuGuid(String guid,
                                         final ProgressResultCallback<List<String>, Throwable> callback) {
        // A null or empty guid is rejected before any lookup.
        if (TextUtils.isEmpty(guid)) {
            PfCommon.post(() -> callback.error(new IllegalArgumentException("Empty guid.")));
            return;
        }
        SkuHandler skuHandler = PerfectLib.getSkuHandler();
        // With no SkuHandler available, the caller receives an IllegalStateException reporting the
        // SDK as released.
        if (skuHandler == null) {
            PfCommon.post(CancelErrorRunnable.create(callback));
            return;
        }

        // Only this guid is queried, and ProductInfosCallback completes the callback with its
        // feature type and subtype name or fails it.
        skuHandler.getProductInfosWithGuids(Collections.singletonList(guid), ProductInfosCallback.create(guid, callback));
    }

    @Override
    public Map<String, Integer> getSupportedFeaturesWithProtocolVer() {
        // Returns the shared ImmutableMap itself, so any attempt by a caller to modify it throws
        // UnsupportedOperationException.
        return FeatureDefaults.featureVersions;
    }

    // Maps the peer's features that this protocol version supports to their effect names.
    @Override
    public List<String> getPeerSupportedFeatures(List<String> list,
                                                 String version) {
        // A version string that is not a number makes parseFloat throw NumberFormatException, and
        // a null one throws NullPointerException, before any filtering.
        float protocolVersion = Float.parseFloat(version);
        // Each peer feature type is kept only if its weight is at most the protocol version, then
        // expanded into effect names; blockingGet makes the caller wait for the whole chain and
        // returns all names as one list. Example: at version "37", EYE_SHADOW (37) passes and
        // LIP_LINER (40) is dropped.
        return (List<String>) Observable.fromIterable(list)
                .filter(ThresholdFilter.create(protocolVersion))
                .flatMap(FeatureTypeMapper.getInstance())
                .toList()
                .blockingGet();
    }

    static boolean isSupportedByPeer(float protocolVersion, String featureType) {
        // A feature type missing from the table yields null and counts as unsupported. Otherwise
        // the weight must not exceed protocolVersion: FACE_CONTOUR_PATTERN (36) is supported at
        // 36.5 but not at 35.9.
        Float weight = FeatureDefaults.featureWeights.get(featureType);
        return weight != null && Float.compare(weight, protocolVersion) <= 0;
    }

    @Override
    public int getFrameType() {
        return 1;
    }

    @Override
    public String getMakeupVer() {
        return "42.0";
    }

    private static final class FeatureDefaults {
        /**
         * The builder rejects duplicate keys on build, so adding a feature type twice would fail
         * class initialisation; these thirteen entries are what
         * getSupportedFeaturesWithProtocolVer hands out.
         */
        static final Map<String, Integer> featureVersions =
                ImmutableMap.<String, Integer>builder()
                        .put(EYE_SHADOW.toString(), 1)
                        .put(EYE_CONTACT.toString(), 10)
                        .put(FACE_CONTOUR_PATTERN.toString(), 1)
                        .put(BLUSH.toString(), 1)
                        .put(EYE_BROW.toString(), 1)
                        .put(EYE_LASH.toString(), 1)
                        .put(EYE_LINE.toString(), 1)
                        .put(EYE_WEAR.toString(), 1)
                        .put(HAIR_BAND.toString(), 1)
                        .put(HAIR_DYE.toString(), 1)
                        .put(LIP_LINER.toString(), 1)
                        .put(LIPSTICK.toString(), 1)
                        .put(SKIN_TONE.toString(), 1).build();

        /**
         * Lowest peer protocol version per feature type, read by isSupportedByPeer; peer strings
         * must equal these keys exactly, and a type left out here is never reported as supported
         * by a peer.
         */
        static final Map<String, Float> featureWeights =
                ImmutableMap.<String, Float>builder()
                        .put(EYE_SHADOW.toString(), 37f)
                        .put(EYE_CONTACT.toString(), 1f)
                        .put(FACE_CONTOUR_PATTERN.toString(), 36f)
                        .put(BLUSH.toString(), 1f)
                        .put(EYE_BROW.toString(), 36f)
                        .put(EYE_LASH.toString(), 1f)
                        .put(EYE_LINE.toString(), 1f)
                        .put(EYE_WEAR.toString(), 1f)
                        .put(HAIR_BAND.toString(), 1f)
                        .put(HAIR_DYE.toString(), 1f)
                        .put(LIP_LINER.toString(), 40f)
                        .put(LIPSTICK.toString(), 1f)
                        .put(SKIN_TONE.toString(), 1f).build();
    }
}
