/*
 * Chains the makeup, video-recording and optional streaming filters onto a camera view, passes
 * camera frames to the makeup controller, and turns SKU, look and effect-ID requests into effect
 * configurations applied through the camera controller. Apply requests run as RxJava chains that
 * go from a single download thread to a single apply thread, then to an IO thread for usage and
 * tryout logging, and end on the main thread. New requests bump download and apply counters, so an
 * older chain that reaches a checkpoint fails with SkipCallbackException and its callback is
 * skipped. With product mapping enabled, guids are translated before that pipeline runs.
 */
package com.renvivel.mcsdk;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Surface;
import android.view.WindowManager;

import com.torletro.clgpuimage.CLGPUImageFilterBase;
import com.torletro.clgpuimage.CLGPUImageFilterGroup;
import com.torletro.youcammakeup.AppDatabaseProvider;
import com.torletro.youcammakeup.clflurry.MCSDKCaptureEvent;
import com.torletro.youcammakeup.clflurry.MCSDKTryoutEvent;
import com.torletro.youcammakeup.clflurry.YMKApplyBaseEvent;
import com.torletro.youcammakeup.database.mcsdk.IdUsageDatabase;
import com.torletro.youcammakeup.database.mcsdk.ProductMappingDatabase;
import com.torletro.youcammakeup.database.ymk.sku.SkuDao;
import com.torletro.youcammakeup.database.ymk.sku.SkuMetadata;
import com.torletro.youcammakeup.event.apply.tracking.ApplyTracker;
import com.torletro.youcammakeup.kernelctrl.dataeditcenter.EditCenter;
import com.torletro.youcammakeup.kernelctrl.networkmanager.NetworkManager;
import com.torletro.youcammakeup.kernelctrl.sku.SkuManager;
import com.torletro.youcammakeup.template.PanelDataCenter;
import com.torletro.youcammakeup.template.TemplateModes;
import com.torletro.youcammakeup.template.TemplateUtils;
import com.torletro.youcammakeup.video.VideoRecorder;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;
import com.google.common.util.concurrent.SettableFuture;
import com.renvivel.mcsdk.internal.DownloadListener;
import com.renvivel.mcsdk.internal.ErrorCodes;
import com.renvivel.mcsdk.internal.SkipCallbackException;
import com.renvivel.videoconsultsdk.streaming.VideoConsultStreamer;
import com.renvivel.common.PfCommon;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.concurrent.ThreadPools;
import com.renvivel.common.concurrent.NamedThreadFactory;
import com.renvivel.common.guava.CallbackUtils;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.rx.RxFutures;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Logger;
import com.pf.makeupcam.camera.ApplyEffectCtrl;
import com.pf.makeupcam.camera.ApplyState;
import com.pf.makeupcam.camera.CameraController;
import com.pf.makeupcam.camera.LiveMakeupCtrl;
import com.pf.makeupcam.frame.buffer.FrameFactory;
import com.pf.ymk.model.BeautyMode;
import com.pf.ymk.model.ItemSubType;
import com.pf.ymk.model.YMKFeatures;
import com.pf.ymk.model.YMKPrimitiveData;
import com.pf.ymk.template.TemplateConsts;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Each instance serves one camera controller and owns its download and apply executors, its two
 * counters and the disposables of every chain it starts. dispose() shuts the two executors down
 * and disposes the composite, and RxJava disposes anything added to an already disposed
 * CompositeDisposable at once.
 */
final class MakeupCamInternal {
    /**
     * Static, so it is shared by every instance and outlives dispose(). Only buildLookApplyFuture
     * submits to it, so look configurations from all sessions are built one at a time in
     * submission order.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(NamedThreadFactory.named("MakeupCamInternal"));
    /**
     * Single thread: the download step of each request waits for earlier ones to finish, which is
     * why checkDownloadSN runs at the start of that step rather than when the request is made.
     */
    private final ExecutorService downloadExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory.named("MakeupCamInternal#downloadTaskExecutor"));
    private final Scheduler downloadScheduler = Schedulers.from(downloadExecutor);
    /**
     * Bumped by each download request; checkDownloadSN compares a chain's captured value with the
     * current one. Example: request A captures 1, then request B captures 2 before A's queued step
     * starts, so A's step sees 2, throws SkipCallbackException, and A's callback is never called.
     */
    private final AtomicInteger downloadTaskSN = new AtomicInteger();
    /**
     * Single-thread apply stage: checkApplySN and the hand-off to cameraManager.applyEffect happen
     * here, so apply requests reach the camera in the order their chains arrive.
     */
    private final ExecutorService applyExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory.named("MakeupCamInternal#applyTaskExecutor"));
    final Scheduler applyScheduler = Schedulers.from(applyExecutor);
    /**
     * Bumped by every SKU, look, SKU-list and effect-ID request, including those without a
     * download. A plain applySku therefore also supersedes a download-and-apply still in flight
     * once that chain reaches its apply check. clearEffect, clearAllEffects and setIntensities
     * leave it unchanged.
     */
    private final AtomicInteger applyTaskSN = new AtomicInteger();

    /**
     * Starts as DownloadListener.NONE so the first request has something to cancel; each download
     * request cancels the previous value before storing its own listener. Only written from
     * methods that assert the main thread.
     */
    private Cancelable currentTask = DownloadListener.NONE;
    /**
     * Its filter joins the filter group in attachFilter and it is told about every frame in
     * processFrame; start and stop come from the video-recording methods.
     */
    private final VideoRecorder videoRecorder = new VideoRecorder();
    /**
     * Collects every chain and mapping query this instance subscribes; nothing here removes
     * finished entries, and dispose() disposes them all at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Keeps the last applied look guid so later single-effect tryout events carry it;
     * clearAllEffects resets it.
     */
    final TryoutEventTracker tryoutTracker = new TryoutEventTracker();
    /**
     * Null until attachFilter runs with videoConsultSDKMode set; getStreamingSession hands it out
     * as is.
     */
    private VideoConsultStreamer videoConsultStreamer;
    final CameraController cameraManager;
    /**
     * Transition duration and offset in milliseconds, set by setDuration on the main thread. Each
     * transform copies them when it is built, so a change only affects requests made afterwards.
     */
    private int durationMs;
    private int offsetMs;

    /**
     * The camera controller supplies the makeup, apply-effect and GPU view objects that every
     * other method goes through.
     */
    MakeupCamInternal(CameraController cameraManager) {
        this.cameraManager = cameraManager;
    }

    /**
     * Lets every entry point call the callback without null checks: a null callback becomes the
     * NOP instance.
     */
    private static MakeupCam.Callback nonNullCallback(MakeupCam.Callback callback) {
        return callback == null ? MakeupCam.Callback.NOP : callback;
    }

    private static MakeupCam.DownloadAndApplyCallback nonNullDownloadCallback(MakeupCam.DownloadAndApplyCallback callback) {
        return callback == null ? MakeupCam.DownloadAndApplyCallback.NOP : callback;
    }

    /**
     * Adapts a plain callback to the download-and-apply callback the look download path expects;
     * used only by applyLegacyLook.
     */
    private static MakeupCam.DownloadAndApplyCallback toDownloadCallback(MakeupCam.Callback callback) {
        return new ForwardingDownloadCallback(callback);
    }

    /**
     * Builds the view's filter chain as makeup filter, recorder filter and, in video-consult mode,
     * streamer filter, in that order, inside an OutputSizeListener group that is given this
     * instance. Calling it again creates a new group and, in video-consult mode, a new streamer
     * that replaces the old one returned by getStreamingSession.
     */
    void attachFilter(final CameraView cameraView, boolean videoConsultSDKMode) {
        CLGPUImageFilterGroup mainFilter = new OutputSizeListener(this);
        mainFilter.addFilter(cameraManager.getLiveMakeupCtrl().getMakeupFilter());
        mainFilter.addFilter(videoRecorder.getFilter());
        if (videoConsultSDKMode) {
            videoConsultStreamer = new VideoConsultStreamer();
            mainFilter.addFilter(videoConsultStreamer.getFilter());
        }
        cameraView.setFilter(mainFilter);
    }

    /**
     * Runs on the worker thread for each camera frame. The recorder is notified first; the frame
     * is then wrapped as an input frame carrying the recorder's frame target and passed to the
     * live makeup controller.
     */
    public void processFrame(final CameraFrame frame) {
        MakeupLib.assertWorkerThread();
        videoRecorder.onFrame();

        // Frames are timestamped only while the recorder records or prepares; otherwise -1 is
        // passed. The value is in microseconds: a System.nanoTime() of 5,000,000,000 gives
        // 5,000,000.
        long presentationTimeUs = videoRecorder.isRecording() || videoRecorder.isPreparing() ? System.nanoTime() / 1000 : -1L;

        LiveMakeupCtrl.InputFrame e = new LiveMakeupCtrl.InputFrame();
        e.data = frame.data;
        e.width = frame.width;
        e.height = frame.height;
        e.frameTarget = videoRecorder.getFrameTarget();
        e.timestampUs = presentationTimeUs;
        e.orientation = frame.orientation;
        frame.fillFrame(e);

        cameraManager.getLiveMakeupCtrl().processFrame(e);
    }

    /**
     * ExecutorService.shutdown lets already queued download and apply steps run but refuses new
     * ones; the static look executor is left running.
     */
    void dispose() {
        disposables.dispose();
        downloadExecutor.shutdown();
        applyExecutor.shutdown();
    }

    /**
     * Same as downloadAndApplySkuWithStrategy with CACHE_FIRST, except the Cancelable handle is
     * dropped.
     */
    @Deprecated
    void downloadAndApplySku(final String skuGuid, final MakeupCam.Callback callback) {
        downloadAndApplySkuWithStrategy(skuGuid, CacheStrategy.CACHE_FIRST, callback);
    }

    /**
     * Same as downloadAndApplySkuItemWithStrategy with CACHE_FIRST, dropping the Cancelable
     * handle.
     */
    @Deprecated
    void downloadAndApplySkuItem(final String skuGuid, final String skuItemGuid, final MakeupCam.Callback callback) {
        downloadAndApplySkuItemWithStrategy(skuGuid, skuItemGuid, CacheStrategy.CACHE_FIRST, callback);
    }

    /**
     * Main-thread entry that downloads a SKU if needed and applies it, returning the new download
     * listener as the cancel handle. Both item guids are passed on as empty strings. With product
     * mapping on, the request guid is mapped first and only the mapped SKU guid is used; a mapping
     * error goes to onFailure directly.
     */
    public Cancelable downloadAndApplySkuWithStrategy(final String skuGuid, final CacheStrategy cacheStrategy, final MakeupCam.Callback callback) {
        MakeupLib.assertMainThread();
        ObjectUtils.requireNonNull(skuGuid);
        ObjectUtils.requireNonNull(cacheStrategy, "cacheStrategy can't be null");

        final MakeupCam.Callback nonNullCallback = nonNullCallback(callback);
        Logger.d("MakeupCamInternal", "downloadAndApplySku::skuGuid=" + skuGuid);

        // Both counters are bumped before anything asynchronous starts, so every older download or
        // apply chain is superseded at its next check, even while this request still waits for
        // mapping.
        final int expectedDownloadTaskSN = downloadTaskSN.incrementAndGet();
        final int expectedApplyTaskSN = applyTaskSN.incrementAndGet();

        // Cancels the previous request's listener before replacing it, so only one download
        // listener is current at a time; SkuHandler.cancelOnReleased is then given the new one.
        currentTask.cancel();
        DownloadListener downloadListener = currentTask = new DownloadListener();
        SkuHandler.cancelOnReleased(downloadListener);

        if (ProductMappingUtility.isEnabled()) {
            subscribeMapping(
                    skuGuid,
                    record -> downloadAndApplySkuInternal(expectedDownloadTaskSN, expectedApplyTaskSN, record.getSkuGuid(), "", "", cacheStrategy, nonNullCallback, downloadListener),
                    throwable -> nonNullCallback.onFailure(ErrorCodes.fromThrowable(throwable))
            );
        }
        // Without product mapping, the given guid is used directly.
        else {
            downloadAndApplySkuInternal(expectedDownloadTaskSN, expectedApplyTaskSN, skuGuid, "", "", cacheStrategy, nonNullCallback, downloadListener);
        }
        return downloadListener;
    }

    /**
     * Delegates with an empty sub-item guid.
     */
    public Cancelable downloadAndApplySkuItemWithStrategy(final String skuGuid, final String skuItemGuid, final CacheStrategy cacheStrategy, final MakeupCam.Callback callback) {
        return downloadAndApplySkuSubItem(skuGuid, skuItemGuid, "", cacheStrategy, callback);
    }

    /**
     * Like downloadAndApplySkuWithStrategy, but with item and sub-item guids. Null guids become
     * empty strings so later code only sees strings. With mapping on, the SKU and item guid are
     * mapped together while the sub-item guid is passed through unmapped.
     */
    public Cancelable downloadAndApplySkuSubItem(final String skuGuid, final String skuItemGuid, final String skuSubItemGuid, final CacheStrategy cacheStrategy, final MakeupCam.Callback callback) {
        MakeupLib.assertMainThread();
        ObjectUtils.requireNonNull(skuGuid, "skuGuid can't be null");
        final String nonNullSkuItemGuid = Strings.nullToEmpty(skuItemGuid);
        final String nonNullSkuSubItemGuid = Strings.nullToEmpty(skuSubItemGuid);
        ObjectUtils.requireNonNull(cacheStrategy, "cacheStrategy can't be null");

        final MakeupCam.Callback nonNullCallback = nonNullCallback(callback);
        Logger.d("MakeupCamInternal", "downloadAndApplySku::skuGuid=" + skuGuid + ", skuItemGuid=" + nonNullSkuItemGuid + ", subItemGuid=" + nonNullSkuSubItemGuid);

        final int expectedDownloadTaskSN = downloadTaskSN.incrementAndGet();
        final int expectedApplyTaskSN = applyTaskSN.incrementAndGet();

        currentTask.cancel();
        DownloadListener downloadListener = currentTask = new DownloadListener();
        SkuHandler.cancelOnReleased(downloadListener);

        if (ProductMappingUtility.isEnabled()) {
            subscribeMapping(
                    skuGuid,
                    nonNullSkuItemGuid,
                    record -> downloadAndApplySkuInternal(expectedDownloadTaskSN, expectedApplyTaskSN,
                            record.getSkuGuid(), record.getSkuItemGuid(), nonNullSkuSubItemGuid, cacheStrategy, nonNullCallback, downloadListener),
                    throwable -> nonNullCallback.onFailure(ErrorCodes.fromThrowable(throwable))
            );
        }
        // Without product mapping, the given guids are used directly.
        else {
            downloadAndApplySkuInternal(expectedDownloadTaskSN, expectedApplyTaskSN, skuGuid, nonNullSkuItemGuid, nonNullSkuSubItemGuid, cacheStrategy, nonNullCallback, downloadListener);
        }
        return downloadListener;
    }

    /**
     * Builds and subscribes the download-and-apply chain. The download runs on the download
     * thread, where the future from ApplyEffectUtility.downloadSku is read with
     * CallbackUtils.getUnchecked. buildSkuTransform then runs on that same thread, the apply check
     * and camera hand-off on the apply thread, usage and tryout logging on an IO thread, and the
     * callback on the main thread. SkipCallbackException from either check is logged at verbose
     * level and no callback runs; every other error is mapped through ErrorCodes.fromThrowable.
     */
    private void downloadAndApplySkuInternal(
            final int expectedDownloadTaskSN,
            final int expectedApplyTaskSN,
            final String skuGuid,
            final String skuItemGuid,
            final String skuSubItemGuid,
            final CacheStrategy cacheStrategy,
            final MakeupCam.Callback callback,
            final DownloadListener downloadListener) {

        Logger.d("MakeupCamInternal", "[downloadAndApplySkuInternal] Start download. skuGuid=" + skuGuid);
        Disposable disposable = Single.fromCallable(() -> {
                    // Checked first so a request superseded while queued behind another download
                    // never starts its own download.
                    checkDownloadSN(expectedDownloadTaskSN);
                    return CallbackUtils.getUnchecked(ApplyEffectUtility.downloadSku(skuGuid, cacheStrategy, downloadListener, NetworkTaskManager.TaskPriority.NORMAL).getFuture());
                })
                .subscribeOn(downloadScheduler)
                .compose(buildSkuTransform(skuGuid, skuItemGuid, skuSubItemGuid))
                .observeOn(applyScheduler)
                .compose(buildApplyTransform(expectedApplyTaskSN))
                .observeOn(Schedulers.io())
                .compose(buildEffectApplyTransform())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            Logger.d("MakeupCamInternal", "[downloadAndApplySkuInternal] Sku applied.");
                            callback.onSuccess();
                        },
                        throwable -> {
                            if (throwable instanceof SkipCallbackException) {
                                Logger.v("MakeupCamInternal", "[downloadAndApplySkuInternal] task canceled. skuGuid=" + skuGuid, throwable);
                            } else {
                                Logger.e("MakeupCamInternal", "[downloadAndApplySkuInternal] onFailure. skuGuid=" + skuGuid, throwable);
                                callback.onFailure(ErrorCodes.fromThrowable(throwable));
                            }
                        }
                );

        disposables.add(disposable);
    }

    /**
     * Looks up already stored metadata for a guid; it does not download. An empty or null guid, or
     * one with no stored row, throws TemplateNotFoundException. Callers wrap the call in
     * Single.defer or flatMapSingle, so the throw reaches the subscriber as an error. Otherwise
     * the Single from ApplyEffectUtility.ensureSkuReady is returned.
     */
    private static Single<SkuMetadata> loadSkuMetadata(String skuGuid) {
        if (TextUtils.isEmpty(skuGuid)) {
            throw new NetworkManager.TemplateNotFoundException("Can't find sku=" + skuGuid);
        }
        SkuMetadata metadata = SkuDao.getSku(AppDatabaseProvider.getDatabase(), skuGuid);
        if (metadata == null) {
            throw new NetworkManager.TemplateNotFoundException("Can't find sku=" + skuGuid);
        }
        return ApplyEffectUtility.ensureSkuReady(metadata);
    }

    /**
     * Turns metadata into an ApplyTask for the first face. The resolved beauty mode, palette,
     * pattern, item guid and colors go both into a payload carrying the transition timing and into
     * the apply-effect builder. An invalid configuration throws IllegalStateException, which ends
     * the chain with onFailure. The task records the requested SKU guid, not the item guid, for
     * usage tracking.
     */
    private SingleTransformer<SkuMetadata, ApplyTask> buildSkuTransform(
            final String skuGuid,
            final String skuItemGuid,
            final String skuSubItemGuid) {

        // Transition settings are taken when the transform is built.
        final int durationMs = this.durationMs;
        final int offsetMs = this.offsetMs;
        return upstream -> upstream.map(metadata -> {
            ApplyEffectUtility.SkuApplyInfo info = ApplyEffectUtility.resolveSku(skuGuid, skuItemGuid, skuSubItemGuid, metadata);
            BeautyMode mode = info.getBeautyMode();
            String paletteGuid = info.getPaletteGuid();
            String patternGuid = info.getPatternGuid();
            String appliedSkuItemGuid = info.getSkuItemGuid();
            List<YMKPrimitiveData.PrimitiveDataItem> colors = info.getColors();
            Object payload = PanelDataCenter.createPayload(
                    new ApplyEffectCtrl.EffectParams.Builder()
                            .beautyMode(mode).paletteGuid(paletteGuid).patternGuid(patternGuid).extraGuid("")
                            .duration(durationMs).offset(offsetMs).build());
            // The item guid given to the builder is the one from resolveSku, not the requested
            // skuItemGuid.
            ApplyEffectCtrl.Builder builder = cameraManager.getApplyEffectCtrl().newBuilder(mode)
                    .patternGuid(patternGuid)
                    .paletteGuid(paletteGuid)
                    .colors(colors)
                    .payload(payload)
                    .skuGuid(skuGuid)
                    .skuItemGuid(appliedSkuItemGuid);
            // faceIndex(0) is set on the builder before PanelDataCenter.applyDefaults fills in the
            // mode's defaults.
            PanelDataCenter.applyDefaults(mode, builder.faceIndex(0));
            ApplyEffectCtrl.EffectApplyResult config = builder.build();
            if (!config.isValid()) {
                throw new IllegalStateException("configuration is not valid");
            }
            ApplyTask task = new ApplyTask(mode, config);
            task.addApplied(skuGuid, mode);
            return task;
        });
    }

    /**
     * Runs on the apply thread. checkApplySN sits directly before cameraManager.applyEffect, so a
     * superseded request is dropped before it touches the camera. The camera's own result is
     * discarded and the task travels on to the logging stage.
     */
    private SingleTransformer<ApplyTask, ApplyTask> buildApplyTransform(final int expectedApplyTaskSN) {
        return upstream -> upstream.flatMap(task -> {
            checkApplySN(expectedApplyTaskSN);
            return RxFutures.toSingle(cameraManager.applyEffect(task.config), ThreadPools.ANY)
                    .map(result -> task);
        });
    }

    /**
     * Calls onEffectApplied for each recorded guid and mode, then passes on the configuration.
     * onEffectApplied asserts a worker thread, which is why each caller moves to Schedulers.io()
     * before this transform.
     */
    final SingleTransformer<ApplyTask, ApplyEffectCtrl.EffectApplyResult> buildEffectApplyTransform() {
        return upstream -> upstream.map(task -> {
            for (Pair<String, BeautyMode> applied : task.appliedEffects) {
                onEffectApplied(applied.first, applied.second);
            }
            return task.config;
        });
    }

    /**
     * Stores the current wall-clock time in milliseconds as the guid's last use and logs a tryout
     * event for the mode.
     */
    private void onEffectApplied(String guid, BeautyMode beautyMode) {
        MakeupLib.assertWorkerThread();
        IdUsageDatabase.getInstance().updateUsage(guid, System.currentTimeMillis());
        tryoutTracker.logEffectTryout(beautyMode);
    }

    /**
     * The query's disposable joins the shared composite so dispose() can stop a mapping that has
     * not answered yet.
     */
    private void subscribeMapping(String skuGuid, Consumer<ProductMappingDatabase.ProductMappingRecord> onSucceed, Consumer<Throwable> onError) {
        disposables.add(ProductMappingUtility.query(skuGuid, onSucceed, onError));
    }

    private void subscribeMapping(String skuGuid, String skuItemGuid, Consumer<ProductMappingDatabase.ProductMappingRecord> onSucceed, Consumer<Throwable> onError) {
        disposables.add(ProductMappingUtility.query(skuGuid, skuItemGuid, onSucceed, onError));
    }

    /**
     * Applies a SKU already on the device without downloading; an unknown guid ends in onFailure
     * through TemplateNotFoundException. The download counter and current listener are untouched,
     * so a running download continues, but its apply step is superseded once applySkuByGuids bumps
     * the apply counter. With mapping on, that bump happens only after the mapping answers.
     */
    void applySku(final String skuGuid, final MakeupCam.Callback callback) {
        MakeupLib.assertMainThread();
        ObjectUtils.requireNonNull(skuGuid, "skuGuid can't be null");

        final MakeupCam.Callback nonNullCallback = nonNullCallback(callback);
        Logger.d("MakeupCamInternal", "applySkuGuid::skuGuid=" + skuGuid);

        if (ProductMappingUtility.isEnabled()) {
            subscribeMapping(
                    skuGuid,
                    record -> applySkuByGuids(record.getSkuGuid(), "", "", nonNullCallback),
                    throwable -> nonNullCallback.onFailure(ErrorCodes.fromThrowable(throwable))
            );
        }
        // Without product mapping, the given guid is used directly.
        else {
            applySkuByGuids(skuGuid, "", "", nonNullCallback);
        }
    }

    /**
     * Delegates with an empty sub-item guid.
     */
    void applySkuItem(final String skuGuid, final String skuItemGuid, final MakeupCam.Callback callback) {
        applySkuWithItems(skuGuid, skuItemGuid, "", callback);
    }

    /**
     * Item-level variant of applySku. Null item and sub-item guids become empty strings, and only
     * the SKU and item guid go through mapping.
     */
    void applySkuWithItems(final String skuGuid, final String skuItemGuid, final String skuSubItemGuid, final MakeupCam.Callback callback) {
        MakeupLib.assertMainThread();
        ObjectUtils.requireNonNull(skuGuid, "skuGuid can't be null");
        final String nonNullSkuItemGuid = Strings.nullToEmpty(skuItemGuid);
        final String nonNullSkuSubItemGuid = Strings.nullToEmpty(skuSubItemGuid);

        final MakeupCam.Callback nonNullCallback = nonNullCallback(callback);
        Logger.d("MakeupCamInternal", "applySkuGuid::skuGuid=" + skuGuid + ", skuItemGuid=" + nonNullSkuItemGuid + ", subItemGuid=" + nonNullSkuSubItemGuid);

        if (ProductMappingUtility.isEnabled()) {
            subscribeMapping(
                    skuGuid,
                    nonNullSkuItemGuid,
                    record -> applySkuByGuids(record.getSkuGuid(), record.getSkuItemGuid(), nonNullSkuSubItemGuid, nonNullCallback),
                    throwable -> nonNullCallback.onFailure(ErrorCodes.fromThrowable(throwable))
            );
        }
        // Without product mapping, the given guids are used directly.
        else {
            applySkuByGuids(skuGuid, nonNullSkuItemGuid, nonNullSkuSubItemGuid, nonNullCallback);
        }
    }

    /**
     * Shared tail of the apply-only SKU requests. Single.defer delays the metadata lookup until
     * subscription on an IO thread. From buildSkuTransform onward the chain matches
     * downloadAndApplySkuInternal, with the apply counter taken here as its only check.
     */
    final void applySkuByGuids(final String skuGuid, final String skuItemGuid, final String skuSubItemGuid, final MakeupCam.Callback callback) {
        Logger.d("MakeupCamInternal", "[applySkuByGuids] Ready to apply. skuGuid=" + skuGuid);

        final int applySN = applyTaskSN.incrementAndGet();
        Disposable disposable = Single.defer(() -> loadSkuMetadata(skuGuid))
                .subscribeOn(Schedulers.io())
                .compose(buildSkuTransform(skuGuid, skuItemGuid, skuSubItemGuid))
                .observeOn(applyScheduler)
                .compose(buildApplyTransform(applySN))
                .observeOn(Schedulers.io())
                .compose(buildEffectApplyTransform())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            Logger.d("MakeupCamInternal", "[applySkuByGuids] Sku applied.");
                            callback.onSuccess();
                        },
                        throwable -> {
                            if (throwable instanceof SkipCallbackException) {
                                Logger.v("MakeupCamInternal", "[applySkuByGuids] task canceled. skuGuid=" + skuGuid, throwable);
                            } else {
                                Logger.e("MakeupCamInternal", "[applySkuByGuids] onFailure. skuGuid=" + skuGuid, throwable);
                                callback.onFailure(ErrorCodes.fromThrowable(throwable));
                            }
                        }
                );
        disposables.add(disposable);
    }

    /**
     * Applies several SKUs as one merged configuration and clears every supported mode they do not
     * cover. With mapping on, each setting is mapped on its own: a SKU-only setting uses the SKU
     * query, the others use the SKU-and-item query, and every mapped setting loses its sub-item
     * guid. flatMapSingle emits in completion order, so the mapped list may not follow the input
     * order, which matters because buildSkuListTransform keeps only the first task per mode.
     */
    void applySkus(final List<SKUSetting> skuSettings, final MakeupCam.Callback callback) {
        MakeupLib.assertMainThread();
        ObjectUtils.requireNonNull(skuSettings, "skuSettings can't be null");
        final MakeupCam.Callback nonNullCallback = nonNullCallback(callback);
        // The apply counter is taken at call time, before any mapping, unlike applySku.
        final int applySN = applyTaskSN.incrementAndGet();

        Single<ApplyEffectCtrl.EffectApplyResult> flow;
        if (ProductMappingUtility.isEnabled()) {
            flow = io.reactivex.Observable.fromIterable(skuSettings)
                    .subscribeOn(Schedulers.io())
                    .flatMapSingle(setting -> {
                        if (setting.isSkuOnly()) {
                            return Single.<SKUSetting>create(emitter -> subscribeMapping(
                                    setting.getSkuGuid(),
                                    record -> emitter.onSuccess(new SKUSetting(record.getSkuGuid(), "", "")),
                                    emitter::onError));
                        }
                        return Single.<SKUSetting>create(emitter -> subscribeMapping(
                                setting.getSkuGuid(),
                                setting.getSkuItemGuid(),
                                record -> emitter.onSuccess(new SKUSetting(record.getSkuGuid(), record.getSkuItemGuid(), "")),
                                emitter::onError));
                    })
                    .toList()
                    .flatMap(mappedSettings -> buildSkusTransform(applySN, mappedSettings))
            ;
        } else {
            flow = buildSkusTransform(applySN, skuSettings);
        }

        Disposable disposable = flow
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            Logger.d("MakeupCamInternal", "[applySkus] succeed.");
                            nonNullCallback.onSuccess();
                        },
                        throwable -> {
                            if (throwable instanceof SkipCallbackException) {
                                Logger.v("MakeupCamInternal", "[applySkus] task canceled.", throwable);
                            } else {
                                Logger.e("MakeupCamInternal", "[applySkus] failed.", throwable);
                                nonNullCallback.onFailure(ErrorCodes.fromThrowable(throwable));
                            }
                        }
                );
        disposables.add(disposable);
    }

    /**
     * Loads stored metadata for each setting and turns it into an ApplyTask, then merges the list
     * with clearDefaultEffect set, so modes missing from the list are cleared. A setting whose SKU
     * is not stored fails the whole request.
     */
    private Single<ApplyEffectCtrl.EffectApplyResult> buildSkusTransform(int applySN, List<SKUSetting> skuSettings) {
        return io.reactivex.Observable.fromIterable(skuSettings)
                .flatMapSingle(setting -> loadSkuMetadata(setting.getSkuGuid())
                        .compose(buildSkuTransform(setting.getSkuGuid(), setting.getSkuItemGuid(), setting.getSubItemGuid())))
                .toList()
                .compose(buildSkuListTransform(applySN, true));
    }

    /**
     * Merges tasks into one MultiEffectApplyResult. Every task's guids are kept for logging, but
     * only the first configuration seen for each mode is applied. Example: tasks for EYE_SHADOW a,
     * EYE_SHADOW b and EYE_LASHES c give configurations for a and c, while usage and tryouts are
     * recorded for all three. With clearDefaultEffect, each mode still unapplied gets a clear
     * request appended. The merged task's UNDEFINED mode is not read afterwards.
     */
    private SingleTransformer<List<ApplyTask>, ApplyEffectCtrl.EffectApplyResult> buildSkuListTransform(final int applySN, final boolean clearDefaultEffect) {
        return upstream -> upstream
                .map(tasks -> {
                    List<ApplyEffectCtrl.EffectApplyResult> configs = new ArrayList<>();
                    Collection<Pair<String, BeautyMode>> appliedEffects = new ArrayList<>();
                    // Only the first task of each mode is applied; the remaining modes may be cleared.
                    Set<BeautyMode> unappliedModes = EnumSet.copyOf(ApplyEffectCtrl.SUPPORTED_BEAUTY_MODES);
                    // SKIN_SMOOTHER is added so it is cleared as well when no task sets it; adding
                    // it to an EnumSet that already holds it changes nothing.
                    unappliedModes.add(BeautyMode.SKIN_SMOOTHER);
                    for (ApplyTask task : tasks) {
                        appliedEffects.addAll(task.appliedEffects);
                        if (unappliedModes.remove(task.mode)) {
                            configs.add(task.config);
                        }
                    }
                    if (clearDefaultEffect) {
                        // Collections2.transform returns a lazy view, so it is addAll that calls
                        // clearEffect for each remaining mode, once, at this point.
                        configs.addAll(Collections2.transform(unappliedModes,
                                mode -> cameraManager.getApplyEffectCtrl().clearEffect(mode)));
                    }
                    ApplyTask mergedTask = new ApplyTask(BeautyMode.UNDEFINED, new ApplyEffectCtrl.MultiEffectApplyResult(configs));
                    mergedTask.addAllApplied(appliedEffects);
                    return mergedTask;
                })
                .observeOn(applyScheduler)
                .compose(buildApplyTransform(applySN))
                .observeOn(Schedulers.io())
                .compose(buildEffectApplyTransform());
    }

    /**
     * Applies a list of effect IDs as one merged configuration; clearDefaultEffect decides whether
     * unlisted modes are cleared. Face beauty modes skip mapping. Other IDs are mapped by SKU
     * alone when their item guid is empty, and otherwise by SKU and item; mapped IDs keep their
     * type and intensities but lose the sub-item guid. The transition timing is read here on the
     * main thread and passed down, so a later setDuration does not affect this request.
     */
    void applyEffectIDs(final List<MakeupEffectID> effectIDs, final boolean clearDefaultEffect, final MakeupCam.Callback callback) {
        MakeupLib.assertMainThread();
        ObjectUtils.requireNonNull(effectIDs, "effectIDs can't be null");
        final MakeupCam.Callback nonNullCallback = nonNullCallback(callback);

        final int expectedApplyTaskSN = applyTaskSN.incrementAndGet();

        final int durationMs = this.durationMs;
        final int offsetMs = this.offsetMs;
        Single<ApplyEffectCtrl.EffectApplyResult> flow;
        if (ProductMappingUtility.isEnabled()) {
            flow = io.reactivex.Observable.fromIterable(effectIDs)
                    .subscribeOn(Schedulers.io())
                    .flatMapSingle(effectID -> {
                        if (ApplyEffectUtility.FACE_BEAUTY_MODES.contains(effectID.getType().beautyMode)) {
                            return Single.just(effectID);
                        }
                        if (TextUtils.isEmpty(effectID.getSkuItemGuid())) {
                            return Single.<MakeupEffectID>create(emitter -> subscribeMapping(
                                    effectID.getSkuGuid(),
                                    record -> emitter.onSuccess(new MakeupEffectID(effectID.getType(), record.getSkuGuid(), "", "", effectID.getIntensities())),
                                    emitter::onError));
                        }
                        return Single.<MakeupEffectID>create(emitter -> subscribeMapping(
                                effectID.getSkuGuid(),
                                effectID.getSkuItemGuid(),
                                record -> emitter.onSuccess(new MakeupEffectID(effectID.getType(), record.getSkuGuid(), record.getSkuItemGuid(), "", effectID.getIntensities())),
                                emitter::onError));
                    })
                    .toList()
                    .flatMap(mappedEffectIDs -> buildEffectIdsTransform(expectedApplyTaskSN, clearDefaultEffect, mappedEffectIDs, durationMs, offsetMs))
            ;
        } else {
            flow = buildEffectIdsTransform(expectedApplyTaskSN, clearDefaultEffect, effectIDs, durationMs, offsetMs);
        }

        Disposable disposable = flow
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            Logger.d("MakeupCamInternal", "[applyEffectIDs] success");
                            nonNullCallback.onSuccess();
                        },
                        throwable -> {
                            if (throwable instanceof SkipCallbackException) {
                                Logger.v("MakeupCamInternal", "[applyEffectIDs] task canceled.", throwable);
                            } else {
                                Logger.e("MakeupCamInternal", "[applyEffectIDs] failed", throwable);
                                nonNullCallback.onFailure(ErrorCodes.fromThrowable(throwable));
                            }
                        }
                );
        disposables.add(disposable);
    }

    /**
     * Turns each effect ID into an ApplyTask and merges them. Face beauty IDs go to
     * buildDefaultEffect and record no guid, so they update no usage and log no tryout. Other IDs
     * get their palette's colors, adjusted by the ID's intensities, and a validated configuration
     * for face 0; an invalid one ends the request with IllegalStateException.
     */
    private Single<ApplyEffectCtrl.EffectApplyResult> buildEffectIdsTransform(int applySN, boolean clearDefaultEffect, Iterable<MakeupEffectID> effectIDs, int durationMs, int offsetMs) {
        return io.reactivex.Observable.fromIterable(effectIDs)
                .map(effectID -> {
                    BeautyMode beautyMode = effectID.getType().beautyMode;
                    if (ApplyEffectUtility.FACE_BEAUTY_MODES.contains(beautyMode)) {
                        return buildDefaultEffect(effectID);
                    }
                    String skuGuid = effectID.getSkuGuid();
                    // For sub-item modes the sub-item guid becomes the palette and the item guid
                    // the pattern; for other modes the item guid is the palette and the sub-item
                    // guid the pattern.
                    boolean isSubItemMode = TemplateModes.isSubItemMode(beautyMode);
                    String subItemGuid;
                    if (isSubItemMode) {
                        subItemGuid = effectID.getSubItemGuid();
                    } else {
                        subItemGuid = effectID.getSkuItemGuid();
                    }
                    String skuItemGuid;
                    if (isSubItemMode) {
                        skuItemGuid = effectID.getSkuItemGuid();
                    } else {
                        skuItemGuid = effectID.getSubItemGuid();
                    }
                    // Colors come from the palette chosen above, so the routing decides which guid
                    // supplies them.
                    List<YMKPrimitiveData.PrimitiveDataItem> colors = PanelDataCenter.getColors(TemplateUtils.getPalette(subItemGuid));
                    List<Integer> intensities = effectID.getIntensities();
                    int intensityMode;
                    // EYE_SHADOW always uses intensity mode 0; every other mode asks ApplyState.
                    switch (beautyMode) {
                        case EYE_SHADOW:
                            intensityMode = 0;
                            break;
                        default:
                            intensityMode = ApplyState.getIntensityMode(beautyMode);
                            break;
                    }
                    // The intensity list and mode are handed to TemplateConsts.Intensities.apply
                    // together with the colors list, before that list goes into the builder.
                    TemplateConsts.Intensities.apply(colors, intensities, intensityMode);
                    Object payload = PanelDataCenter.createPayload(
                            new ApplyEffectCtrl.EffectParams.Builder()
                                    .beautyMode(beautyMode).paletteGuid(subItemGuid).patternGuid(skuItemGuid).extraGuid("")
                                    .duration(durationMs).offset(offsetMs).build());
                    // The builder still receives the ID's own item guid as skuItemGuid, whichever
                    // way palette and pattern were routed.
                    ApplyEffectCtrl.Builder builder = cameraManager.getApplyEffectCtrl().newBuilder(beautyMode)
                            .patternGuid(skuItemGuid)
                            .paletteGuid(subItemGuid)
                            .colors(colors)
                            .payload(payload)
                            .skuGuid(skuGuid)
                            .skuItemGuid(effectID.getSkuItemGuid());
                    PanelDataCenter.applyDefaults(beautyMode, builder.faceIndex(0));
                    ApplyEffectCtrl.EffectApplyResult config = builder.build();
                    if (!config.isValid()) {
                        throw new IllegalStateException("configuration is not valid");
                    }
                    ApplyTask task = new ApplyTask(beautyMode, config);
                    task.addApplied(skuGuid, beautyMode);
                    return task;
                })
                .toList()
                .compose(buildSkuListTransform(applySN, clearDefaultEffect));
    }

    /**
     * Builds a configuration for a face beauty mode whose only payload is the ID's first
     * intensity; an empty intensity list makes get(0) throw IndexOutOfBoundsException and fails
     * the request. Only SKIN_SMOOTHER, FACE_RESHAPER and EYE_ENLARGER are accepted; any other mode
     * throws UnsupportedOperationException. Unlike SKU effects, the result is not checked with
     * isValid.
     */
    private ApplyTask buildDefaultEffect(MakeupEffectID effectID) {
        final BeautyMode beautyMode = effectID.getType().beautyMode;

        switch (beautyMode) {
            case SKIN_SMOOTHER:
                return new ApplyTask(
                        beautyMode,
                        cameraManager.getApplyEffectCtrl().newBuilder(beautyMode)
                                .payload(effectID.getIntensities().get(0))
                                .build()
                );
            case FACE_RESHAPER:
                return new ApplyTask(
                        beautyMode,
                        cameraManager.getApplyEffectCtrl().newBuilder(beautyMode)
                                .payload(effectID.getIntensities().get(0))
                                .build()
                );
            case EYE_ENLARGER:
                return new ApplyTask(
                        beautyMode,
                        cameraManager.getApplyEffectCtrl().newBuilder(beautyMode)
                                .payload(effectID.getIntensities().get(0))
                                .build()
                );
            default:
                throw new UnsupportedOperationException("Unsupported feature=" + beautyMode);
        }
    }

    /**
     * A null callback stays null rather than being wrapped, so downloadAndApplyLook replaces it
     * with the NOP download callback.
     */
    @Deprecated
    void applyLegacyLook(final String legacyLookGuid, final MakeupCam.Callback callback) {
        downloadAndApplyLook(legacyLookGuid, callback != null ? toDownloadCallback(callback) : null);
    }

    /**
     * Main-thread entry that downloads a look if needed, using CACHE_FIRST, and applies it; the
     * returned listener cancels it.
     */
    Cancelable downloadAndApplyLook(final String lookGuid, final MakeupCam.DownloadAndApplyCallback callback) {
        MakeupLib.assertMainThread();
        final String nonNullLookGuid = ObjectUtils.requireNonNull(lookGuid, "lookGuid can't be null");
        final MakeupCam.DownloadAndApplyCallback nonNullDownloadCallback = nonNullDownloadCallback(callback);
        Logger.d("MakeupCamInternal", "downloadAndApplyLook::lookGuid=" + nonNullLookGuid);
        return downloadAndApplyLookInternal(nonNullLookGuid, CacheStrategy.CACHE_FIRST, nonNullDownloadCallback);
    }

    /**
     * Same supersede pattern as the SKU download path: both counters are bumped, the previous
     * listener is cancelled and the new one is registered with LookHandler. The download step also
     * receives the download callback. The look then goes straight to buildLookTransform on the
     * apply thread, and success or a non-skip failure reaches the callback on the main thread.
     */
    private Cancelable downloadAndApplyLookInternal(
            final String lookGuid,
            final CacheStrategy cacheStrategy,
            final MakeupCam.DownloadAndApplyCallback downloadCallback) {

        Logger.d("MakeupCamInternal", "[downloadAndApplyLookInternal] Start checking. lookGuid=" + lookGuid);

        final int expectedDownloadTaskSN = downloadTaskSN.incrementAndGet();
        final int applySN = applyTaskSN.incrementAndGet();

        currentTask.cancel();
        DownloadListener downloadListener = currentTask = new DownloadListener();
        LookHandler.cancelOnReleased(downloadListener);

        Disposable disposable = Single.fromCallable(() -> {
                    checkDownloadSN(expectedDownloadTaskSN);
                    return CallbackUtils.getUnchecked(ApplyEffectUtility.downloadLook(lookGuid, cacheStrategy, downloadCallback, downloadListener).getFuture());
                })
                .subscribeOn(downloadScheduler)
                .observeOn(applyScheduler)
                .compose(buildLookTransform(applySN, lookGuid))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            Logger.d("MakeupCamInternal", "[downloadAndApplyLookInternal] Look applied. lookGuid=" + lookGuid);
                            downloadCallback.onSuccess();
                        },
                        throwable -> {
                            if (throwable instanceof SkipCallbackException) {
                                Logger.v("MakeupCamInternal", "[downloadAndApplyLookInternal] task canceled. lookGuid=" + lookGuid, throwable);
                            } else {
                                Logger.e("MakeupCamInternal", "[downloadAndApplyLookInternal] onFailure. lookGuid=" + lookGuid, throwable);
                                downloadCallback.onFailure(ErrorCodes.fromThrowable(throwable));
                            }
                        }
                );
        disposables.add(disposable);

        return downloadListener;
    }

    /**
     * Applies a downloaded or stored look. On the apply thread the counter is checked, then the
     * look configuration is built on the static executor and, through Futures.transformAsync,
     * handed to cameraManager.applyEffect. Afterwards an IO thread records the look guid's usage
     * time and logs a look tryout, which also makes this guid the tag for later single-effect
     * tryouts.
     */
    private SingleTransformer<YMKPrimitiveData.Look, ApplyEffectCtrl.EffectApplyResult> buildLookTransform(final int applySN, final String guid) {
        // Transition settings are taken when the transform is built.
        final int durationMs = this.durationMs;
        final int offsetMs = this.offsetMs;
        return upstream -> upstream
                .flatMap(look -> {
                    checkApplySN(applySN);
                    Logger.d("MakeupCamInternal", "[applyLookTransform] Start apply. lookGuid=" + guid);
                    ListenableFuture<ApplyEffectCtrl.EffectApplyResult> lookFuture =
                            buildLookApplyFuture(cameraManager.getApplyEffectCtrl(), look, durationMs, offsetMs);
                    return RxFutures.toSingle(
                            Futures.transformAsync(lookFuture, cameraManager::applyEffect, ThreadPools.ANY),
                            ThreadPools.ANY);
                })
                .observeOn(Schedulers.io())
                .map(result -> {
                    IdUsageDatabase.getInstance().updateUsage(guid, System.currentTimeMillis());
                    tryoutTracker.logLookTryout(guid);
                    return result;
                });
    }

    /**
     * Throws SkipCallbackException when a newer download request has bumped the counter since this
     * chain captured its value; every subscriber here treats that exception as a cancel and calls
     * no callback.
     */
    final void checkDownloadSN(final int expectedDownloadTaskSN) {
        final int currentDownloadTaskSN = downloadTaskSN.get();
        if (currentDownloadTaskSN != expectedDownloadTaskSN) {
            throw new SkipCallbackException("currentDownloadTaskSN(" + currentDownloadTaskSN + ") != expectedDownloadTaskSN(" + expectedDownloadTaskSN + ")");
        }
    }

    /**
     * Same check for the apply counter. Example: applyLook captures 7 and applySkus then bumps the
     * counter to 8, so when the look chain reaches the apply thread it throws and never applies.
     */
    final void checkApplySN(final int expectedApplyTaskSN) {
        final int currentApplyTaskSN = applyTaskSN.get();
        if (currentApplyTaskSN != expectedApplyTaskSN) {
            throw new SkipCallbackException("currentApplyTaskSN(" + currentApplyTaskSN + ") != expectedApplyTaskSN(" + expectedApplyTaskSN + ")");
        }
    }

    /**
     * Like downloadAndApplyLook, but with a caller-chosen, non-null cache strategy.
     */
    Cancelable downloadAndApplyLookWithStrategy(final String lookGuid, final CacheStrategy cacheStrategy, final MakeupCam.DownloadAndApplyCallback downloadCallback) {
        MakeupLib.assertMainThread();
        final String nonNullLookGuid = ObjectUtils.requireNonNull(lookGuid, "lookGuid can't be null");
        final CacheStrategy nonNullCacheStrategy = ObjectUtils.requireNonNull(cacheStrategy, "cacheStrategy can't be null");
        final MakeupCam.DownloadAndApplyCallback nonNullDownloadCallback = nonNullDownloadCallback(downloadCallback);
        Logger.d("MakeupCamInternal", "downloadAndApplyLook::lookGuid=" + nonNullLookGuid);
        return downloadAndApplyLookInternal(nonNullLookGuid, nonNullCacheStrategy, nonNullDownloadCallback);
    }

    /**
     * Applies a look that is already stored; nothing is downloaded, and the download counter and
     * listener stay as they are.
     */
    void applyLook(final String lookGuid, final MakeupCam.Callback callback) {
        MakeupLib.assertMainThread();
        final String nonNullLookGuid = ObjectUtils.requireNonNull(lookGuid, "lookGuid can't be null");
        final MakeupCam.Callback nonNullCallback = nonNullCallback(callback);

        Logger.d("MakeupCamInternal", "applyLookGuid::lookGuid=" + nonNullLookGuid);
        applyLookInternal(nonNullLookGuid, nonNullCallback);
    }

    /**
     * findLook runs on an IO thread; an absent look throws LookNotFoundException, which reaches
     * the callback as a failure. The apply counter is taken before the lookup, so a newer apply
     * request made during the lookup wins.
     */
    private void applyLookInternal(final String lookGuid, final MakeupCam.Callback callback) {
        Logger.d("MakeupCamInternal", "[applyLookByGuid] Start download. lookGuid=" + lookGuid);

        final int applySN = applyTaskSN.incrementAndGet();
        Disposable disposable = Single.fromCallable(() -> {
                    Optional<YMKPrimitiveData.Look> look = ApplyEffectUtility.findLook(lookGuid);
                    if (!look.isPresent()) {
                        throw new ApplyEffectUtility.LookNotFoundException("Can't find look=" + lookGuid);
                    }
                    return look.get();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(applyScheduler)
                .compose(buildLookTransform(applySN, lookGuid))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            Logger.d("MakeupCamInternal", "[applyLookByGuid] Look applied. lookGuid=" + lookGuid);
                            callback.onSuccess();
                        },
                        throwable -> {
                            if (throwable instanceof SkipCallbackException) {
                                Logger.v("MakeupCamInternal", "[applyLookByGuid] task canceled. lookGuid=" + lookGuid, throwable);
                            } else {
                                Logger.e("MakeupCamInternal", "[applyLookByGuid] onFailure. lookGuid=" + lookGuid, throwable);
                                callback.onFailure(ErrorCodes.fromThrowable(throwable));
                            }
                        }
                );
        disposables.add(disposable);
    }

    /**
     * Builds the look configuration on the static executor; the ListenableFutureTask is both the
     * runnable handed to it and the returned future. PanelDataCenter.prepareLook runs before the
     * builder. The first factory builds each mode's payload with the captured timing; the second
     * makes each look item with an empty first argument and the sub-item guid for sub-item modes,
     * or the item guid otherwise.
     */
    private static ListenableFuture<ApplyEffectCtrl.EffectApplyResult> buildLookApplyFuture(
            final ApplyEffectCtrl applyEffectCtrl,
            final YMKPrimitiveData.Look look,
            final int durationMs,
            final int offsetMs) {

        ListenableFutureTask<ApplyEffectCtrl.EffectApplyResult> task = ListenableFutureTask.create(() -> {
            PanelDataCenter.prepareLook(look);
            return applyEffectCtrl.newLookBuilder(
                    look,
                    (beautyMode, paletteGuid, patternGuid, extraGuid) -> PanelDataCenter.createPayload(
                            new ApplyEffectCtrl.EffectParams.Builder()
                                    .beautyMode(beautyMode).paletteGuid(paletteGuid).patternGuid(patternGuid).extraGuid(extraGuid)
                                    .duration(durationMs).offset(offsetMs).build()),
                    (beautyMode, itemGuid, subItemGuid) -> new ApplyEffectCtrl.LookItem.Builder(
                            "", TemplateModes.isSubItemMode(beautyMode) ? subItemGuid : itemGuid))
                    .build();
        });
        executor.execute(task);
        return task;
    }

    /**
     * Worker-thread setter kept for old callers. It accepts 0 to 100 inclusive: 101 or -1 logs a
     * warning, changes nothing and returns false. Any accepted value, 0 included, also turns
     * smoothing on.
     */
    @Deprecated
    boolean setSkinSmoothStrength(int skinSmoothStrength) {
        MakeupLib.assertWorkerThread();
        if (skinSmoothStrength < 0 || skinSmoothStrength > 100) {
            Logger.w("MakeupCamInternal", "Invalid skin smooth strength=" + skinSmoothStrength);
            return false;
        }

        applySkinSmooth(skinSmoothStrength);
        return true;
    }

    /**
     * Strength is set before smoothing is enabled.
     */
    private void applySkinSmooth(int skinSmoothStrength) {
        cameraManager.getLiveMakeupCtrl().setSkinSmoothStrength(skinSmoothStrength);
        cameraManager.getLiveMakeupCtrl().setSkinSmoothEnabled(true);
    }

    /**
     * Reads the strength straight from the live makeup controller on the worker thread.
     */
    @Deprecated
    int getSkinSmoothStrength() {
        MakeupLib.assertWorkerThread();
        return cameraManager.getLiveMakeupCtrl().getSkinSmoothStrength();
    }

    /**
     * Worker-thread request to clear one mode. UNDEFINED is refused by posting ErrorCode.OTHER to
     * the main thread; otherwise the clear request is applied and ClearEffectCallback reports the
     * result. The apply counter is not bumped, so an apply chain already running is not superseded
     * and may apply after this clear.
     */
    void clearEffect(final BeautyMode beautyMode, final MakeupCam.Callback callback) {
        MakeupLib.assertWorkerThread();
        final BeautyMode nonNullBeautyMode = ObjectUtils.requireNonNull(beautyMode, "beautyMode can't be null");
        final MakeupCam.Callback nonNullCallback = nonNullCallback(callback);

        Logger.d("MakeupCamInternal", "clearEffect::beautyMode=" + nonNullBeautyMode);

        if (nonNullBeautyMode == BeautyMode.UNDEFINED) {
            PfCommon.runOnMainThread(() -> {
                Logger.d("MakeupCamInternal", "clearEffect::Unsupported effect.");
                nonNullCallback.onFailure(ErrorCode.OTHER);
            });
            return;
        }

        CallbackUtils.addCallback(clearEffectTask(nonNullBeautyMode), new ClearEffectCallback(this, nonNullCallback));
    }

    /**
     * Builds the clear request for the mode on the calling thread and returns the camera's apply
     * future.
     */
    private ListenableFuture<ApplyEffectCtrl.EffectApplyResult> clearEffectTask(final BeautyMode beautyMode) {
        ApplyEffectCtrl.EffectApplyResult clearEffectRequest = cameraManager.getApplyEffectCtrl().clearEffect(beautyMode);
        return cameraManager.applyEffect(clearEffectRequest);
    }

    /**
     * Resets the tryout look tag, builds a clear request for every supported mode and applies them
     * as one merged request, blocking the worker thread until the camera's future completes.
     */
    void clearAllEffects() {
        MakeupLib.assertWorkerThread();
        Logger.d("MakeupCamInternal", "clearAllEffects");
        tryoutTracker.reset();
        List<ApplyEffectCtrl.EffectApplyResult> clearRequests = new ArrayList<>();
        for (BeautyMode beautyMode : ApplyEffectCtrl.SUPPORTED_BEAUTY_MODES) {
            clearRequests.add(cameraManager.getApplyEffectCtrl().clearEffect(beautyMode));
        }
        CallbackUtils.getUnchecked(cameraManager.applyEffect(new ApplyEffectCtrl.MultiEffectApplyResult(clearRequests)));
    }

    /**
     * Worker-thread capture from the live feed; the result or error reaches the picture callback
     * through TakePictureCallback.
     */
    void takePicture(final boolean isFrontCamera, final boolean flipForFrontCamera, final boolean continueCapture, final boolean needOriginal, final MakeupCam.PictureCallback pictureCallback) {
        MakeupLib.assertWorkerThread();
        ObjectUtils.requireNonNull(pictureCallback, "pictureCallback can't be null");
        Logger.d("MakeupCamInternal", "takePicture");
        CallbackUtils.addCallback(
                takePictureTask(isFrontCamera, flipForFrontCamera, continueCapture, needOriginal),
                new TakePictureCallback(this, pictureCallback)
        );
    }

    /**
     * An output width or height of 0 or less means the GPU filter has no output size yet, so
     * capturing is refused with GpuFilterNotReadyException.
     */
    private void checkGpuFilterReady() {
        CLGPUImageFilterBase gpuFilter = cameraManager.getGPUImageView().getGPUImage().getFilter();
        if (gpuFilter.getOutputWidth() <= 0 || gpuFilter.getOutputHeight() <= 0) {
            throw new GpuFilterNotReadyException();
        }
    }

    /**
     * Readiness failures become an already failed future instead of being thrown, so the caller's
     * callback receives every error. The controller is given the inverse of isFrontCamera, no
     * input frame, and a listener that completes the settable future; an OutOfMemoryError while
     * starting the capture fails the future instead.
     */
    private ListenableFuture<LiveMakeupCtrl.PictureResult> takePictureTask(
            final boolean isFrontCamera,
            final boolean flipForFrontCamera,
            final boolean continueCapture,
            final boolean needOriginal) {
        try {
            checkGpuFilterReady();
        } catch (Throwable throwable) {
            return Futures.immediateFailedFuture(throwable);
        }

        Logger.d("MakeupCamInternal", "[takePicture] isFrontCamera=" + isFrontCamera + ", flipForFrontCamera=" + flipForFrontCamera + ", continueCapture=" + continueCapture + ", needOriginal=" + needOriginal);
        SettableFuture<LiveMakeupCtrl.PictureResult> pictureResult = SettableFuture.create();
        try {
            cameraManager.getLiveMakeupCtrl()
                    .takePicture(!isFrontCamera, flipForFrontCamera, false, continueCapture, needOriginal, null,
                            new TakePictureListener(this, pictureResult));
        } catch (OutOfMemoryError error) {
            Logger.e("MakeupCamInternal", "takePicture", error);
            pictureResult.setException(error);
        }
        return pictureResult;
    }

    /**
     * Like takePicture, but captures from a caller-supplied NV21 buffer of the given width and
     * height instead of the live feed.
     */
    void takePictureByBuffer(
            final boolean isFrontCamera,
            final boolean flipForFrontCamera,
            final boolean continueCapture,
            final boolean needOriginal,
            final byte[] nv21Buffer, final int width, final int height,
            final MakeupCam.PictureCallback pictureCallback) {

        MakeupLib.assertWorkerThread();
        ObjectUtils.requireNonNull(nv21Buffer, "nv21Buffer can't be null");
        ObjectUtils.requireNonNull(pictureCallback, "pictureCallback can't be null");
        Logger.d("MakeupCamInternal", "takePictureByBuffer");
        CallbackUtils.addCallback(
                takePictureByBufferTask(isFrontCamera, flipForFrontCamera, continueCapture, needOriginal, nv21Buffer, width, height),
                new TakePictureByBufferCallback(this, pictureCallback)
        );
    }

    private ListenableFuture<LiveMakeupCtrl.PictureResult> takePictureByBufferTask(
            final boolean isFrontCamera,
            final boolean flipForFrontCamera,
            final boolean continueCapture,
            final boolean needOriginal,
            final byte[] nv21Buffer, final int width, final int height) {

        try {
            checkGpuFilterReady();
        } catch (Throwable throwable) {
            return Futures.immediateFailedFuture(throwable);
        }

        Logger.d("MakeupCamInternal", "[takePictureByBuffer] isFrontCamera=" + isFrontCamera + ", flipForFrontCamera=" + flipForFrontCamera + ", continueCapture=" + continueCapture + ", needOriginal=" + needOriginal);
        // The buffer is wrapped by FrameFactory.fromNv21 and passed to the controller as the input
        // frame, where takePictureTask passes null.
        final LiveMakeupCtrl.InputFrame frame = FrameFactory.fromNv21(nv21Buffer, width, height);
        Logger.d("MakeupCamInternal", "[takePictureByBuffer] frame=" + frame);
        SettableFuture<LiveMakeupCtrl.PictureResult> pictureResult = SettableFuture.create();
        try {
            cameraManager.getLiveMakeupCtrl()
                    .takePicture(!isFrontCamera, flipForFrontCamera, false, continueCapture, needOriginal, frame,
                            new TakePictureByBufferListener(this, pictureResult));
        } catch (OutOfMemoryError error) {
            Logger.e("MakeupCamInternal", "takePictureByBuffer", error);
            pictureResult.setException(error);
        }
        return pictureResult;
    }

    /**
     * Returns the applied effects, blocking the calling thread until SkuManager is ready and the
     * snapshot task has run on the camera controller's queue. The snapshot lists each applied mode
     * outside the face beauty modes as an effect ID, plus the enabled face beauty defaults; with
     * mapping on, the list is then mapped on the AsyncTask pool. A SkipCallbackException while
     * waiting yields an empty list; any other error fails the future the caller waits on.
     */
    List<MakeupEffectID> getEffectIDs() {
        ListenableFutureTask<List<MakeupEffectID>> getApplyCache = ListenableFutureTask.create(() -> {
            ImmutableList.Builder<MakeupEffectID> effectIDs = ImmutableList.builder();
            ApplyState applyState = ApplyState.getInstance();
            for (BeautyMode beautyMode : ApplyEffectCtrl.SUPPORTED_BEAUTY_MODES) {
                if (applyState.isApplied(beautyMode) && !ApplyEffectUtility.FACE_BEAUTY_MODES.contains(beautyMode)) {
                    effectIDs.add(createEffectID(applyState, beautyMode));
                }
            }
            addDefaultEffects(effectIDs);
            return effectIDs.build();
        });

        ListenableFuture<List<MakeupEffectID>> futureRet;
        if (ProductMappingUtility.isEnabled()) {
            futureRet = Futures.transform(
                    getApplyCache,
                    ProductMappingUtility::mapEffectIDs,
                    AsyncTask.THREAD_POOL_EXECUTOR);
        }
        // Without product mapping, the applied guids are returned as they are.
        else {
            futureRet = getApplyCache;
        }

        SettableFuture<List<MakeupEffectID>> subThread = SettableFuture.create();
        // The snapshot is queued only once SkuManager is ready, and the returned future is then
        // linked to the mapped or unmapped result.
        Disposable disposable = SkuManager.getInstance().whenReady()
                .subscribe(
                        () -> {
                            cameraManager.queueTask(getApplyCache);
                            subThread.setFuture(futureRet);
                        },
                        throwable -> {
                            if (throwable instanceof SkipCallbackException) {
                                Logger.v("MakeupCamInternal", "[getEffectIDs] task canceled.", throwable);
                                subThread.set(Collections.emptyList());
                            } else {
                                Logger.e("MakeupCamInternal", "[getEffectIDs] failed", throwable);
                                subThread.setException(throwable);
                            }
                        }
                );
        disposables.add(disposable);

        return CallbackUtils.getUnchecked(subThread);
    }

    /**
     * Builds an effect ID from one mode's apply state. An empty item guid becomes "N/A"; the SKU
     * guid is "N/A" when SkuManager returns its EMPTY or UNKNOWN marker or a blank guid. When both
     * are "N/A", the item guid falls back to the palette guid for non-sub-item modes and to the
     * pattern guid for sub-item modes. The sub-item guid is the palette guid for sub-item modes
     * and the pattern guid otherwise.
     */
    private static MakeupEffectID createEffectID(ApplyState applyState, BeautyMode beautyMode) {
        String skuItemGuid = applyState.getSkuItemGuid(beautyMode);
        if (TextUtils.isEmpty(skuItemGuid)) {
            skuItemGuid = "N/A";
        }
        SkuMetadata metadata = SkuManager.getInstance()
                .getSkuMetadata(beautyMode.getFeatureType().toString(), skuItemGuid, Collections.emptyList());
        String metadataGuid = metadata.getGuid();
        String skuGuid = metadata == SkuManager.EMPTY_SKU
                || metadata == SkuManager.UNKNOWN_SKU || TextUtils.isEmpty(metadataGuid) ? "N/A" : metadataGuid;
        String subItemGuid = TemplateModes.isSubItemMode(beautyMode) ? applyState.getPaletteGuid(beautyMode) : applyState.getPatternGuid(beautyMode);
        if ("N/A".equals(skuGuid) && "N/A".equals(skuItemGuid)) {
            if (!TemplateModes.isSubItemMode(beautyMode)) {
                skuItemGuid = applyState.getPaletteGuid(beautyMode);
            } else {
                skuItemGuid = applyState.getPatternGuid(beautyMode);
            }
        }
        // The effect type combines the mode with the subtype from the SKU metadata.
        MakeupEffect effect = MakeupEffect.fromMode(beautyMode, ItemSubType.of(beautyMode, metadata.getSubType()));
        List<Integer> intensities = getAppliedIntensities(applyState, beautyMode);
        return new MakeupEffectID(effect, skuGuid, skuItemGuid, subItemGuid, intensities);
    }

    /**
     * One intensity per applied color, in color order: three colors at 40, 60 and 80 give [40, 60,
     * 80]. An unapplied mode, or one without colors, gives an empty list.
     */
    private static List<Integer> getAppliedIntensities(ApplyState applyState, BeautyMode beautyMode) {
        if (applyState.isApplied(beautyMode)) {
            List<YMKPrimitiveData.PrimitiveDataItem> items = applyState.getColors(beautyMode);
            if (CollectionUtils.isEmpty(items)) {
                return Collections.emptyList();
            }
            List<Integer> intensities = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                intensities.add(items.get(i).getIntensity());
            }
            return intensities;
        }
        return Collections.emptyList();
    }

    /**
     * Adds the face beauty entries that are on: skin smoothing when the controller's strength is
     * above 0, and face reshaping or eye enlarging when their ApplyState intensity is neither 0
     * nor -1000. A reshaper intensity of -20 is therefore included. Unlike putDefaultIntensities,
     * the applied flag is not checked.
     */
    private void addDefaultEffects(ImmutableList.Builder<MakeupEffectID> effectIDs) {
        int skinSmoothStrength = cameraManager.getLiveMakeupCtrl().getSkinSmoothStrength();
        if (skinSmoothStrength > 0) {
            effectIDs.add(new MakeupEffectID(
                    BeautyMode.SKIN_SMOOTHER,
                    Collections.singletonList(skinSmoothStrength)));
        }
        int faceReshapeStrength = ApplyState.getInstance().getIntensity(BeautyMode.FACE_RESHAPER);
        if (faceReshapeStrength != 0 && faceReshapeStrength != -1000) {
            effectIDs.add(new MakeupEffectID(
                    BeautyMode.FACE_RESHAPER,
                    Collections.singletonList(faceReshapeStrength)));
        }
        int eyeEnlargerStrength = ApplyState.getInstance().getIntensity(BeautyMode.EYE_ENLARGER);
        if (eyeEnlargerStrength != 0 && eyeEnlargerStrength != -1000) {
            effectIDs.add(new MakeupEffectID(
                    BeautyMode.EYE_ENLARGER,
                    Collections.singletonList(eyeEnlargerStrength)));
        }
    }

    /**
     * Main-thread, asynchronous counterpart of getEffectIDs that reports product IDs. The snapshot
     * skips effects whose SKU guid resolved to "N/A" and adds no face beauty defaults; each
     * remaining ID, mapped when mapping is on, becomes a ProductID on the AsyncTask pool. Any
     * failure other than SkipCallbackException is reported as ErrorCode.OTHER.
     */
    void getProductIDs(final MakeupCam.ProductIDCallback callback) {
        MakeupLib.assertMainThread();
        ObjectUtils.requireNonNull(callback, "callback can't be null");

        ListenableFutureTask<List<MakeupEffectID>> getApplyCache = ListenableFutureTask.create(() -> {
            ImmutableList.Builder<MakeupEffectID> effectIDs = ImmutableList.builder();
            ApplyState applyState = ApplyState.getInstance();
            for (BeautyMode beautyMode : ApplyEffectCtrl.SUPPORTED_BEAUTY_MODES) {
                if (applyState.isApplied(beautyMode) && !ApplyEffectUtility.FACE_BEAUTY_MODES.contains(beautyMode)) {
                    MakeupEffectID effectID = createEffectID(applyState, beautyMode);
                    if ("N/A".equals(effectID.getSkuGuid())) {
                        continue;
                    }
                    effectIDs.add(effectID);
                }
            }
            return effectIDs.build();
        });

        ListenableFuture<List<MakeupEffectID>> subThreadFutureRet;
        if (ProductMappingUtility.isEnabled()) {
            subThreadFutureRet = Futures.transform(
                    getApplyCache,
                    ProductMappingUtility::mapEffectIDs,
                    AsyncTask.THREAD_POOL_EXECUTOR);
        }
        // Without product mapping, the applied guids are returned as they are.
        else {
            subThreadFutureRet = getApplyCache;
        }
        ListenableFuture<List<ProductID>> productIds =
                Futures.transform(
                        subThreadFutureRet,
                        effectIDs -> {
                            ImmutableList.Builder<ProductID> ids = ImmutableList.builder();
                            for (MakeupEffectID effectID : effectIDs) {
                                ids.add(new ProductID(effectID));
                            }
                            return ids.build();
                        },
                        AsyncTask.THREAD_POOL_EXECUTOR
                );

        // Single.defer keeps the snapshot from being queued until SkuManager is ready; the
        // productIds future chained above only completes after that task runs.
        Disposable disposable = SkuManager.getInstance().whenReady()
                .andThen(Single.defer(() -> {
                    cameraManager.queueTask(getApplyCache);
                    return RxFutures.toSingle(productIds, ThreadPools.ANY);
                }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        list -> {
                            Logger.d("MakeupCamInternal", "[getProductIDs] success");
                            callback.onSuccess(list);
                        },
                        throwable -> {
                            if (throwable instanceof SkipCallbackException) {
                                Logger.v("MakeupCamInternal", "[getProductIDs] task canceled.", throwable);
                            } else {
                                Logger.e("MakeupCamInternal", "[getProductIDs] failed", throwable);
                                callback.onFailure(ErrorCode.OTHER);
                            }
                        }
                );
        disposables.add(disposable);
    }

    /**
     * Starts recording on the worker thread and decides whether to swap the requested width and
     * height. Camera rotation and display rotation are added and reduced modulo 180. Traced
     * through all four branches, the dimensions are swapped exactly when that sum is 0, in
     * portrait and landscape alike: camera 90 plus display 90 gives 0, so 720 by 1280 is passed as
     * 1280 by 720, while camera 90 plus display 0 gives 90 and passes 720 by 1280 unchanged. The
     * callback is attached after start.
     */
    void startVideoRecording(
            final String filePath,
            final int width,
            final int height,
            final int videoBitRate,
            final int videoFrameRate,
            final MakeupCam.VideoCallback callback) {

        MakeupLib.assertWorkerThread();
        ObjectUtils.requireNonNull(callback, "videoCallback can't be null.");

        final boolean isLandscape = PfCommon.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        final int deviceRotationDegree = getDisplayRotation();
        final int totalRotationDegree = (cameraManager.getLiveMakeupCtrl().getCameraRotation() + deviceRotationDegree) % 180;

        //noinspection ConstantConditions
        if ((isLandscape && totalRotationDegree == 0) || (!isLandscape && totalRotationDegree != 0)) {
            if (isLandscape) {
                videoRecorder.start(
                        filePath,
                        height, width,
                        videoBitRate,
                        videoFrameRate);
            } else {
                videoRecorder.start(
                        filePath,
                        width, height,
                        videoBitRate,
                        videoFrameRate);
            }
        } else {
            if (!isLandscape) {
                videoRecorder.start(
                        filePath,
                        height, width,
                        videoBitRate,
                        videoFrameRate);
            } else {
                videoRecorder.start(
                        filePath,
                        width, height,
                        videoBitRate,
                        videoFrameRate);
            }
        }
        videoRecorder.setCallback(new VideoFrameCallback(this, callback));
    }

    /**
     * Converts the default display's Surface rotation constant to degrees, so ROTATION_90 gives 90
     * and so on, and an unknown value gives 0. A missing window service fails through
     * requireNonNull.
     */
    private static int getDisplayRotation() {
        final int rotation;
        switch(((WindowManager) ObjectUtils.requireNonNull(PfCommon.getContext().getSystemService(Context.WINDOW_SERVICE), "Can't get WINDOW_SERVICE.")).getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                rotation = 0;
                break;
            case Surface.ROTATION_90:
                rotation = 90;
                break;
            case Surface.ROTATION_180:
                rotation = 180;
                break;
            case Surface.ROTATION_270:
                rotation = 270;
                break;
            default:
                rotation = 0;
                break;
        }
        return rotation;
    }

    /**
     * Stops the recorder on the worker thread.
     */
    void stopVideoRecording() {
        MakeupLib.assertWorkerThread();
        videoRecorder.stop();
    }

    /**
     * Acts on the makeup filter directly, without a thread check or the apply counter.
     */
    void setMakeupEnabled(final boolean enabled) {
        cameraManager.getLiveMakeupCtrl().getMakeupFilter().setEnabled(enabled);
    }

    void setMakeupIntensity(final float intensity) {
        cameraManager.getLiveMakeupCtrl().getMakeupFilter().setIntensity(intensity);
    }

    /**
     * Main-thread setter for the transition timing used by later requests; a negative duration
     * throws IllegalArgumentException and leaves both values unchanged.
     */
    void setDuration(final int durationMs, int offsetMs) {
        MakeupLib.assertMainThread();
        Preconditions.checkArgument(durationMs >= 0, "durationInMS can't less than 0");
        this.durationMs = durationMs;
        this.offsetMs = offsetMs;
    }

    /**
     * Main-thread request to change the intensities of what is already applied. The configuration
     * is built from the apply state on the camera controller's queue and then applied;
     * Single.defer only starts waiting for it at subscription. Any failure other than
     * SkipCallbackException is reported as ErrorCode.OTHER. No apply counter is checked, so a
     * newer request never supersedes this one.
     */
    void setIntensities(final Map<MakeupEffect, int[]> intensities, final MakeupCam.Callback callback) {
        MakeupLib.assertMainThread();
        ObjectUtils.requireNonNull(intensities, "intensities can't be null");
        final MakeupCam.Callback nonNullCallback = nonNullCallback(callback);

        Logger.d("MakeupCamInternal", "setIntensities::intensities=" + intensities);
        ListenableFutureTask<ApplyEffectCtrl.EffectApplyResult> setIntensitiesTask =
                ListenableFutureTask.create(() -> buildEffectsFromIntensities(intensities));
        cameraManager.queueTask(setIntensitiesTask);

        Disposable disposable = Single.defer(() -> RxFutures.toSingle(setIntensitiesTask, ThreadPools.ANY))
                .flatMap(result -> RxFutures.toSingle(cameraManager.applyEffect(result), ThreadPools.ANY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            Logger.d("MakeupCamInternal", "[setIntensities] complete");
                            nonNullCallback.onSuccess();
                        },
                        throwable -> {
                            if (throwable instanceof SkipCallbackException) {
                                Logger.v("MakeupCamInternal", "[setIntensities] task canceled.", throwable);
                            } else {
                                Logger.e("MakeupCamInternal", "[setIntensities] failed", throwable);
                                nonNullCallback.onFailure(ErrorCode.OTHER);
                            }
                        }
                );
        disposables.add(disposable);
    }

    /**
     * Builds one merged configuration from the requested intensities, skipping modes that are
     * neither applied nor face beauty modes. Face beauty modes take the first value as payload and
     * are skipped when the array is null or empty. Other modes copy their current colors,
     * replacing intensities pairwise: colors a, b, c with values 10, 20 give a at 10, b at 20 and
     * c unchanged, and extra values are ignored. Payload, palette and pattern come from the
     * current apply state, with no transition timing.
     */
    private ApplyEffectCtrl.EffectApplyResult buildEffectsFromIntensities(Map<MakeupEffect, int[]> intensities) {
        final List<ApplyEffectCtrl.EffectApplyResult> results = new ArrayList<>();
        final ApplyState effectIndex = ApplyState.getInstance();
        boolean applyEyeLash = false;
        for (Map.Entry<MakeupEffect, int[]> entry : intensities.entrySet()) {
            final BeautyMode beautyMode = entry.getKey().beautyMode;

            // Only the first EYE_LASHES entry that produces a configuration is used; later entries
            // for that mode are skipped, and which entry comes first follows the map's iteration
            // order.
            if ((effectIndex.isApplied(beautyMode) || ApplyEffectUtility.FACE_BEAUTY_MODES.contains(beautyMode)) && !(beautyMode == BeautyMode.EYE_LASHES && applyEyeLash)) {
                int[] result = entry.getValue();

                if (ApplyEffectUtility.FACE_BEAUTY_MODES.contains(beautyMode)) {
                    if (result != null && result.length > 0) {
                        results.add(
                                cameraManager.getApplyEffectCtrl().newBuilder(beautyMode)
                                        .payload(Integer.valueOf(result[0]))
                                        .build()
                        );
                    }
                } else {
                    final List<YMKPrimitiveData.PrimitiveDataItem> defaultItems = effectIndex.getColors(beautyMode);
                    Collection<YMKPrimitiveData.PrimitiveDataItem> items = new ArrayList<>();
                    // A null value array, or no current colors, skips the mode, and EYE_LASHES is
                    // then not marked as applied.
                    if (defaultItems != null && result != null) {
                        for (int i = 0, j = Math.min(defaultItems.size(), result.length); i < j; i++) {
                            YMKPrimitiveData.PrimitiveDataItem defaultItem = defaultItems.get(i);
                            YMKPrimitiveData.PrimitiveDataItem replacedItem = new YMKPrimitiveData.PrimitiveDataItem(defaultItem);
                            replacedItem.setIntensity(result[i]);
                            items.add(replacedItem);
                        }
                        for (int i = items.size(), j = defaultItems.size(); i < j; i++) {
                            items.add(defaultItems.get(i));
                        }

                        final String skuGuid = effectIndex.getPaletteGuid(beautyMode);
                        final String skuItemGuid = effectIndex.getPatternGuid(beautyMode);

                        ApplyEffectCtrl.EffectParams skuBundle =
                                new ApplyEffectCtrl.EffectParams.Builder()
                                        .beautyMode(beautyMode).paletteGuid(skuGuid).patternGuid(skuItemGuid).extraGuid("").build();

                        results.add(
                                cameraManager.getApplyEffectCtrl().newBuilder(beautyMode)
                                        .patternGuid(effectIndex.getPatternGuid(beautyMode))
                                        .paletteGuid(skuGuid)
                                        .colors(items)
                                        .payload(PanelDataCenter.createPayload(skuBundle))
                                        .skuGuid(effectIndex.getSkuGuid(beautyMode))
                                        .skuItemGuid(effectIndex.getSkuItemGuid(beautyMode))
                                        .build()
                        );

                        if (beautyMode == BeautyMode.EYE_LASHES) {
                            applyEyeLash = true;
                        }
                    }
                }
            }
        }
        return new ApplyEffectCtrl.MultiEffectApplyResult(results);
    }

    /**
     * Main-thread, asynchronous read of the current intensities, started only after SkuManager is
     * ready; any failure other than SkipCallbackException is reported as ErrorCode.OTHER.
     */
    void getIntensities(final MakeupCam.IntensitiesCallback callback) {
        MakeupLib.assertMainThread();
        final MakeupCam.IntensitiesCallback nonNullCallback = ObjectUtils.requireNonNull(callback, "intensitiesCallback can't be null");

        Logger.d("MakeupCamInternal", "getIntensities");
        Disposable disposable = SkuManager.getInstance().whenReady()
                .andThen(Single.defer(this::getIntensitiesSingle))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        map -> {
                            Logger.d("MakeupCamInternal", "[getIntensities] complete");
                            nonNullCallback.onSuccess(map);
                        },
                        throwable -> {
                            if (throwable instanceof SkipCallbackException) {
                                Logger.v("MakeupCamInternal", "[getIntensities] task canceled.", throwable);
                            } else {
                                Logger.e("MakeupCamInternal", "[getIntensities] failed", throwable);
                                nonNullCallback.onFailure(ErrorCode.OTHER);
                            }
                        }
                );
        disposables.add(disposable);
    }

    /**
     * Returns the streamer as a plain Object, or null when attachFilter has not created one.
     */
    Object getStreamingSession() {
        return videoConsultStreamer;
    }

    /**
     * Queues the loading task on the camera controller and returns a Single that completes with
     * the task's result.
     */
    private Single<Map<MakeupEffect, int[]>> getIntensitiesSingle() {
        ListenableFutureTask<Map<MakeupEffect, int[]>> task = loadIntensities();
        cameraManager.queueTask(task);
        return RxFutures.toSingle(
                task,
                ThreadPools.ANY
        );
    }

    /**
     * Builds a map from effect type to per-color intensities for each applied effect that has
     * colors. EYE_LASHES is taken only once: the first applied eyelash effect with colors is
     * stored under the type createEffectID derives from the applied SKU, so the key follows the
     * applied subtype rather than the enum constant being visited. If that effect has no colors,
     * later eyelash constants are still considered. Face beauty entries are added last.
     */
    private ListenableFutureTask<Map<MakeupEffect, int[]>> loadIntensities() {
        return ListenableFutureTask.create(() -> {
            Map<MakeupEffect, int[]> intensities = new EnumMap<>(MakeupEffect.class);
            ApplyState applyState = ApplyState.getInstance();
            MakeupEffect[] effects = MakeupEffect.values();
            boolean eyeLashesAdded = false;
            for (MakeupEffect effect : effects) {
                if (applyState.isApplied(effect.beautyMode) && (effect.beautyMode != BeautyMode.EYE_LASHES || !eyeLashesAdded)) {
                    MakeupEffectID effectID = null;
                    if (effect.beautyMode == BeautyMode.EYE_LASHES) {
                        effectID = createEffectID(applyState, effect.beautyMode);
                    }
                    List<YMKPrimitiveData.PrimitiveDataItem> items = applyState.getColors(effect.beautyMode);
                    if (!CollectionUtils.isEmpty(items)) {
                        int[] values = new int[items.size()];
                        for (int i = 0; i < values.length; i++) {
                            values[i] = items.get(i).getIntensity();
                        }
                        intensities.put(effectID != null ? effectID.getType() : effect, values);
                        if (effect.beautyMode == BeautyMode.EYE_LASHES) {
                            intensities.put(effectID.getType(), values);
                            eyeLashesAdded = true;
                        } else {
                            intensities.put(effect, values);
                        }
                    }
                }
            }
            putDefaultIntensities(intensities);
            return intensities;
        });
    }

    /**
     * Always writes the three face beauty keys. Skin smoothing uses the controller's strength,
     * with values at or below 0 written as 0, so -5 becomes 0. Face reshaping and eye enlarging
     * are written as 0 when their mode is not applied.
     */
    private void putDefaultIntensities(final Map<MakeupEffect, int[]> intensities) {
        int skinSmoothIntensity = cameraManager.getLiveMakeupCtrl().getSkinSmoothStrength();
        if (skinSmoothIntensity <= 0) {
            skinSmoothIntensity = 0;
        }
        intensities.put(
                MakeupEffect.SKIN_SMOOTH,
                new int[] { skinSmoothIntensity }
        );

        // NOTE: Here we consider the value of 0 and -1000 as a kind of disabled.
        final boolean isFaceReshaperReady = ApplyState.getInstance().isApplied(BeautyMode.FACE_RESHAPER);
        int faceReshapeIntensity = ApplyState.getInstance().getIntensity(BeautyMode.FACE_RESHAPER);
        if (!isFaceReshaperReady || (faceReshapeIntensity == 0 || faceReshapeIntensity == -1000)) {
            faceReshapeIntensity = 0;
        }
        intensities.put(
                MakeupEffect.fromMode(BeautyMode.FACE_RESHAPER, ItemSubType.NONE),
                new int[] { faceReshapeIntensity }
        );

        final boolean isEyeEnlargerReady = ApplyState.getInstance().isApplied(BeautyMode.EYE_ENLARGER);
        int eyeEnlargeIntensity = ApplyState.getInstance().getIntensity(BeautyMode.EYE_ENLARGER);
        if (!isEyeEnlargerReady || (eyeEnlargeIntensity == 0 || eyeEnlargeIntensity == -1000)) {
            eyeEnlargeIntensity = 0;
        }
        intensities.put(
                MakeupEffect.fromMode(BeautyMode.EYE_ENLARGER, ItemSubType.NONE),
                new int[] { eyeEnlargeIntensity }
        );
    }

    /**
     * Reads face data under the controller's faceLock, so the count and the rectangles come from
     * the same update. Without bit 1 in flags, faceRect is not filled.
     */
    MakeupCam.FrameInfo getFrameInfo(int flags) {
        final MakeupCam.FrameInfo r = new MakeupCam.FrameInfo();
        final LiveMakeupCtrl liveMakeupCtrl = cameraManager.getLiveMakeupCtrl();
        synchronized (liveMakeupCtrl.faceLock) {
            r.faceCount = liveMakeupCtrl.faceCount;
            // Bit 1 requests the face rectangles.
            if ((flags & 1) == 1) {
                fillFaceRects(r);
            }
            return r;
        }
    }

    /**
     * Converts each face rectangle to coordinates from 0 to 1 relative to the frame, then turns it
     * by the difference between frame and display rotation. Example: a 640 by 480 frame at
     * rotation 0 with a rect at left 64, top 48 gives left 0.1, top 0.1.
     */
    private void fillFaceRects(final MakeupCam.FrameInfo info) {
        final LiveMakeupCtrl liveMakeupCtrl = this.cameraManager.getLiveMakeupCtrl();
        final int faceCount = liveMakeupCtrl.faceCount;
        info.faceRect = new RectF[faceCount];

        for (int i = 0; i < faceCount; i++) {
            // For 0 or 180 degree frames, x is divided by the frame width and y by the frame
            // height.
            if (liveMakeupCtrl.frameRotation % 180 == 0) {
                info.faceRect[i] = new RectF(
                        (float)liveMakeupCtrl.faceRects[i].left / liveMakeupCtrl.frameWidth,
                        (float)liveMakeupCtrl.faceRects[i].top / liveMakeupCtrl.frameHeight,
                        (float)liveMakeupCtrl.faceRects[i].right / liveMakeupCtrl.frameWidth,
                        (float)liveMakeupCtrl.faceRects[i].bottom / liveMakeupCtrl.frameHeight
                );
            } else {
                // For a rotated frame, width and height are swapped.
                info.faceRect[i] = new RectF(
                        (float)liveMakeupCtrl.faceRects[i].left / liveMakeupCtrl.frameHeight,
                        (float)liveMakeupCtrl.faceRects[i].top / liveMakeupCtrl.frameWidth,
                        (float)liveMakeupCtrl.faceRects[i].right / liveMakeupCtrl.frameHeight,
                        (float)liveMakeupCtrl.faceRects[i].bottom / liveMakeupCtrl.frameWidth
                );
            }

            // A 270 difference turns like -90 and a -270 difference like 90; 0 and ±180 leave the
            // rectangle unchanged here.
            switch(liveMakeupCtrl.frameRotation - liveMakeupCtrl.displayRotation) {
                case 0:
                case 180:
                case -180:
                    break;
                // A 90 degree difference maps (l, t, r, b) to (t, 1 - r, b, 1 - l), so (0.1, 0.2,
                // 0.3, 0.4) becomes (0.2, 0.7, 0.4, 0.9).
                case 90:
                case -270:
                    info.faceRect[i] = new RectF(
                            info.faceRect[i].top,
                            1.0f - info.faceRect[i].right,
                            info.faceRect[i].bottom,
                            1.0f - info.faceRect[i].left
                    );
                    break;
                // The opposite turn maps (l, t, r, b) to (1 - b, l, 1 - t, r), so (0.1, 0.2, 0.3,
                // 0.4) becomes (0.6, 0.1, 0.8, 0.3).
                case -90:
                case 270:
                    info.faceRect[i] = new RectF(
                            1.0f - info.faceRect[i].bottom,
                            info.faceRect[i].left,
                            1.0f - info.faceRect[i].top,
                            info.faceRect[i].right
                    );
                    break;
            }
            // A 180 degree difference mirrors both axes, so (0.1, 0.2, 0.3, 0.4) becomes (0.7,
            // 0.6, 0.9, 0.8). A difference listed in neither switch, such as 360, leaves the
            // rectangle as computed.
            switch(liveMakeupCtrl.frameRotation - liveMakeupCtrl.displayRotation) {
                case 180:
                case -180:
                    info.faceRect[i] = new RectF(
                            1.0f - info.faceRect[i].right,
                            1.0f - info.faceRect[i].bottom,
                            1.0f - info.faceRect[i].left,
                            1.0f - info.faceRect[i].top
                    );
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Thrown by checkGpuFilterReady; both picture tasks catch it and return it as a failed future.
     */
    private static final class GpuFilterNotReadyException extends IllegalStateException {
        GpuFilterNotReadyException() {
            super("GPU filter not ready yet.");
        }
    }

    /**
     * Sends tryout events for looks and single effects. It remembers the last look guid, set by
     * logLookTryout and cleared by reset, and every effect tryout carries it; the private
     * constructor means only the enclosing class creates one.
     */
    static final class TryoutEventTracker {
        private String lookGuid = "";

        private TryoutEventTracker() {}

        /**
         * Stores the guid before sending, so effects applied afterwards are tagged with this look.
         */
        private void logLookTryout(String lookGuid) {
            this.lookGuid = lookGuid;
            final MCSDKTryoutEvent event = new MCSDKTryoutEvent(
                    YMKFeatures.EventFeature.Looks,
                    MCSDKTryoutEvent.Page.LIVE_CAM);
            event.setLookGuid(lookGuid);
            event.withDefaults().send();
        }

        /**
         * Tags the event with the current look guid, which is empty until a look is applied or
         * after reset, then fills it from ApplyTracker's info for the mode.
         */
        private void logEffectTryout(BeautyMode beautyMode) {
            final MCSDKTryoutEvent event = new MCSDKTryoutEvent(
                    beautyMode.getEventFeature(),
                    MCSDKTryoutEvent.Page.LIVE_CAM);
            event.setLookGuid(lookGuid);

            YMKApplyBaseEvent.fillEvent(
                    beautyMode.getEventFeature(),
                    ApplyTracker.getApplyInfo(beautyMode),
                    event
            );
            event.withDefaults().send();
        }

        private void logIntensityTryout(int intensity) {
            EditCenter event = ApplyTracker.getEditCenter();
            event.setValue(intensity);
            event.setCaptureEvent(new MCSDKCaptureEvent(lookGuid));
        }

        /**
         * Called by clearAllEffects so later effect tryouts carry no look.
         */
        public void reset() {
            lookGuid = "";
        }
    }

    /**
     * Pairs one configuration with the mode it targets and the guid and mode pairs to record once
     * it is applied. buildSkuListTransform uses mode to keep one configuration per mode, while
     * buildEffectApplyTransform reads only the pairs and the configuration.
     */
    static class ApplyTask {
        final BeautyMode mode;
        final ApplyEffectCtrl.EffectApplyResult config;
        final List<Pair<String, BeautyMode>> appliedEffects = new ArrayList<>();

        ApplyTask(BeautyMode mode, ApplyEffectCtrl.EffectApplyResult config) {
            this.mode = mode;
            this.config = config;
        }

        /**
         * Records a guid and mode for usage and tryout logging after the apply step.
         */
        void addApplied(String itemGuid, BeautyMode mode) {
            this.appliedEffects.add(new Pair<>(itemGuid, mode));
        }

        void addAllApplied(Collection<Pair<String, BeautyMode>> infos) {
            this.appliedEffects.addAll(infos);
        }
    }
}
