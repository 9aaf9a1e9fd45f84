/*
 * Connects a live camera session to makeup rendering. Camera frames are pushed into the session,
 * and SKU, look and effect-ID requests are turned into camera configs that the controller applies;
 * the current engine state can also be read back as effect IDs, product IDs and intensities.
 * Requests run as RxJava chains that move between a single download thread, a single apply thread,
 * the io pool and the main thread, and most of their subscriptions are collected in one composite
 * so they can be disposed together. Two sequence counters let a newer request stop the in-flight
 * steps of older ones with CanceledException, which is logged but never reported to callbacks. The
 * constructor refuses a second registered instance, and most entry points demand the main or a
 * worker thread and throw once release has been requested.
 */
package com.renvivel.perfectlib;

import android.graphics.RectF;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Pair;
import android.view.WindowManager;

import com.torletro.clgpuimage.BaseFilter;
import com.torletro.clgpuimage.CLMakeupLiveFilter;
import com.torletro.clgpuimage.FilterRenderer;
import com.torletro.clgpuimage.FrameDispatcher;
import com.renvivel.common.PfCommon;
import com.renvivel.common.concurrent.ThreadPools;
import com.renvivel.common.concurrent.NamedThreadFactory;
import com.renvivel.common.guava.CallbackUtils;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.rx.RxFutures;
import com.renvivel.common.rx.RxObservers;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.exceptions.LookNotFoundException;
import com.renvivel.perfectlib.exceptions.MultipleInstancesException;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.internal.FaceContourHelper;
import com.renvivel.perfectlib.internal.CanceledException;
import com.renvivel.perfectlib.makeupcam.camera.AnimatedPayload;
import com.renvivel.perfectlib.makeupcam.camera.HighlightContourSettings;
import com.renvivel.perfectlib.makeupcam.camera.HairDyePayload;
import com.renvivel.perfectlib.makeupcam.camera.LipLinerPayload;
import com.renvivel.perfectlib.makeupcam.camera.LiveMakeupSession;
import com.renvivel.perfectlib.makeupcam.camera.MakeupCameraController;
import com.renvivel.perfectlib.makeupcam.camera.CameraController;
import com.renvivel.perfectlib.makeupcam.camera.MakeupEngineState;
import com.renvivel.perfectlib.makeupcam.camera.StyleSettings;
import com.renvivel.perfectlib.makeupcam.utility.FrameFactory;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.clflurry.CaptureEvent;
import com.renvivel.perfectlib.ymk.clflurry.ModelEvent;
import com.renvivel.perfectlib.ymk.clflurry.TryoutEvent;
import com.renvivel.perfectlib.ymk.database.ymk.idusage.IdUsageDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord;
import com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter.MakeupSettings;
import com.renvivel.perfectlib.ymk.model.feature.EffectFeature;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.model.MakeupType;
import com.renvivel.perfectlib.ymk.model.YmkModel;
import com.renvivel.perfectlib.ymk.model.YmkModel.ArgbColor;
import com.renvivel.perfectlib.ymk.model.YmkModel.Palette;
import com.renvivel.perfectlib.ymk.template.EffectTypes;
import com.renvivel.perfectlib.ymk.template.TemplateConsts;
import com.renvivel.perfectlib.ymk.template.Template2;
import com.renvivel.perfectlib.ymk.template.PanelDataCenter;
import com.renvivel.perfectlib.ymk.template.TemplateUtils;
import com.renvivel.perfectlib.ymk.unit.sku.SkuSetUnit;
import com.google.common.base.Strings;
import com.renvivel.perfectlib.ymk.video.VideoRecorder;
import com.renvivel.perfectlib.ymk.widgetpool.panel.livemakeup.LiveMakeupData;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Collections2;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the per-camera state that every request shares: executors, schedulers, counters, timing,
 * the current download task, the frame listener list and the plugin map. Every apply path produces
 * ApplyResult objects, which are merged into one composite config before the controller applies
 * them.
 */
final class MakeupCamInternal
{
    private static final String TAG = "MakeupCamInternal";

    /**
     * Makeup types whose effect IDs take the live-cam route in applyEffectIdsInternal, where
     * colors are loaded from the palette named by the ID's SKU GUID instead of from a sku set or
     * pattern palette; with one member, that route serves LIP_LINER alone.
     */
    static final Set<MakeupType> liveCamModes = com.google.common.collect.ImmutableSet.of(MakeupType.LIP_LINER);

    /**
     * Static pool used by applyLookAsync. It has one core thread, one maximum thread and an
     * unbounded queue, so look configs are built one after another, in submission order, across
     * all instances.
     */
    private static final ExecutorService EXECUTOR;
    /**
     * Set only by attachFilter in test mode, so getExtraFilter returns null when test mode was off
     * or attachFilter was never called.
     */
    private StreamingMakeupSource extraFilter;
    /**
     * Set by setVideoTiming and zero until then. Request methods copy these fields into locals
     * when they start, so a later setVideoTiming call does not change a request that is already
     * running.
     */
    private int durationMs;
    private int timeOffsetMs;
    /**
     * Single-thread executor, so blocking downloads queued here run strictly one at a time. It is
     * shut down by the constructor when a second instance is refused, and by releaseInternal.
     */
    private final ExecutorService downloadExecutor = Executors.newSingleThreadExecutor(
            NamedThreadFactory.createFixed("MakeupCamInternal#downloadTaskExecutor"));
    final Scheduler downloadScheduler = Schedulers.from(downloadExecutor);
    /**
     * Incremented once per download request. A running download step compares the number it
     * captured with the current value and stops when they differ.
     */
    private final AtomicInteger downloadTaskSn = new AtomicInteger();
    private final ExecutorService applyExecutor = Executors.newSingleThreadExecutor(
            NamedThreadFactory.createFixed("MakeupCamInternal#applyTaskExecutor"));
    final Scheduler applyScheduler = Schedulers.from(applyExecutor);
    /**
     * Incremented by the SKU, effect-ID and look apply paths. Any new request on these paths makes
     * the apply step of every earlier one fail with CanceledException when that step reaches its
     * check.
     */
    private final AtomicInteger applyTaskSn = new AtomicInteger();
    /**
     * The single download task that may run. A new download cancels it before replacing it, and
     * starting as a no-op task lets the first cancel call do nothing. It is written only from
     * methods that check for the main thread.
     */
    private Cancelable currentTask = DownloadTaskCancelable.NOP;
    final VideoRecorder videoEncoder = new VideoRecorder();
    /**
     * Handed to each frame in processFrame. It fans frames out to the backpressure observer that
     * the constructor adds and to any plugin filters.
     */
    private final FrameListenerList frameListeners = new FrameListenerList();
    final Configuration.ImageSource imageSource = PerfectLib.configuration.imageSource;
    /**
     * Null until release is called. Once it holds the release Single, checkNotReleased throws, and
     * later release calls listen to the same cached Single.
     */
    private final AtomicReference<Single<String>> releaseTask = new AtomicReference<>();
    /**
     * Most request subscriptions are added here so that cancelAllTasks can dispose them at once. A
     * CompositeDisposable that is already disposed also disposes anything added to it later.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Keeps the last applied look GUID for analytics events; clearAllEffects resets it.
     */
    final LookTracker lookTracker = new LookTracker();
    /**
     * Maps each position to at most one plugin filter; setPlugin reads and writes it while holding
     * the map's own lock.
     */
    private final Map<PluginPosition, PluginFilter> pluginsByPosition = new EnumMap<>(PluginPosition.class);
    final MakeupCameraController makeupCamera;

    static {
        // One core thread, one maximum thread and a one-minute keep-alive. Together with
        // allowCoreThreadTimeOut below, the single thread exits after a minute without work and is
        // recreated for the next task, so an idle process keeps no thread for this pool.
        final ThreadPoolExecutor executorPoolExecutor = new ThreadPoolExecutor(
                /* corePoolSize    */ 1,
                /* maximumPoolSize */ 1,
                /* keepAliveTime   */ 1,
                /* unit            */ TimeUnit.MINUTES,
                /* workQueue       */ new LinkedBlockingQueue<Runnable>()
        );
        executorPoolExecutor.allowCoreThreadTimeOut(true);
        EXECUTOR = executorPoolExecutor;
    }

    MakeupCamInternal(final MakeupCameraController makeupCamera)
    {
        this.makeupCamera = makeupCamera;
        // The field initializers have already created both executors. Shutting them down before
        // throwing keeps the refused instance from holding threads. Registration is undone in
        // releaseInternal, which then lets the constructor accept a new instance.
        if (!PerfectLib.activeTasks.isEmpty())
        {
            downloadExecutor.shutdown();
            applyExecutor.shutdown();
            throw new MultipleInstancesException();
        }
        PerfectLib.activeTasks.add(this);
        // The backpressure observer is the first frame listener, so it sees each frame before any
        // plugin that setPlugin adds later.
        frameListeners.addListener(new BackpressureObserver(this));
    }

    /**
     * Null callbacks become the NOP instance, so every success and failure path can call the
     * callback without a null check; orNopDownloadCallback does the same for download callbacks.
     */
    private static MakeupCam.Callback orNopCallback(final MakeupCam.Callback callback)
    {
        return callback == null ? MakeupCam.Callback.NOP : callback;
    }

    private static MakeupCam.DownloadAndApplyCallback orNopDownloadCallback(
            final MakeupCam.DownloadAndApplyCallback callback)
    {
        return callback == null ? MakeupCam.DownloadAndApplyCallback.NOP : callback;
    }

    /**
     * The video encoder filter is added on every call, and the streaming test filter is added
     * after it only when enableTest is true. requireNonNull throws when the session has no live
     * filter yet, before the view is touched.
     */
    void attachFilter(final CameraView cameraView, final boolean enableTest)
    {
        final CLMakeupLiveFilter clMakeupLiveFilter = makeupCamera.getSession().getLiveFilter();
        final List<BaseFilter> filterToAdd = new ArrayList<>();
        filterToAdd.add(videoEncoder.getEncoder());
        if (enableTest)
        {
            extraFilter = new StreamingMakeupSource(this);
            filterToAdd.add(extraFilter.getStreamer());
        }
        ObjectUtils.requireNonNull(clMakeupLiveFilter).setExtraFilters(filterToAdd);
        cameraView.setFilter(clMakeupLiveFilter);
    }

    public void processFrame(final CameraFrame cameraFrame)
    {
        // Needs a worker thread and an unreleased instance.
        PerfectLib.checkWorkerThread();
        checkNotReleased();
        videoEncoder.finish();
        // System.nanoTime is monotonic; dividing by 1000 gives microseconds, so 2,500,000,000 ns
        // becomes 2,500,000 µs.
        final long timestampUs = System.nanoTime() / 1000L;
        final LiveMakeupSession.FrameData frameData = new LiveMakeupSession.FrameData();
        frameData.data = cameraFrame.data;
        frameData.width = cameraFrame.width;
        frameData.height = cameraFrame.height;
        frameData.listeners = frameListeners;
        frameData.timestampUs = timestampUs;
        frameData.mirrored = cameraFrame.mirrored;

        // Orientation fields are filled from the camera frame before the frame is pushed, so the
        // session receives complete frame data.
        cameraFrame.applyOrientation(frameData);
        makeupCamera.getSession().pushFrame(frameData);
    }

    void cancelAllTasks()
    {
        disposables.dispose();
    }

    Cancelable downloadAndApplySkus(final List<VtoSetting> vtoSettings, final EffectConfig effectConfig,
            final DownloadCacheStrategy cacheStrategy, final MakeupCam.Callback callback,
            final Consumer<Double> progressCallback)
    {
        // Entry point for downloading SKUs and then applying them; it must run on the main thread,
        // and the returned Cancelable controls the download.
        PerfectLib.checkMainThread();
        checkNotReleased();
        ObjectUtils.requireNonNull(vtoSettings, "vtoSettings can't be null");
        ObjectUtils.requireNonNull(effectConfig, "effectConfig can't be null");
        ObjectUtils.requireNonNull(cacheStrategy, "cacheStrategy can't be null");
        final MakeupCam.Callback callbackCpy = orNopCallback(callback);

        // An empty list succeeds without touching the counters or the current task. Success is
        // posted to the main thread and a no-op Cancelable is returned, so the callback still
        // arrives asynchronously.
        if (vtoSettings.isEmpty())
        {
            PfCommon.runOnMainThread(callbackCpy::onSuccess);
            return DownloadTaskCancelable.NOP;
        }

        final Consumer<Double> wrappedProgress = ApplyEffectUtility.wrapCallback(progressCallback);
        // ImmutableList.copyOf takes a snapshot, so later changes to the caller's list do not
        // affect the request; it also throws NullPointerException for a null element.
        final ImmutableList<VtoSetting> copiedVtoSettings = ImmutableList.copyOf(vtoSettings);
        Logger.debug(TAG, "[downloadAndApplySkus] copiedVtoSettings=" + Iterables.toString(copiedVtoSettings));

        // Both numbers are taken before any async work starts. Every older download or apply still
        // in flight then fails its next check, and this request's own steps compare against these
        // values.
        final int downloadJobId = downloadTaskSn.incrementAndGet();
        final int applyJobId = applyTaskSn.incrementAndGet();

        // Canceling before replacing keeps a single live download task; what cancel does to the
        // old task is defined by DownloadTaskCancelable.
        currentTask.cancel();
        final DownloadTaskCancelable newTask = new DownloadTaskCancelable("downloadAndApplySkus");
        currentTask = newTask;

        SkuHandler.cancelOnRelease(newTask);
        // With product mapping on, each setting without a valid sku set ID is replaced by a mapped
        // setting carrying only product, SKU, palette and pattern GUIDs; sku-set settings pass
        // through unchanged. flatMapSingle emits mapped settings as they complete, so the mapped
        // list need not keep the input order. A mapping error fails the whole request through
        // onFailure on the main thread.
        if (ProductMappingUtility.getEnabled())
        {
            newTask.addDisposableList(Collections.singletonList(Observable.fromIterable(copiedVtoSettings)
                    .subscribeOn(Schedulers.io())
                    .flatMapSingle(setting -> SkuSetUnit.isValidSkuSetId(setting.skuSetGuid)
                            ? Single.just(setting)
                            : ProductMappingUtility.observeMapping(setting.productGuid, setting.skuGuid)
                                    .map(entry -> VtoSetting.builder().setProductGuid(entry.getSkuGuid())
                                            .setSkuGuid(entry.getSkuItemGuid()).setPaletteGuid(setting.paletteGuid)
                                            .setPatternGuid(setting.patternGuid).build()))
                    .toList()
                    .subscribe(mappedVtoSettings -> {
                        Logger.debug(TAG, "[downloadAndApplySkus] vtoSettings are mapped. mappedVtoSettings="
                                + Iterables.toString(mappedVtoSettings));
                        downloadAndApplySkusInternal(downloadJobId, applyJobId, mappedVtoSettings, effectConfig,
                                cacheStrategy, callbackCpy, newTask, wrappedProgress);
                    }, throwable -> {
                        Logger.error(TAG, "[downloadAndApplySkus] mapping SKUs failed. vtoSettings="
                                + Iterables.toString(copiedVtoSettings), throwable);
                        PfCommon.runOnMainThread(() -> callbackCpy.onFailure(throwable));
                    })));
        }
        else
        {
            // Without mapping, handleNoSkuGuidSettings prepares the settings, and the same
            // internal download starts from its result; a failure is reported the same way.
            newTask.addDisposableList(Collections.singletonList(
                    ApplyEffectUtility.handleNoSkuGuidSettings(copiedVtoSettings, true).subscribe(mappedVtoSettings -> {
                        Logger.debug(TAG, "[downloadAndApplySkus] product GUIDs are found. mappedVtoSettings="
                                + Iterables.toString(mappedVtoSettings));
                        downloadAndApplySkusInternal(downloadJobId, applyJobId, mappedVtoSettings, effectConfig,
                                cacheStrategy, callbackCpy, newTask, wrappedProgress);
                    }, throwable -> {
                        Logger.error(TAG, "[downloadAndApplySkus] find product GUIDs failed. copiedVtoSettings="
                                + Iterables.toString(copiedVtoSettings), throwable);
                        PfCommon.runOnMainThread(() -> callbackCpy.onFailure(throwable));
                    })));
        }

        // The mapping subscription belongs to the returned task rather than to disposables. The
        // task is also passed to each download call, and the download chain itself is added to
        // disposables by downloadAndApplySkusInternal.
        return newTask;
    }

    private void downloadAndApplySkusInternal(
            final int downloadJobId,
            final int applyJobId,
            final List<VtoSetting> vtoSettings,
            final EffectConfig effectConfig,
            final DownloadCacheStrategy cacheStrategy,
            final MakeupCam.Callback callbackCpy,
            final DownloadTaskCancelable newTask,
            final Consumer<Double> progressCallback)
    {
        // Settings are split by whether they carry a valid sku set ID. Each download blocks on the
        // single download thread through getUnchecked, so downloads run one by one. Once every
        // group finishes, the chain moves to the apply thread, where applySkusInternal looks each
        // SKU up again from the settings. Success and failure are delivered on the main thread.
        Logger.debug(TAG, "[downloadAndApplySkusInternal] Start download. vtoSettings=" + Iterables.toString(vtoSettings));
        final Disposable disposable = Observable.fromIterable(vtoSettings)
                .groupBy(setting -> SkuSetUnit.isValidSkuSetId(setting.skuSetGuid))
                .flatMapSingle(group -> {
                    // Checked when each group starts, so a superseded request stops before it
                    // queues any download.
                    checkDownloadTaskSn(downloadJobId);
                    if (group.getKey())
                    {
                        // All sku set GUIDs in the group are collected and fetched with one
                        // downloadSkuSets call instead of one call each.
                        return group.map(setting -> setting.skuSetGuid).toList().observeOn(downloadScheduler).map(guids -> {
                            checkDownloadTaskSn(downloadJobId);
                            return (List) CallbackUtils.getUnchecked(ApplyEffectUtility.downloadSkuSets(guids, cacheStrategy,
                                    imageSource, newTask, NetworkTaskManager.Priority.NORMAL, false).toFuture());
                        });
                    }
                    // Plain SKUs are fetched one at a time, and only these downloads report
                    // progress through the wrapped progress callback.
                    return group.observeOn(downloadScheduler).map(setting -> {
                        checkDownloadTaskSn(downloadJobId);
                        return (SkuRecord) CallbackUtils.getUnchecked(ApplyEffectUtility.downloadSku(setting.productGuid,
                                cacheStrategy, imageSource, newTask, NetworkTaskManager.Priority.NORMAL, progressCallback).toFuture());
                    }).toList();
                })
                .toList()
                .observeOn(applyScheduler)
                .flatMap(downloaded -> applySkusInternal(applyJobId, vtoSettings, effectConfig))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> {
                    Logger.debug(TAG, "[downloadAndApplySkusInternal] Sku applied.");
                    callbackCpy.onSuccess();
                }, throwable -> {
                    // A superseded request ends in CanceledException and gets neither onSuccess
                    // nor onFailure; only the log records it.
                    if (throwable instanceof CanceledException)
                    {
                        Logger.info(TAG, "[downloadAndApplySkusInternal] task canceled. vtoSettings="
                                + Iterables.toString(vtoSettings), throwable);
                    }
                    else
                    {
                        Logger.error(TAG, "[downloadAndApplySkusInternal] onFailure. vtoSettings="
                                + Iterables.toString(vtoSettings), throwable);
                        callbackCpy.onFailure(throwable);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Reads the timing fields once, when the transformer is created, and maps one SKU to an
     * ApplyResult. The SKU GUID from ApplySkuInfo is used as both product GUID and SKU GUID.
     */
    private SingleTransformer<SkuRecord, ApplyResult> settingToLookTransform(final VtoSetting setting)
    {
        final int durationMs = this.durationMs;
        final int timeOffsetMs = this.timeOffsetMs;
        return upstream -> upstream.map(sku -> {
            final ApplyEffectUtility.ApplySkuInfo info = ApplyEffectUtility.buildApplySkuInfo(setting, sku);
            final MakeupType makeupType = info.getBeautyMode();
            final String sourceGuid = info.getSkuSetGuid();
            final String productGuid = info.getSkuGuid();
            final String paletteGuid = info.getPaletteGuid();
            final String patternGuid = info.getPatternGuid();
            final String skuGuid = info.getSkuGuid();
            final String subPaletteGuid = info.getSubPaletteGuid();
            final List<ArgbColor> colors = info.getColors();
            // The effect is picked from the makeup type plus the SKU's feature subtype, so two
            // SKUs of one type but different subtypes produce different effects.
            final MakeupEffect effect = MakeupEffect.fromModeAndSubType(makeupType, ItemSubType.of(makeupType, sku.getFeatureSubtype()));
            final int intensity = info.getRadiusIntensity();
            // Eye shadow goes to the eye shadow builder without intensities. Every other type goes
            // to buildApplyResult with the radius intensity from the info.
            if (makeupType == MakeupType.EYE_SHADOW)
            {
                return buildEyeShadowResult(effect, sourceGuid, productGuid, skuGuid, paletteGuid, subPaletteGuid,
                        patternGuid, colors, null);
            }
            return buildApplyResult(durationMs, timeOffsetMs, effect, sourceGuid, productGuid, paletteGuid,
                    patternGuid, skuGuid, subPaletteGuid, colors, intensity);
        });
    }

    /**
     * Fills a camera item request with the common GUIDs and timing, lets ApplyEffectUtility add
     * the fields a type needs, and has PanelDataCenter turn the request into a payload. The
     * payload goes into a config built from the current camera state, the panel data is updated to
     * match, and the result records one applied effect for the product GUID. An invalid config
     * throws IllegalStateException, which the calling chains pass to onFailure.
     */
    final ApplyResult buildApplyResult(final int durationMs, final int timeOffsetMs, final MakeupEffect effect,
            final String sourceGuid, final String productGuid, final String paletteGuid, final String patternGuid,
            final String skuGuid, final String subPaletteGuid, final List<ArgbColor> colors, final int intensity)
    {
        final MakeupType makeupType = effect.makeupType;
        // The sub-palette is blank in the common part; the types that take a sub-palette receive
        // it through their fill call below.
        final CameraController.ItemRequest.Builder paramsBuilder = new CameraController.ItemRequest.Builder()
                .setMakeupType(makeupType).setSourceGuid(sourceGuid).setProductGuid(productGuid).setSkuGuid(skuGuid)
                .setPaletteGuid(paletteGuid).setPatternGuid(patternGuid).setSubPaletteGuid("")
                .setDuration(durationMs).setTimeOffset(timeOffsetMs);
        // Types not listed here keep only the common fields set above.
        if (makeupType == MakeupType.EYE_BROW)
        {
            ApplyEffectUtility.fillLookParameters(paramsBuilder, paletteGuid, patternGuid);
        }
        else if (makeupType == MakeupType.FACE_CONTOUR)
        {
            ApplyEffectUtility.fillFaceContourParameters(paramsBuilder, sourceGuid, productGuid, patternGuid, paletteGuid,
                    subPaletteGuid, colors, effect.subType, false, Collections.emptyList());
        }
        else if (makeupType == MakeupType.LIP_LINER)
        {
            ApplyEffectUtility.fillLipLinerParameters(paramsBuilder, patternGuid, paletteGuid, subPaletteGuid, colors);
        }
        else if (makeupType == MakeupType.HAIR_DYE)
        {
            ApplyEffectUtility.fillHairDyeParameters(paramsBuilder, sourceGuid, patternGuid, paletteGuid, colors);
        }
        else if (makeupType == MakeupType.SKIN_TONER)
        {
            ApplyEffectUtility.fillFoundationParameters(paramsBuilder, colors);
        }
        final Object payload = PanelDataCenter.buildCameraItem(paramsBuilder.build());
        final CameraController.Builder configBuilder;
        // A face contour payload of the expected class goes into a config carrying only the source
        // GUID and payload, and the panel data stores the payload itself. Any other payload,
        // including a contour payload of another class, takes the full-field branch, and the panel
        // data stores a snapshot instead.
        if (makeupType == MakeupType.FACE_CONTOUR && payload instanceof HighlightContourSettings)
        {
            configBuilder = makeupCamera.getState().builder(makeupType).setSourceGuid(sourceGuid)
                    .setPayload(payload);
            PanelDataCenter.applyCamResult(MakeupType.FACE_CONTOUR, (HighlightContourSettings) payload);
        }
        else
        {
            configBuilder = makeupCamera.getState().builder(makeupType).setPatternGuid(patternGuid)
                    .setPaletteGuid(paletteGuid).setColors(colors).setPayload(payload).setIntensity(intensity)
                    .setSourceGuid(sourceGuid).setProductGuid(productGuid).setSkuGuid(skuGuid);
            PanelDataCenter.applyCamPair(makeupType, configBuilder.createSnapshot(0));
        }
        final CameraController.Config config = configBuilder.build();
        if (!config.isValid())
        {
            throw new IllegalStateException("configuration is not valid");
        }
        // The result is keyed by makeup type, which mergeTransform uses to keep one config per
        // type.
        final ApplyResult result = new ApplyResult(makeupType, config);
        result.add(new ApplyResult.AppliedEffect(effect, productGuid));
        return result;
    }

    /**
     * Builds a result from an EffectId by argument position. The SKU GUID fills both the palette
     * and SKU parameters, the sub-item GUID fills both the pattern and sub-palette parameters, the
     * colors are passed unchanged, the intensity is 0, and the instance's current timing is used.
     */
    private ApplyResult buildCustomSkuResult(final EffectId effectId)
    {
        return buildApplyResult(durationMs, timeOffsetMs, effectId.type, effectId.skuSetGuid,
                effectId.productGuid, effectId.skuGuid, effectId.subItemGuid, effectId.skuGuid, effectId.subItemGuid,
                effectId.colors, 0);
    }

    /**
     * The ID's SKU GUID is passed on as the palette, its sub-item GUID as the sub-palette and its
     * sub-sub-item GUID as the pattern, which matches how toEffectId stores them.
     */
    final ApplyResult buildEyeShadowResult(final EffectId effectId)
    {
        final String skuGuid = effectId.skuGuid;
        final String paletteGuid = effectId.subItemGuid;
        final String patternGuid = effectId.subSubItemGuid;
        // Colors are read for that sub-palette with the ID's intensities and a default of 0; the
        // intensities are passed again below so the selected colors get them as well.
        final List<ArgbColor> colors = ApplyEffectUtility.getSubPaletteColors(patternGuid, skuGuid, paletteGuid,
                effectId.intensities, 0);
        return buildEyeShadowResult(effectId.type, effectId.skuSetGuid, effectId.productGuid, effectId.skuGuid,
                skuGuid, paletteGuid, patternGuid, colors, effectId.intensities);
    }

    /**
     * Turns the palette and sub-palette GUIDs into color indices, builds one color and one payload
     * color pattern per chosen index, then builds and validates a config as buildApplyResult does,
     * with the eye shadow patterns in the request. No indices or no colors throws
     * IllegalArgumentException.
     */
    final ApplyResult buildEyeShadowResult(final MakeupEffect effect, final String sourceGuid, final String productGuid,
            final String skuGuid, final String paletteGuid, final String subPaletteGuid, final String patternGuid,
            final List<ArgbColor> colors, final List<Integer> intensities)
    {
        final MakeupType makeupType = effect.makeupType;
        final List<Integer> subPaletteIndices = ApplyEffectUtility.extractPaletteColorIndexes(paletteGuid, subPaletteGuid);
        if (subPaletteIndices.isEmpty() || colors.isEmpty())
        {
            throw new IllegalArgumentException("Invalid sub-palette GUID. paletteGuid=" + paletteGuid
                    + ", subPaletteGuid=" + subPaletteGuid);
        }
        final List<ArgbColor> selectedColors = new ArrayList<>();
        final List<StyleSettings.ColorPattern> payloadColors = new ArrayList<>();
        // A single -1 index selects every color of the palette.
        if (subPaletteIndices.size() == 1 && subPaletteIndices.get(0).intValue() == -1)
        {
            // In the all-colors case each color is used at its own position, so three colors give
            // patterns with indices 0, 1 and 2.
            for (int index = 0; index < colors.size(); index++)
            {
                selectedColors.add(new ArgbColor(colors.get(index)));
                payloadColors.add(new StyleSettings.ColorPattern(patternGuid, paletteGuid, subPaletteGuid, index, index,
                        colors));
            }
        }
        else
        {
            for (int index = 0; index < subPaletteIndices.size(); index++)
            {
                int colorIndex = subPaletteIndices.get(index).intValue();
                // An out-of-range index falls back to its own position when that position fits,
                // otherwise to 0. With three colors and indices [5, 1], 5 falls back to position 0
                // and 1 is kept, giving colors 0 and 1. With one color and indices [1, 7], both
                // fall back to 0.
                if (colorIndex < 0 || colorIndex >= colors.size())
                {
                    if (index < colors.size())
                    {
                        colorIndex = index;
                    }
                    else
                    {
                        colorIndex = 0;
                    }
                }
                selectedColors.add(new ArgbColor(colors.get(colorIndex)));
                payloadColors.add(new StyleSettings.ColorPattern(patternGuid, paletteGuid, subPaletteGuid, colorIndex,
                        index, colors));
            }
        }
        // The settingToLookTransform path passes null and leaves the selected colors as loaded.
        // Other callers apply the given intensities to the selected colors, with 0 as the default.
        if (intensities != null)
        {
            TemplateConsts.IntensityUtils.applyValues(selectedColors, intensities, 0);
        }
        final Object payload = PanelDataCenter.buildCameraItem(new CameraController.ItemRequest.Builder()
                .setMakeupType(makeupType).setSourceGuid(sourceGuid).setProductGuid(productGuid).setSkuGuid(skuGuid)
                .setPaletteGuid(paletteGuid).setPatternGuid(patternGuid).setMakeupType(makeupType)
                .setEyeShadowColors(payloadColors).build());
        final CameraController.Builder configBuilder = makeupCamera.getState().builder(makeupType)
                .setPatternGuid(patternGuid).setPaletteGuid(paletteGuid).setColors(selectedColors).setPayload(payload)
                .setProductGuid(productGuid).setSkuGuid(skuGuid);
        // The panel data gets a snapshot of this builder; the config is built and validated after
        // that.
        PanelDataCenter.applyCamPair(makeupType, configBuilder.createSnapshot(0));
        final CameraController.Config config = configBuilder.build();
        if (!config.isValid())
        {
            throw new IllegalStateException("configuration is not valid");
        }
        final ApplyResult result = new ApplyResult(makeupType, config);
        result.add(new ApplyResult.AppliedEffect(effect, productGuid));
        return result;
    }

    /**
     * Chooses how a hair dye group of pairs is applied. If any pair has a valid sku set ID, the
     * first such pair is applied alone and the rest of the group is dropped. An empty group yields
     * nothing, a single pair goes through settingToLookTransform, and two or more pairs become one
     * combined hair dye result; for example, two plain SKUs give one result holding both colors.
     */
    private ObservableSource<ApplyResult> toApplyResults(final List<Pair<VtoSetting, SkuRecord>> pairs,
            final EffectConfig effectConfig)
    {
        final Optional found = Iterables.tryFind(pairs,
                pair -> SkuSetUnit.isValidSkuSetId(((VtoSetting) ObjectUtils.requireNonNull(pair).first).skuSetGuid));
        if (found.isPresent())
        {
            final Pair pair = (Pair) found.get();
            final VtoSetting setting = (VtoSetting) pair.first;
            return Single.just((SkuRecord) pair.second).compose(settingToLookTransform(setting)).toObservable();
        }
        final int size = pairs.size();
        if (size <= 0)
        {
            return Observable.empty();
        }
        if (size == 1)
        {
            final Pair pair = pairs.get(0);
            final VtoSetting setting = (VtoSetting) pair.first;
            return Single.just((SkuRecord) pair.second).compose(settingToLookTransform(setting)).toObservable();
        }
        // Each pair becomes an EffectId carrying the request's effect config; buildHairDyeResult
        // reads the hair dye values from the first ID.
        return Observable.just(buildHairDyeResult(FluentIterable.from(pairs)
                .transform(pair -> toHairDyeEffectId((VtoSetting) ObjectUtils.requireNonNull(pair).first,
                        (SkuRecord) pair.second, effectConfig))
                .toList()));
    }

    /**
     * Applies the same selection as toApplyResults to effect IDs: the first sku-set ID wins, a
     * single ID goes through buildCustomSkuResult, and several IDs are combined.
     */
    private Observable<ApplyResult> hairDyeResults(final List<EffectId> effectIds)
    {
        final Optional found = Iterables.tryFind(effectIds, id -> SkuSetUnit.isValidSkuSetId(ObjectUtils.requireNonNull(id).skuSetGuid));
        if (found.isPresent())
        {
            return Observable.just(buildCustomSkuResult((EffectId) found.get()));
        }
        final int size = effectIds.size();
        if (size <= 0)
        {
            return Observable.empty();
        }
        if (size == 1)
        {
            return Observable.just(buildCustomSkuResult(effectIds.get(0)));
        }
        return Observable.just(buildHairDyeResult(effectIds));
    }

    /**
     * Needs at least one ID, because the hair dye settings come from the first ID's config; the
     * callers shown pass two or more. Each ID contributes only its first color.
     */
    private ApplyResult buildHairDyeResult(final List<EffectId> effectIds)
    {
        final HairDyeEffectConfig hairDye = effectIds.get(0).config.getHairDye();
        final List<String> skuGuids = Lists.transform(effectIds, id -> ObjectUtils.requireNonNull(id).skuGuid);
        // Lists.transform returns lazy views, so the mapping functions run each time an element is
        // read.
        final List<ArgbColor> colors = Lists.transform(effectIds, id -> ObjectUtils.requireNonNull(id).colors.get(0));
        final List<HairDyePayload.HairDyeColor> payloadColors = HairDyePayload.buildColors(skuGuids, colors);
        // The product GUID is stored as the color's label and the SKU GUID as its category;
        // createHairDyeEffectIds reads the IDs back from these same fields.
        for (int index = 0; index < effectIds.size(); index++)
        {
            final HairDyePayload.HairDyeColor color = payloadColors.get(index);
            final EffectId id = effectIds.get(index);
            color.setLabel(id.productGuid);
            color.setCategory(id.skuGuid);
        }
        // Blend strength is scaled to a fraction for brightness, so 75 becomes 0.75, and
        // getEffectConfig multiplies by 100 to restore it. The coverage ratio is passed as
        // contrast unchanged.
        final HairDyePayload payload = new HairDyePayload.Builder().setColors(payloadColors)
                .setBrightness(hairDye.getBlendStrength() / 100.0F).setContrast(hairDye.getCoverageRatio())
                .build();
        // All GUID fields are empty because this one config covers several products; the
        // per-product GUIDs live in the payload colors.
        final CameraController.Config config = makeupCamera.getState().builder(MakeupType.HAIR_DYE)
                .setSourceGuid("").setProductGuid("").setSkuGuid("").setPaletteGuid("").setPatternGuid("")
                .setColors(colors).setPayload(payload).build();
        if (!config.isValid())
        {
            throw new IllegalStateException("configuration is not valid");
        }
        final ApplyResult result = new ApplyResult(MakeupType.HAIR_DYE, config);
        // One applied effect per ID lets usage tracking update every product's timestamp, even
        // though all of them share one config.
        for (final EffectId id : effectIds)
        {
            result.add(new ApplyResult.AppliedEffect(MakeupEffect.fromModeAndSubType(MakeupType.HAIR_DYE, ItemSubType.NONE),
                    id.productGuid));
        }
        return result;
    }

    /**
     * Runs the apply check when a result arrives, waits for the controller's applyConfig future,
     * and then re-emits the original result rather than the future's value, so the applied effects
     * stay available downstream.
     */
    private SingleTransformer<ApplyResult, ApplyResult> applyTransform(final int applyJobId)
    {
        return upstream -> upstream.flatMap(result -> {
            checkApplyTaskSn(applyJobId);
            return RxFutures.toSingle(makeupCamera.applyConfig(result.config), ThreadPools.ANY)
                    .map(applied -> result);
        });
    }

    /**
     * For each applied effect, updates the product's usage timestamp, then sends one tracker event
     * per makeup type, for the first effect of that type. The inner chain has no scheduler, so it
     * finishes inside map before the config is returned. Example: effects A and B of one type and
     * C of another give three timestamp updates and tracker events for A and C.
     */
    final SingleTransformer<ApplyResult, CameraController.Config> recordUsageTransform()
    {
        return upstream -> upstream.map(result -> {
            Observable.fromIterable(result.appliedEffects)
                    .doOnNext(applied -> IdUsageDao.updateTimestamp(YmkDatabase.getWritableDatabase2(), applied.productGuid,
                            System.currentTimeMillis()))
                    .groupBy(applied -> applied.makeupEffect.makeupType)
                    .flatMapSingle(group -> group.toList().doOnSuccess(list -> lookTracker.onEffectApplied((ApplyResult.AppliedEffect) list.get(0))))
                    .subscribe();
            return result.config;
        });
    }

    /**
     * Applies settings whose SKUs are already local, without downloading. It takes only a new
     * apply number, so it supersedes the apply step of earlier requests, while a running download
     * continues until its own next check. An empty list succeeds asynchronously without starting
     * any work.
     */
    void applySkus(final List<VtoSetting> vtoSettings, final EffectConfig effectConfig,
            final MakeupCam.Callback callback)
    {
        PerfectLib.checkMainThread();
        checkNotReleased();
        ObjectUtils.requireNonNull(vtoSettings, "vtoSettings can't be null");
        ObjectUtils.requireNonNull(effectConfig, "effectConfig can't be null");
        final MakeupCam.Callback callbackCpy = orNopCallback(callback);
        if (vtoSettings.isEmpty())
        {
            PfCommon.runOnMainThread(callbackCpy::onSuccess);
            return;
        }
        final ImmutableList<VtoSetting> copiedVtoSettings = ImmutableList.copyOf(vtoSettings);
        Logger.debug(TAG, "[applySkus] copiedVtoSettings=" + Iterables.toString(copiedVtoSettings));
        final int applyJobId = applyTaskSn.incrementAndGet();
        // The mapping branch mirrors downloadAndApplySkus: sku-set settings pass through, and the
        // others are replaced by mapped settings before they are applied.
        final Disposable disposable = (ProductMappingUtility.getEnabled()
                ? Observable.fromIterable(copiedVtoSettings)
                        .subscribeOn(Schedulers.io())
                        .flatMapSingle(setting -> SkuSetUnit.isValidSkuSetId(setting.skuSetGuid)
                                ? Single.just(setting)
                                : ProductMappingUtility.observeMapping(setting.productGuid, setting.skuGuid)
                                        .map(entry -> VtoSetting.builder().setProductGuid(entry.getSkuGuid())
                                                .setSkuGuid(entry.getSkuItemGuid()).setPaletteGuid(setting.paletteGuid)
                                                .setPatternGuid(setting.patternGuid).build()))
                        .toList()
                        .flatMap(mapped -> applySkusInternal(applyJobId, mapped, effectConfig))
                : ApplyEffectUtility.handleNoSkuGuidSettings(copiedVtoSettings, false)
                        .flatMap(mapped -> applySkusInternal(applyJobId, mapped, effectConfig)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> {
                    Logger.debug(TAG, "[applySkus] succeed.");
                    callbackCpy.onSuccess();
                }, throwable -> {
                    if (throwable instanceof CanceledException)
                    {
                        Logger.info(TAG, "[applySkus] task canceled.", throwable);
                    }
                    else
                    {
                        Logger.error(TAG, "[applySkus] failed.", throwable);
                        callbackCpy.onFailure(throwable);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * On the io pool, pairs each setting with its local SKU record and groups the pairs by the
     * makeup type of the SKU's feature type. Face contour pairs are combined into one result, only
     * the first eye shadow pair is applied, hair dye goes through toApplyResults, and every other
     * pair becomes its own result. mergeTransform then keeps one config per type without clearing
     * other types.
     */
    private Single<CameraController.Config> applySkusInternal(final int applyJobId,
            final List<VtoSetting> vtoSettings, final EffectConfig effectConfig)
    {
        return Observable.fromIterable(vtoSettings)
                .subscribeOn(Schedulers.io())
                .map(setting -> new Pair<>(setting, ApplyEffectUtility.findSkuForSetting(setting)))
                .groupBy(pair -> TemplateUtils.getMakeupType(((SkuRecord) pair.second).getFeatureType()))
                .flatMap(group -> {
                    if (group.getKey() == MakeupType.FACE_CONTOUR)
                    {
                        return group.map(pair -> toEffectId((VtoSetting) pair.first, (SkuRecord) pair.second)).toList()
                                .map(ids -> buildFaceContourResult((MakeupType) group.getKey(), ids, false)).toObservable();
                    }
                    if (group.getKey() == MakeupType.EYE_SHADOW)
                    {
                        // Collecting the group and taking one element drops every eye shadow
                        // setting except the first.
                        return group.toList().flattenAsObservable(Functions.identity()).take(1L)
                                .map(pair -> toEffectId((VtoSetting) pair.first, (SkuRecord) pair.second))
                                .map(this::buildEyeShadowResult);
                    }
                    if (group.getKey() == MakeupType.HAIR_DYE)
                    {
                        return group.toList().flatMapObservable(pairs -> toApplyResults(pairs, effectConfig));
                    }
                    return group.flatMapSingle(pair -> Single.just((SkuRecord) pair.second)
                            .compose(settingToLookTransform((VtoSetting) pair.first)));
                })
                .toList()
                .compose(mergeTransform(applyJobId, false));
    }

    /**
     * Copies the SKU info into an EffectId using the field layout that buildEyeShadowResult and
     * buildFaceContourResult read back: palette GUID as SKU GUID, sub-palette as sub-item and
     * pattern as sub-sub-item. The info's SKU GUID becomes the product GUID, and the intensities
     * are read from the selected colors.
     */
    private static EffectId toEffectId(final VtoSetting setting, final SkuRecord sku)
    {
        final ApplyEffectUtility.ApplySkuInfo info = ApplyEffectUtility.buildApplySkuInfo(setting, sku);
        final MakeupType makeupType = info.getBeautyMode();
        final MakeupEffect effect = MakeupEffect.fromModeAndSubType(makeupType, ItemSubType.of(makeupType, sku.getFeatureSubtype()));
        final String sourceGuid = info.getSkuSetGuid();
        final String productGuid = info.getSkuGuid();
        final String paletteGuid = info.getPaletteGuid();
        final String subPaletteGuid = info.getSubPaletteGuid();
        final String patternGuid = info.getPatternGuid();
        final List<ArgbColor> colors = selectColors(paletteGuid, subPaletteGuid, info.getColors());
        final ImmutableList intensities = FluentIterable.from(colors)
                .transform(color -> ObjectUtils.requireNonNull(color).getIntensity()).toList();
        return EffectId.builderFor(effect).setSkuSetGuid(sourceGuid).setProductGuid(productGuid).setSkuGuid(paletteGuid)
                .setSubItemGuid(subPaletteGuid).setSubSubItemGuid(patternGuid).setIntensities(intensities)
                .setColors(colors).build();
    }

    /**
     * Picks colors by the indices encoded in the palette and sub-palette GUIDs; a single -1 keeps
     * all colors. Example: colors [c0, c1, c2] with indices [2, 0] give [c2, c0]. Out-of-range
     * indices are not remapped here, so List.get throws IndexOutOfBoundsException for them; empty
     * indices or colors throw IllegalArgumentException.
     */
    private static List<ArgbColor> selectColors(final String paletteGuid, final String subPaletteGuid,
            final List<ArgbColor> colors)
    {
        final List<Integer> subPaletteIndices = ApplyEffectUtility.extractPaletteColorIndexes(paletteGuid, subPaletteGuid);
        if (subPaletteIndices.isEmpty() || colors.isEmpty())
        {
            throw new IllegalArgumentException("Invalid sub-palette GUID. paletteGuid=" + paletteGuid
                    + ", subPaletteGuid=" + subPaletteGuid);
        }
        if (subPaletteIndices.size() == 1 && subPaletteIndices.get(0).intValue() == -1)
        {
            return ImmutableList.copyOf(colors);
        }
        final FluentIterable<Integer> indices = FluentIterable.from(subPaletteIndices);
        return indices.transform(colors::get).toList();
    }

    /**
     * Stores the palette GUID as the SKU GUID and the pattern GUID as the sub-item, keeps every
     * color of the SKU, and attaches the effect config so buildHairDyeResult can read the hair dye
     * values.
     */
    private static EffectId toHairDyeEffectId(final VtoSetting setting, final SkuRecord sku,
            final EffectConfig effectConfig)
    {
        final ApplyEffectUtility.ApplySkuInfo info = ApplyEffectUtility.buildApplySkuInfo(setting, sku);
        final MakeupType makeupType = info.getBeautyMode();
        final MakeupEffect effect = MakeupEffect.fromModeAndSubType(makeupType, ItemSubType.of(makeupType, sku.getFeatureSubtype()));
        final String sourceGuid = info.getSkuSetGuid();
        final String productGuid = info.getSkuGuid();
        final String paletteGuid = info.getPaletteGuid();
        final String patternGuid = info.getPatternGuid();
        final List<ArgbColor> colors = info.getColors();
        final List<Integer> intensities = Lists.transform(colors,
                color -> ObjectUtils.requireNonNull(color).getIntensity());
        return EffectId.builderFor(effect).setSkuSetGuid(sourceGuid).setProductGuid(productGuid).setSkuGuid(paletteGuid)
                .setSubItemGuid(patternGuid).setIntensities(intensities).setColors(colors)
                .setConfig(effectConfig).build();
    }

    /**
     * Collects all applied effects but keeps at most one config per type in
     * CameraController.FEATURE_TYPES, the first one found; results of other types add effects but
     * no config. With clearOthers, each feature type without a result gets a clear config. The
     * composite is applied on the apply thread after the apply check, and usage is recorded on the
     * io pool. Example: types {A, B, C} and results A1, A2 give config A1, effects from both, and
     * with clearOthers, clear configs for B and C.
     */
    private SingleTransformer<List<ApplyResult>, CameraController.Config> mergeTransform(final int applyJobId,
            final boolean clearOthers)
    {
        return upstream -> upstream.map(results -> {
            final List<CameraController.Config> configs = new ArrayList<>();
            final Collection<ApplyResult.AppliedEffect> appliedEffects = new ArrayList<>();
            // A fresh copy is made per emission because remove below consumes it.
            final Set<MakeupType> remainingTypes = EnumSet.copyOf(CameraController.FEATURE_TYPES);
            for (final ApplyResult result : results)
            {
                appliedEffects.addAll(result.appliedEffects);
                if (remainingTypes.remove(result.makeupType))
                {
                    configs.add(result.config);
                }
            }
            if (clearOthers)
            {
                configs.addAll(Collections2.transform(remainingTypes,
                        type -> makeupCamera.getState().createClearConfig(ObjectUtils.requireNonNull(type))));
            }
            // The merged result is keyed UNDEFINED; only applyTransform and recordUsageTransform
            // consume it.
            final CameraController.CompositeConfig compositeConfig = new CameraController.CompositeConfig(configs);
            final ApplyResult merged = new ApplyResult(MakeupType.UNDEFINED, compositeConfig);
            merged.addAll(appliedEffects);
            return merged;
        }).observeOn(applyScheduler).compose(applyTransform(applyJobId)).observeOn(Schedulers.io()).compose(recordUsageTransform());
    }

    /**
     * Applies effect IDs that the camera already knows, capturing the timing here. With mapping
     * on, slider-type IDs skip mapping and all other IDs get their product and SKU GUIDs from the
     * mapping entry. Only a new apply number is taken, so earlier apply steps are superseded.
     */
    void applyEffectIds(final List<EffectId> effectIds, final boolean clearOthers, final MakeupCam.Callback callback)
    {
        PerfectLib.checkMainThread();
        checkNotReleased();
        ObjectUtils.requireNonNull(effectIds, "effectIds can't be null");
        final MakeupCam.Callback callbackCpy = orNopCallback(callback);
        final int applyJobId = applyTaskSn.incrementAndGet();
        final int durationMs = this.durationMs;
        final int timeOffsetMs = this.timeOffsetMs;
        final Disposable disposable = (ProductMappingUtility.getEnabled()
                ? Observable.fromIterable(effectIds)
                        .subscribeOn(Schedulers.io())
                        .flatMapSingle(id -> {
                            if (CameraController.SLIDER_TYPES.contains(id.type.makeupType))
                            {
                                return Single.just(id);
                            }
                            return ProductMappingUtility.observeMapping(id.productGuid, id.skuGuid)
                                    .map(entry -> EffectId.toBuilder(id).setProductGuid(entry.getSkuGuid())
                                            .setSkuGuid(entry.getSkuItemGuid()).build());
                        })
                        .toList()
                        .flatMap(mapped -> applyEffectIdsInternal(applyJobId, clearOthers, mapped, durationMs, timeOffsetMs))
                : applyEffectIdsInternal(applyJobId, clearOthers, effectIds, durationMs, timeOffsetMs)
                        .subscribeOn(Schedulers.io()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> {
                    Logger.debug(TAG, "[applyEffectIds] success");
                    callbackCpy.onSuccess();
                }, throwable -> {
                    if (throwable instanceof CanceledException)
                    {
                        Logger.info(TAG, "[applyEffectIds] task canceled.", throwable);
                    }
                    else
                    {
                        Logger.error(TAG, "[applyEffectIds] failed", throwable);
                        callbackCpy.onFailure(throwable);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Groups the IDs by makeup type and builds one or more results per group before merging. Face
     * contour IDs are combined and receive clearOthers, only the first eye shadow ID is applied,
     * live-cam types and hair dye take their own routes, and all remaining IDs produce one result
     * each.
     */
    private Single<CameraController.Config> applyEffectIdsInternal(final int applyJobId, final boolean clearOthers,
            final Iterable<EffectId> effectIds, final int durationMs, final int timeOffsetMs)
    {
        return Observable.fromIterable(effectIds)
                .groupBy(id -> id.type.makeupType)
                .flatMap(group -> {
                    if (group.getKey() == MakeupType.FACE_CONTOUR)
                    {
                        return group.toList().map(ids -> buildFaceContourResult((MakeupType) group.getKey(), ids, clearOthers)).toObservable();
                    }
                    if (group.getKey() == MakeupType.EYE_SHADOW)
                    {
                        return group.toList().flattenAsObservable(Functions.identity()).take(1L).map(this::buildEyeShadowResult);
                    }
                    if (liveCamModes.contains(group.getKey()))
                    {
                        return group.map(id -> {
                            final MakeupType makeupType = id.type.makeupType;
                            // Pattern-major types are rejected on this route, because the code
                            // below reads the palette from the SKU GUID and the pattern from the
                            // sub-sub-item.
                            if (EffectTypes.isPatternMajor(makeupType))
                            {
                                throw new IllegalArgumentException(
                                        "Pattern major feature unsupported. Maybe use the wrong condition? beautyMode="
                                        + makeupType);
                            }
                            final String skuGuid = id.skuGuid;
                            final String patternGuid = id.subSubItemGuid;
                            // Colors come from the palette named by the SKU GUID. The ID's
                            // intensities override them, and values the ID lacks take the type's
                            // default.
                            final List<ArgbColor> colors = PanelDataCenter.getPatternItems(Template2.loadPalette(skuGuid));
                            final int defaultIntensity = MakeupEngineState.defaultIntensity(makeupType);
                            TemplateConsts.IntensityUtils.applyValues(colors, id.intensities, defaultIntensity);
                            // Arguments are passed by position: the SKU GUID serves as both
                            // palette and SKU, the sub-sub-item is the pattern, the sub-item is
                            // the sub-palette, and the intensity is 0.
                            return buildApplyResult(durationMs, timeOffsetMs, id.type, id.skuSetGuid,
                                    id.productGuid, skuGuid, patternGuid, id.skuGuid, id.subItemGuid, colors, 0);
                        });
                    }
                    if (group.getKey() == MakeupType.HAIR_DYE)
                    {
                        return group.toList().flatMapObservable(this::hairDyeResults);
                    }
                    return group.map(id -> {
                        final MakeupType makeupType = id.type.makeupType;
                        // Slider types carry a single intensity instead of colors and skip the
                        // palette lookup.
                        if (CameraController.SLIDER_TYPES.contains(makeupType))
                        {
                            return buildSliderResult(id);
                        }
                        final String sourceGuid = id.skuSetGuid;
                        // For pattern-major types the SKU GUID names the pattern and the sub-item
                        // names the palette; for all other types the roles are reversed.
                        final boolean patternMajor = EffectTypes.isPatternMajor(makeupType);
                        final String paletteGuid = patternMajor ? id.subItemGuid : id.skuGuid;
                        final String patternGuid = patternMajor ? id.skuGuid : id.subItemGuid;
                        final Palette palette = Template2.loadPalette(paletteGuid);
                        // A valid sku set supplies its own colors; otherwise the palette's pattern
                        // items are used.
                        final List<ArgbColor> colors = SkuSetUnit.isValidSkuSetId(sourceGuid)
                                ? ApplyEffectUtility.getSkuSetColors(makeupType, sourceGuid)
                                : PanelDataCenter.getPatternItems(palette);
                        final int defaultIntensity = MakeupEngineState.defaultIntensity(makeupType);
                        TemplateConsts.IntensityUtils.applyValues(colors, id.intensities, defaultIntensity);
                        final int storedIntensity = Template2.getRadiusIntensity(patternGuid, paletteGuid);
                        // A stored radius intensity outside 0 to 100 counts as 0: 40 stays 40,
                        // while 150 and -1 become 0.
                        final int intensity = storedIntensity >= 0 && storedIntensity <= 100 ? storedIntensity : 0;
                        return buildApplyResult(durationMs, timeOffsetMs, id.type, sourceGuid, id.productGuid,
                                paletteGuid, patternGuid, id.skuGuid, id.subItemGuid, colors, intensity);
                    });
                })
                .toList()
                .compose(mergeTransform(applyJobId, clearOthers));
    }

    /**
     * Merges the face contour payloads of all IDs into one config, normalizing each payload before
     * it is merged. Payloads that are not HighlightContourSettings are skipped, but their ID still gets
     * an applied effect.
     */
    private ApplyResult buildFaceContourResult(final MakeupType makeupType, final List<EffectId> effectIds,
            final boolean clearOthers)
    {
        // One builder accumulates the payload across all IDs, so the single resulting config sets
        // highlight and contour together.
        final HighlightContourSettings.Builder payloadBuilder = new HighlightContourSettings.Builder();
        final Collection<ApplyResult.AppliedEffect> appliedEffects = new ArrayList<>();
        for (final EffectId id : effectIds)
        {
            final String sourceGuid = id.skuSetGuid;
            final String productGuid = id.productGuid;
            final String skuGuid = id.skuGuid;
            final String patternGuid = id.subSubItemGuid;
            final String paletteGuid = id.subItemGuid;
            // The ID's SKU GUID is passed as the palette GUID, and its sub-item is passed as the
            // sub-palette in the fill call below.
            final CameraController.ItemRequest.Builder paramsBuilder = new CameraController.ItemRequest.Builder()
                    .setMakeupType(makeupType).setSourceGuid(sourceGuid).setPaletteGuid(skuGuid)
                    .setPatternGuid(patternGuid).setSubPaletteGuid("");
            ApplyEffectUtility.fillFaceContourParameters(paramsBuilder, sourceGuid, productGuid, patternGuid, skuGuid, paletteGuid,
                    ApplyEffectUtility.getSubPaletteColors(patternGuid, skuGuid, paletteGuid, id.intensities, 0),
                    id.type.subType, clearOthers, id.intensities);
            final Object payload = PanelDataCenter.buildCameraItem(paramsBuilder.build());
            if (payload instanceof HighlightContourSettings)
            {
                final HighlightContourSettings contourPayload = (HighlightContourSettings) payload;
                // Sequence IDs are assigned to each payload before it is copied into the shared
                // builder.
                contourPayload.assignSequenceIds();
                payloadBuilder.copyFrom(contourPayload);
            }
            // The parts recorded for this ID come from the shared builder as it stands after this
            // ID, not from this ID's own payload alone.
            final List<HighlightContourSettings.MakeupLayer> parts = new ArrayList<>();
            final HighlightContourSettings merged = payloadBuilder.build();
            final HighlightContourSettings.MakeupLayer highlight = merged.getHighlight();
            if (highlight != null)
            {
                parts.add(highlight);
            }
            final HighlightContourSettings.MakeupLayer contour = merged.getContour();
            if (contour != null)
            {
                parts.add(contour);
            }
            // These parts let LookTracker report the contour layers for each applied effect.
            appliedEffects.add(new ApplyResult.AppliedEffect(id.type, productGuid, parts));
        }
        // With no IDs the loop is skipped and an empty builder is built.
        final HighlightContourSettings payload = payloadBuilder.build();
        final CameraController.Builder configBuilder = makeupCamera.getState().builder(makeupType)
                .setPayload(payload);
        PanelDataCenter.applyCamResult(MakeupType.FACE_CONTOUR, payload);
        final CameraController.Config config = configBuilder.build();
        if (!config.isValid())
        {
            throw new IllegalStateException("configuration is not valid");
        }
        final ApplyResult result = new ApplyResult(makeupType, config);
        result.addAll(appliedEffects);
        return result;
    }

    /**
     * Accepts only skin smoother, face reshaper and eye enlarger. The first intensity is the whole
     * payload, and an empty intensity list throws IndexOutOfBoundsException. No applied effect is
     * added, so slider results cause no usage update or tracker event.
     */
    final ApplyResult buildSliderResult(final EffectId effectId)
    {
        final MakeupType makeupType = effectId.type.makeupType;
        switch (makeupType)
        {
            case SKIN_SMOOTHER:
            case FACE_RESHAPER:
            case EYE_ENLARGER:
                return new ApplyResult(makeupType, makeupCamera.getState().builder(makeupType)
                        .setPayload(effectId.intensities.get(0)).build());
            default:
                throw new UnsupportedOperationException("Unsupported feature=" + makeupType);
        }
    }

    /**
     * Follows the same replacement rules as the SKU download: both numbers are taken and the
     * previous download task is canceled. The look is downloaded on the download thread with a
     * blocking wait, then applied by applyLookTransform on the apply thread, and the outcome
     * reaches the callback on the main thread.
     */
    private Cancelable downloadAndApplyLookInternal(final String lookGuid, final DownloadCacheStrategy cacheStrategy,
            final MakeupCam.DownloadAndApplyCallback callback)
    {
        Logger.debug(TAG, "[downloadAndApplyLookInternal] Start checking. lookGuid=" + lookGuid);
        final int downloadJobId = downloadTaskSn.incrementAndGet();
        final int applyJobId = applyTaskSn.incrementAndGet();
        currentTask.cancel();
        final DownloadTaskCancelable newTask = new DownloadTaskCancelable("downloadAndApplyLook");
        currentTask = newTask;
        LookHandler.cancelOnReleased(newTask);
        // fromCallable defers the download until subscription, and the download number is checked
        // before the blocking call starts.
        final Disposable disposable = Single.fromCallable(() -> {
                    checkDownloadTaskSn(downloadJobId);
                    return CallbackUtils.getUnchecked(ApplyEffectUtility.downloadAndApplyLook(lookGuid, cacheStrategy, imageSource,
                            callback, newTask).toFuture());
                })
                .subscribeOn(downloadScheduler)
                .observeOn(applyScheduler)
                .compose(applyLookTransform(applyJobId, lookGuid))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> {
                    Logger.debug(TAG, "[downloadAndApplyLookInternal] Look applied. lookGuid=" + lookGuid);
                    callback.onSuccess();
                }, throwable -> {
                    if (throwable instanceof CanceledException)
                    {
                        Logger.info(TAG, "[downloadAndApplyLookInternal] task canceled. lookGuid=" + lookGuid,
                                throwable);
                    }
                    else
                    {
                        Logger.error(TAG, "[downloadAndApplyLookInternal] onFailure. lookGuid=" + lookGuid, throwable);
                        callback.onFailure(throwable);
                    }
                });
        disposables.add(disposable);
        return newTask;
    }

    /**
     * Captures the timing, checks the apply number, builds the look's config on the static
     * executor, and then applies it through the controller by chaining the two futures.
     * Afterwards, on the io pool, the look GUID's usage timestamp is updated and the tracker
     * records the look, so later effect events carry its GUID.
     */
    private SingleTransformer<YmkModel.MakeupLook, CameraController.Config> applyLookTransform(final int applyJobId,
            final String lookGuid)
    {
        final int durationMs = this.durationMs;
        final int timeOffsetMs = this.timeOffsetMs;
        return upstream -> upstream.flatMap(look -> {
            checkApplyTaskSn(applyJobId);
            Logger.debug(TAG, "[applyLookTransform] Start apply. lookGuid=" + lookGuid);
            final ListenableFuture configFuture = applyLookAsync(makeupCamera.getState(), look, durationMs,
                    timeOffsetMs);
            return RxFutures.toSingle(Futures.transformAsync(configFuture, makeupCamera::applyConfig, ThreadPools.ANY),
                    ThreadPools.ANY);
        }).observeOn(Schedulers.io()).map(config -> {
            IdUsageDao.updateTimestamp(YmkDatabase.getWritableDatabase2(), lookGuid, System.currentTimeMillis());
            lookTracker.onLookApplied(lookGuid);
            return config;
        });
    }

    // Both checks throw when a newer task has replaced the expected one.
    private void checkDownloadTaskSn(final int expectedSn)
    {
        // Example: request A takes number 4 and request B then raises the counter to 5. A's next
        // check sees 5 != 4 and throws CanceledException, which the subscribers log at info
        // level without calling back.
        final int currentSn = downloadTaskSn.get();
        if (currentSn != expectedSn)
        {
            throw new CanceledException("currentDownloadTaskSN(" + currentSn + ") != expectedDownloadTaskSN("
                    + expectedSn + ")");
        }
    }

    /**
     * Same rule as checkDownloadTaskSn, applied to the counter shared by the SKU, effect-ID and
     * look apply paths.
     */
    private void checkApplyTaskSn(final int expectedSn)
    {
        final int currentSn = applyTaskSn.get();
        if (currentSn != expectedSn)
        {
            throw new CanceledException("currentApplyTaskSN(" + currentSn + ") != expectedApplyTaskSN("
                    + expectedSn + ")");
        }
    }

    /**
     * Validates on the main thread and passes a non-null callback to downloadAndApplyLookInternal,
     * which owns the returned Cancelable.
     */
    Cancelable downloadAndApplyLook(final String lookGuid, final DownloadCacheStrategy cacheStrategy,
            final MakeupCam.DownloadAndApplyCallback callback)
    {
        PerfectLib.checkMainThread();
        checkNotReleased();
        ObjectUtils.requireNonNull(lookGuid, "lookGuid can't be null");
        ObjectUtils.requireNonNull(cacheStrategy, "cacheStrategy can't be null");
        final MakeupCam.DownloadAndApplyCallback callbackCpy = orNopDownloadCallback(callback);
        Logger.debug(TAG, "downloadAndApplyLook::lookGuid=" + lookGuid);
        return downloadAndApplyLookInternal(lookGuid, cacheStrategy, callbackCpy);
    }

    /**
     * Applies a look that is stored locally, without downloading; the download callback is wrapped
     * in a DelegatingCallback before applyLookByGuid uses it.
     */
    void applyLookGuid(final String lookGuid, final MakeupCam.DownloadAndApplyCallback callback)
    {
        PerfectLib.checkMainThread();
        checkNotReleased();
        final String guid = ObjectUtils.requireNonNull(lookGuid, "lookGuid can't be null");
        final MakeupCam.DownloadAndApplyCallback callbackCpy = orNopDownloadCallback(callback);
        Logger.debug(TAG, "applyLookGuid::lookGuid=" + guid);
        applyLookByGuid(guid, new DelegatingCallback(this, callbackCpy));
    }

    /**
     * Takes a new apply number, looks the look up on the io pool and applies it through
     * applyLookTransform. A missing look fails with LookNotFoundException, which reaches onFailure
     * because it is not a CanceledException.
     */
    private void applyLookByGuid(final String lookGuid, final MakeupCam.Callback callback)
    {
        Logger.debug(TAG, "[applyLookByGuid] Start apply. lookGuid=" + lookGuid);
        final int applyJobId = applyTaskSn.incrementAndGet();
        final Disposable disposable = Single.fromCallable(() -> {
                    final Optional<YmkModel.MakeupLook> look = ApplyEffectUtility.findLookOptional(lookGuid);
                    if (!look.isPresent())
                    {
                        throw new LookNotFoundException("Can't find look=" + lookGuid);
                    }
                    return look.get();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(applyScheduler)
                .compose(applyLookTransform(applyJobId, lookGuid))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> {
                    Logger.debug(TAG, "[applyLookByGuid] Look applied. lookGuid=" + lookGuid);
                    callback.onSuccess();
                }, throwable -> {
                    if (throwable instanceof CanceledException)
                    {
                        Logger.info(TAG, "[applyLookByGuid] task canceled. lookGuid=" + lookGuid, throwable);
                    }
                    else
                    {
                        Logger.error(TAG, "[applyLookByGuid] onFailure. lookGuid=" + lookGuid, throwable);
                        callback.onFailure(throwable);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Builds the look's config inside a ListenableFutureTask on the static executor and returns
     * the task as its future. The panel data is prepared first, then the GUID map, and then the
     * controller's look builder gets two functions: one turns item parameters into camera items
     * with the given timing, and one resolves each layer's product, SKU, mapped GUID and subtype.
     */
    private static ListenableFuture<CameraController.Config> applyLookAsync(final CameraController configurator,
            final YmkModel.MakeupLook look, final int durationMs, final int timeOffsetMs)
    {
        final ListenableFutureTask<CameraController.Config> task = ListenableFutureTask.create(() -> {
            PanelDataCenter.prepareLookEffects(look);
            final Map<String, String> guidMap = buildGuidMap(look);
            return configurator.lookBuilder(look,
                    params -> PanelDataCenter.buildCameraItem(new CameraController.ItemRequest.Builder(params)
                            .setDuration(durationMs).setTimeOffset(timeOffsetMs).build()),
                    effect -> {
                        final MakeupType makeupType = effect.getSourceType();
                        final String skuGuid;
                        // Pattern-major layers name their SKU by pattern GUID; all other layers
                        // name it by parameter name.
                        if (EffectTypes.isPatternMajor(makeupType))
                        {
                            skuGuid = effect.getPatternGuid();
                        }
                        else
                        {
                            skuGuid = effect.getParamsName();
                        }
                        // A SKU missing from the database leaves the product GUID empty and the
                        // subtype NONE, instead of failing the look.
                        String productGuid = "";
                        ItemSubType subType = ItemSubType.NONE;
                        final Optional<SkuRecord> sku = SkuDao.findByGuid(YmkDatabase.getReadableDatabase2(), skuGuid);
                        if (sku.isPresent())
                        {
                            final SkuRecord metadata = sku.get();
                            productGuid = metadata.getSkuGuid();
                            subType = ItemSubType.of(makeupType, metadata.getFeatureSubtype());
                        }
                        // Layers with no entry in the map get an empty mapped GUID.
                        final String mappedGuid = Strings.nullToEmpty(guidMap.get(effect.getGuid()));
                        return new CameraController.LookItems.Item(productGuid, skuGuid, mappedGuid, subType);
                    }).build();
        });
        EXECUTOR.execute(task);
        return task;
    }

    /**
     * Collects face contour and eye shadow layers into separate lists and lets mapSkuIntensities
     * fill the map from each list; other layer types add no entries.
     */
    private static Map<String, String> buildGuidMap(final YmkModel.MakeupLook look)
    {
        final HashMap<String, String> map = new HashMap<>();
        final List<YmkModel.LookLayer> contourEffects = new ArrayList<>();
        final List<YmkModel.LookLayer> eyeShadowEffects = new ArrayList<>();
        for (final YmkModel.LookLayer effect : look.getLayers())
        {
            if (effect.getSourceType() == MakeupType.FACE_CONTOUR)
            {
                contourEffects.add(effect);
                continue;
            }
            if (effect.getSourceType() == MakeupType.EYE_SHADOW)
            {
                eyeShadowEffects.add(effect);
            }
        }
        ApplyEffectUtility.mapSkuIntensities(map, contourEffects);
        ApplyEffectUtility.mapSkuIntensities(map, eyeShadowEffects);
        return map;
    }

    /**
     * Clears one effect on the io pool. Deferring the future makes clearEffectAsync run on the
     * worker thread it requires. No apply number is taken, so a clear neither cancels apply
     * requests nor is canceled by them, and every error, including CanceledException, goes to
     * onFailure.
     */
    void clearEffect(final MakeupEffect makeupEffect, final MakeupCam.Callback callback)
    {
        PerfectLib.checkMainThread();
        checkNotReleased();
        ObjectUtils.requireNonNull(makeupEffect, "makeupEffect can't be null");
        final MakeupCam.Callback callbackCpy = orNopCallback(callback);
        Logger.debug(TAG, "[clearEffect] beautyMode=" + makeupEffect);
        final Disposable disposable = Single.defer(() -> RxFutures.toSingle(clearEffectAsync(makeupEffect),
                        ThreadPools.ANY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> {
                    Logger.debug(TAG, "[clearEffect] success");
                    callbackCpy.onSuccess();
                }, throwable -> {
                    Logger.error(TAG, "[clearEffect] failed", throwable);
                    callbackCpy.onFailure(throwable);
                });
        disposables.add(disposable);
    }

    /**
     * For an enabled face contour, clearing one subtype keeps the other layer by applying a
     * payload that holds only that layer, at the default intensity. Example: with both layers
     * active, clearing the highlight subtype leaves the contour. If neither layer remains, and for
     * all other types, a clear config for the whole type is applied.
     */
    private ListenableFuture<CameraController.Config> clearEffectAsync(final MakeupEffect makeupEffect)
    {
        PerfectLib.checkWorkerThread();
        if (makeupEffect.makeupType == MakeupType.FACE_CONTOUR
                && MakeupEngineState.getInstance().isFeatureEnabled(makeupEffect.makeupType))
        {
            HighlightContourSettings.MakeupLayer highlight = FaceContourHelper.getHighlightSetting();
            HighlightContourSettings.MakeupLayer contour = null;
            // The highlight is kept unless its model is the subtype being cleared.
            if (highlight != null && highlight.getModel() == makeupEffect.subType)
            {
                highlight = null;
            }
            final HighlightContourSettings.MakeupLayer currentContour = FaceContourHelper.getContourSetting();
            // The contour is kept only when it exists and has a different model; a missing contour
            // stays null.
            if (currentContour == null || currentContour.getModel() != makeupEffect.subType)
            {
                contour = currentContour;
            }
            // Keep the other half of the face contour when only one half is cleared.
            if (highlight != null || contour != null)
            {
                final HighlightContourSettings payload = new HighlightContourSettings.Builder().setHighlight(highlight)
                        .setContour(contour).setIntensity(FaceContourHelper.getDefaultIntensity()).build();
                final CameraController.Config config = makeupCamera.getState()
                        .builder(MakeupType.FACE_CONTOUR).setPayload(payload).build();
                return makeupCamera.applyConfig(config);
            }
        }
        final CameraController.Config config = makeupCamera.getState()
                .createClearConfig(makeupEffect.makeupType);
        return makeupCamera.applyConfig(config);
    }

    /**
     * Resets the tracked look, then applies clear configs for all feature types as one composite
     * on the io pool. Like clearEffect, it takes no apply number.
     */
    void clearAllEffects(final MakeupCam.Callback callback)
    {
        PerfectLib.checkMainThread();
        checkNotReleased();
        Logger.debug(TAG, "clearAllEffects");
        final MakeupCam.Callback callbackCpy = orNopCallback(callback);
        final Disposable disposable = Single.defer(() -> {
                    lookTracker.reset();
                    final List<CameraController.Config> configs = new ArrayList<>();
                    for (final MakeupType makeupType : CameraController.FEATURE_TYPES)
                    {
                        configs.add(makeupCamera.getState().createClearConfig(makeupType));
                    }
                    return RxFutures.toSingle(makeupCamera.applyConfig(
                            new CameraController.CompositeConfig(configs)), ThreadPools.ANY);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> {
                    Logger.debug(TAG, "[clearAllEffects] success");
                    callbackCpy.onSuccess();
                }, throwable -> {
                    Logger.error(TAG, "[clearAllEffects] failed", throwable);
                    callbackCpy.onFailure(throwable);
                });
        disposables.add(disposable);
    }

    /**
     * Captures on the io pool. The callback is required because results arrive only through it,
     * and GpuFilterNotReadyException and other errors go to onFailure on the main thread.
     */
    void takePicture(final boolean isFrontCamera, final boolean flipForFrontCamera, final boolean continueCapture,
            final boolean needOriginal, final MakeupCam.PictureCallback callback)
    {
        PerfectLib.checkMainThread();
        checkNotReleased();
        ObjectUtils.requireNonNull(callback, "pictureCallback can't be null");
        Logger.debug(TAG, "takePicture");
        final Disposable disposable = Single.fromCallable(() -> takePictureInternal(isFrontCamera, flipForFrontCamera,
                        continueCapture, needOriginal))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Logger.debug(TAG, "takePicture success");
                    callback.onPictureTaken(result.image, result.originalImage);
                }, throwable -> {
                    Logger.error(TAG, "takePicture failed", throwable);
                    callback.onFailure(throwable);
                });
        disposables.add(disposable);
    }

    /**
     * A renderer with zero or negative output width or height causes the capture to be refused
     * with GpuFilterNotReadyException.
     */
    private void checkFilterReady()
    {
        final FilterRenderer renderer = makeupCamera.getView().getRenderer();
        if (renderer.getOutputWidth() <= 0 || renderer.getOutputHeight() <= 0)
        {
            throw new GpuFilterNotReadyException();
        }
    }

    private LiveMakeupSession.PictureResult takePictureInternal(final boolean isFrontCamera,
            final boolean flipForFrontCamera, final boolean continueCapture, final boolean needOriginal)
    {
        PerfectLib.checkWorkerThread();
        checkFilterReady();
        Logger.debug(TAG, "[takePicture] isFrontCamera=" + isFrontCamera + ", flipForFrontCamera=" + flipForFrontCamera
                + ", continueCapture=" + continueCapture + ", needOriginal=" + needOriginal);
        // The first argument is the inverse of isFrontCamera, and no frame data is passed here,
        // unlike takePictureByBufferInternal.
        final LiveMakeupSession.PictureResult result = makeupCamera.getSession().takePicture(!isFrontCamera,
                flipForFrontCamera, false, continueCapture, needOriginal, null);
        // Each capture reports the session's current skin smooth level together with the tracked
        // look GUID.
        lookTracker.onSkinSmoothApplied(makeupCamera.getSession().getSkinSmoothLevel());
        return result;
    }

    /**
     * Same flow as takePicture, but the picture comes from the given NV21 buffer; width and height
     * are passed on without checks here.
     */
    void takePictureByBuffer(final boolean isFrontCamera, final boolean flipForFrontCamera,
            final boolean continueCapture, final boolean needOriginal, final byte[] nv21Buffer, final int width,
            final int height, final MakeupCam.PictureCallback callback)
    {
        PerfectLib.checkMainThread();
        checkNotReleased();
        ObjectUtils.requireNonNull(nv21Buffer, "nv21Buffer can't be null");
        ObjectUtils.requireNonNull(callback, "pictureCallback can't be null");
        Logger.debug(TAG, "takePictureByBuffer");
        final Disposable disposable = Single.fromCallable(() -> takePictureByBufferInternal(isFrontCamera, flipForFrontCamera,
                        continueCapture, needOriginal, nv21Buffer, width, height))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Logger.debug(TAG, "takePictureByBuffer success");
                    callback.onPictureTaken(result.image, result.originalImage);
                }, throwable -> {
                    Logger.error(TAG, "takePictureByBuffer failed", throwable);
                    callback.onFailure(throwable);
                });
        disposables.add(disposable);
    }

    final LiveMakeupSession.PictureResult takePictureByBufferInternal(final boolean isFrontCamera,
            final boolean flipForFrontCamera, final boolean continueCapture, final boolean needOriginal,
            final byte[] nv21Buffer, final int width, final int height)
    {
        PerfectLib.checkWorkerThread();
        checkFilterReady();
        Logger.debug(TAG, "[takePictureByBuffer] isFrontCamera=" + isFrontCamera + ", flipForFrontCamera="
                + flipForFrontCamera + ", continueCapture=" + continueCapture + ", needOriginal=" + needOriginal);
        // FrameFactory wraps the buffer, width and height into the frame data that the session
        // captures from.
        final LiveMakeupSession.FrameData frameData = FrameFactory.FrameCreator.create(nv21Buffer, width, height);
        Logger.debug(TAG, "[takePictureByBuffer] frame=" + frameData);
        final LiveMakeupSession.PictureResult result = makeupCamera.getSession().takePicture(!isFrontCamera,
                flipForFrontCamera, false, continueCapture, needOriginal, frameData);
        lookTracker.onSkinSmoothApplied(makeupCamera.getSession().getSkinSmoothLevel());
        return result;
    }

    /**
     * Reads the active effects from the engine state on the camera's queue and returns them as
     * IDs. The task and its optional mapping step are chained before the task is posted, all
     * inside defer, so posting waits for subscription. Non-slider IDs come first, then face
     * contour IDs sorted by intensity, then slider IDs.
     */
    void getEffectIds(final MakeupCam.EffectIdCallback callback)
    {
        PerfectLib.checkMainThread();
        checkNotReleased();
        ObjectUtils.requireNonNull(callback, "effectIdCallback can't be null");
        final boolean mappingEnabled = ProductMappingUtility.getEnabled();
        final Disposable disposable = Single.<Object>defer(() -> {
                    final ListenableFutureTask<List<EffectId>> effectIdsTask = ListenableFutureTask.create(() -> {
                        final ImmutableList.Builder<EffectId> builder = ImmutableList.builder();
                        final MakeupEngineState state = MakeupEngineState.getInstance();
                        final List<EffectId> contourIds = new LinkedList<>();
                        for (final MakeupEffect effect : MakeupEffect.values())
                        {
                            // An effect is reported when its type is a feature type, it is active
                            // for this subtype, and it is not a slider; sliders are appended
                            // separately.
                            if (CameraController.FEATURE_TYPES.contains(effect.makeupType)
                                    && state.isFeatureActive(effect.makeupType, effect.subType)
                                    && !CameraController.SLIDER_TYPES.contains(effect.makeupType))
                            {
                                if (effect.makeupType == MakeupType.FACE_CONTOUR)
                                {
                                    contourIds.addAll(createEffectIds(state, effect));
                                }
                                else
                                {
                                    builder.addAll(createEffectIds(state, effect));
                                }
                            }
                        }
                        if (!contourIds.isEmpty())
                        {
                            // Sorted ascending by the contour helper's intensity for each subtype;
                            // the comparator subtracts, so a subtype at 30 comes before one at 70.
                            Collections.sort(contourIds,
                                    (first, second) -> FaceContourHelper.getIntensity(first.type.subType)
                                            - FaceContourHelper.getIntensity(second.type.subType));
                            builder.addAll(contourIds);
                        }
                        appendSliderEffectIds(builder);
                        return builder.build();
                    });
                    // With mapping on, the IDs are mapped on the AsyncTask pool after the camera
                    // task completes.
                    final ListenableFuture<List<EffectId>> effectIdsFuture = mappingEnabled
                            ? Futures.transform(effectIdsTask, ProductMappingUtility::mapEffectIds,
                                    AsyncTask.THREAD_POOL_EXECUTOR)
                            : effectIdsTask;
                    makeupCamera.post(effectIdsTask);
                    return RxFutures.toSingle(effectIdsFuture, ThreadPools.ANY);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(effectIds -> {
                    Logger.debug(TAG, "getEffectIds success");
                    callback.onSuccess((List<EffectId>) effectIds);
                }, throwable -> {
                    Logger.error(TAG, "getEffectIds failed", throwable);
                    callback.onFailure(throwable);
                });
        disposables.add(disposable);
    }

    /**
     * Turns one active effect into zero or one ID, or one ID per color for hair dye. A valid sku
     * set ID short-circuits into an ID holding only the sku set, colors, intensities and effect
     * config. Otherwise the GUIDs are gathered per type, normalized with orInvalid, patched when
     * both product and SKU are "N/A", and, for eye lashes, checked against the SKU's subtype.
     */
    private static List<EffectId> createEffectIds(final MakeupEngineState state, final MakeupEffect effect)
    {
        final MakeupType makeupType = effect.makeupType;
        final String sourceGuid = EffectId.orInvalid(state.getSecondaryId(makeupType));
        final Pair<List<ArgbColor>, List<Integer>> colorsAndIntensities = getColorsAndIntensities(state, effect);
        final List<ArgbColor> colors = colorsAndIntensities.first;
        final List<Integer> intensities = colorsAndIntensities.second;
        if (SkuSetUnit.isValidSkuSetId(sourceGuid))
        {
            return Collections.singletonList(EffectId.builderFor(effect).setSkuSetGuid(sourceGuid).setColors(colors)
                    .setIntensities(intensities).setConfig(getEffectConfig(state, effect)).build());
        }
        final String productGuid;
        final String skuGuid;
        final String paletteGuid;
        final String patternGuid;
        // Face contour GUIDs come from FaceContourHelper for the effect's subtype.
        if (makeupType == MakeupType.FACE_CONTOUR)
        {
            productGuid = FaceContourHelper.getSettingName(effect.subType);
            skuGuid = FaceContourHelper.getSettingColor(effect.subType);
            paletteGuid = FaceContourHelper.getSettingIcon(effect.subType);
            patternGuid = FaceContourHelper.getSettingDescription(effect.subType);
        }
        else if (makeupType == MakeupType.EYE_SHADOW)
        {
            final StyleSettings payload = (StyleSettings) state.getObject(makeupType);
            productGuid = state.getTertiaryId(makeupType);
            skuGuid = state.getPaletteId(makeupType);
            // The sub-item GUID comes from the palette ID of the payload's first color pattern, or
            // is empty when the engine holds no payload.
            paletteGuid = payload != null ? ((StyleSettings.ColorPattern) payload.getSettings().get(0)).getPaletteId() : "";
            patternGuid = state.getPatternId(makeupType);
        }
        else if (makeupType == MakeupType.LIP_LINER)
        {
            final LipLinerPayload payload = (LipLinerPayload) state.getObject(makeupType);
            productGuid = state.getTertiaryId(makeupType);
            skuGuid = state.getPaletteId(makeupType);
            paletteGuid = payload != null ? ((LipLinerPayload.LipLinerPattern) payload.getColors().get(0)).getPaletteId() : "";
            patternGuid = state.getPatternId(makeupType);
        }
        else
        {
            // Hair dye without a sku set expands into one ID per color.
            if (makeupType == MakeupType.HAIR_DYE)
            {
                return createHairDyeEffectIds(state, effect);
            }
            productGuid = state.getTertiaryId(makeupType);
            skuGuid = state.getPaletteId(makeupType);
            // Pattern-major types put the sub-palette in this slot and other types put the
            // pattern; the pattern slot is "N/A" for all of these types.
            paletteGuid = EffectTypes.isPatternMajor(makeupType)
                    ? state.getSubPaletteId(makeupType) : state.getPatternId(makeupType);
            patternGuid = "N/A";
        }
        final String normalizedProductGuid = EffectId.orInvalid(productGuid);
        String normalizedSkuGuid = EffectId.orInvalid(skuGuid);
        final String normalizedPaletteGuid = EffectId.orInvalid(paletteGuid);
        final String normalizedPatternGuid = EffectId.orInvalid(patternGuid);
        // When both the normalized product and SKU are "N/A", the SKU slot falls back to the
        // sub-palette ID for types that are not pattern-major, or to the pattern ID for
        // pattern-major ones, and stays "N/A" if that ID is empty.
        if ("N/A".equals(normalizedProductGuid) && "N/A".equals(normalizedSkuGuid))
        {
            final String fallbackGuid;
            if (!EffectTypes.isPatternMajor(makeupType))
            {
                fallbackGuid = state.getSubPaletteId(makeupType);
            }
            else
            {
                fallbackGuid = state.getPatternId(makeupType);
            }
            normalizedSkuGuid = TextUtils.isEmpty(fallbackGuid) ? "N/A" : fallbackGuid;
        }
        // An eye lash ID is kept only when its SKU exists and the SKU's subtype resolves to this
        // exact effect, so each lash SKU yields an ID only from its matching effect.
        if (makeupType == MakeupType.EYE_LASHES)
        {
            final Optional<SkuRecord> sku = SkuDao.findByGuid(YmkDatabase.getReadableDatabase2(), normalizedSkuGuid);
            if (!sku.isPresent())
            {
                return Collections.emptyList();
            }
            if (MakeupEffect.fromModeAndSubType(makeupType, ItemSubType.of(makeupType, sku.get().getFeatureSubtype())) != effect)
            {
                return Collections.emptyList();
            }
        }
        return Collections.singletonList(EffectId.builderFor(effect).setSkuSetGuid(sourceGuid)
                .setProductGuid(normalizedProductGuid).setSkuGuid(normalizedSkuGuid)
                .setSubItemGuid(normalizedPaletteGuid).setSubSubItemGuid(normalizedPatternGuid).setColors(colors)
                .setIntensities(intensities).build());
    }

    /**
     * Only hair dye has a non-default config. Brightness 0.759 gives 75.9, which the cast
     * truncates to blend strength 75. A missing payload falls back to the default, with a warning.
     */
    private static EffectConfig getEffectConfig(final MakeupEngineState state, final MakeupEffect effect)
    {
        Logger.debug(TAG, "getEffectConfig::makeupEffect=" + effect);
        if (effect.makeupType == MakeupType.HAIR_DYE)
        {
            final HairDyePayload payload = (HairDyePayload) state.getObject(effect.makeupType);
            if (payload == null)
            {
                Logger.warn(TAG, "getEffectConfig::payload is null.");
                return EffectConfig.DEFAULT;
            }
            return EffectConfig.builder()
                    .setHairDye(HairDyeEffectConfig.builder()
                            .setBlendStrength((int) (payload.getBrightness() * 100.0F))
                            .setCoverageRatio(payload.getContrast()).build()).build();
        }
        return EffectConfig.DEFAULT;
    }

    /**
     * Returns the colors and a parallel list of their intensities for an active effect, or two
     * empty lists when the effect is inactive or has no colors. Example: colors with intensities
     * 30 and 60 give [30, 60].
     */
    private static Pair<List<ArgbColor>, List<Integer>> getColorsAndIntensities(final MakeupEngineState state,
            final MakeupEffect effect)
    {
        if (state.isFeatureActive(effect.makeupType, effect.subType))
        {
            final List<ArgbColor> colors;
            if (effect.makeupType == MakeupType.FACE_CONTOUR)
            {
                colors = FaceContourHelper.getSettingItems(effect.subType);
            }
            else
            {
                colors = state.getColors(effect.makeupType);
            }
            if (CollectionUtils.isEmpty((Collection) colors))
            {
                return Pair.create(Collections.emptyList(), Collections.emptyList());
            }
            final List<Integer> intensities = new ArrayList<>();
            for (int index = 0; index < colors.size(); index++)
            {
                intensities.add(Integer.valueOf(colors.get(index).getIntensity()));
            }
            return Pair.create(colors, intensities);
        }
        return Pair.create(Collections.emptyList(), Collections.emptyList());
    }

    /**
     * Rebuilds one ID per hair dye color, reading the product GUID from each payload color's label
     * and the SKU GUID from its category, where buildHairDyeResult stored them. Engine colors and
     * payload colors must be non-empty and equal in number, otherwise no IDs are returned and a
     * warning is logged; all IDs share one config rebuilt from the payload.
     */
    private static List<EffectId> createHairDyeEffectIds(final MakeupEngineState state, final MakeupEffect effect)
    {
        final HairDyePayload payload = (HairDyePayload) state.getObject(effect.makeupType);
        if (payload == null)
        {
            Logger.warn(TAG, "createHairDyeEffectId::payload is null.");
            return Collections.emptyList();
        }
        final String patternGuid = EffectId.orInvalid(state.getPatternId(effect.makeupType));
        final List<ArgbColor> colors = state.getColors(effect.makeupType);
        final List<HairDyePayload.HairDyeColor> payloadColors = payload.getColors();
        if (!CollectionUtils.isEmpty((Collection) colors) && !CollectionUtils.isEmpty((Collection) payloadColors))
        {
            if (CollectionUtils.size(colors) != CollectionUtils.size(payloadColors))
            {
                Logger.warn(TAG, "createHairDyeEffectId::color list size is different.");
                return Collections.emptyList();
            }
            final EffectConfig effectConfig = EffectConfig.builder()
                    .setHairDye(HairDyeEffectConfig.builder()
                            .setBlendStrength((int) (payload.getBrightness() * 100.0F))
                            .setCoverageRatio(payload.getContrast()).build()).build();
            final ImmutableList.Builder<EffectId> builder = ImmutableList.builderWithExpectedSize(colors.size());
            for (int index = 0; index < colors.size(); index++)
            {
                final ArgbColor color = colors.get(index);
                final HairDyePayload.HairDyeColor payloadColor = payloadColors.get(index);
                builder.add(EffectId.builderFor(effect).setProductGuid(payloadColor.getLabel())
                        .setSkuGuid(payloadColor.getCategory()).setSubItemGuid(patternGuid)
                        .setColors(Collections.singletonList(color))
                        .setIntensities(Collections.singletonList(Integer.valueOf(color.getIntensity())))
                        .setConfig(effectConfig).build());
            }
            return builder.build();
        }
        Logger.warn(TAG, "createHairDyeEffectId::color list is empty.");
        return Collections.emptyList();
    }

    /**
     * Adds skin smoother only for a positive level, and adds face reshaper and eye enlarger only
     * when their intensity is neither 0 nor -1000.
     */
    private void appendSliderEffectIds(final ImmutableList.Builder<EffectId> builder)
    {
        final int skinSmoothLevel = makeupCamera.getSession().getSkinSmoothLevel();
        if (skinSmoothLevel > 0)
        {
            builder.add(new EffectId(MakeupType.SKIN_SMOOTHER, Collections.singletonList(skinSmoothLevel)));
        }
        final int faceReshape = MakeupEngineState.getInstance().getIntensity(MakeupType.FACE_RESHAPER);
        if (faceReshape != 0 && faceReshape != -1000)
        {
            builder.add(new EffectId(MakeupType.FACE_RESHAPER, Collections.singletonList(faceReshape)));
        }
        final int eyeEnlarge = MakeupEngineState.getInstance().getIntensity(MakeupType.EYE_ENLARGER);
        if (eyeEnlarge != 0 && eyeEnlarge != -1000)
        {
            builder.add(new EffectId(MakeupType.EYE_ENLARGER, Collections.singletonList(eyeEnlarge)));
        }
    }

    /**
     * Builds IDs the same way as getEffectIds, but without contour sorting or slider IDs, and
     * drops IDs whose sku set and product GUIDs are both "N/A". The IDs are then turned into
     * product IDs. The futures are chained at call time, but the task is posted only when defer
     * runs at subscription.
     */
    void getProductIds(final MakeupCam.ProductIdCallback callback)
    {
        PerfectLib.checkMainThread();
        checkNotReleased();
        ObjectUtils.requireNonNull(callback, "callback can't be null");
        final boolean mappingEnabled = ProductMappingUtility.getEnabled();
        final ListenableFutureTask<List<EffectId>> effectIdsTask = ListenableFutureTask.create(() -> {
            final ImmutableList.Builder<EffectId> builder = ImmutableList.builder();
            final MakeupEngineState state = MakeupEngineState.getInstance();
            for (final MakeupEffect effect : MakeupEffect.values())
            {
                if (CameraController.FEATURE_TYPES.contains(effect.makeupType)
                        && state.isFeatureActive(effect.makeupType, effect.subType)
                        && !CameraController.SLIDER_TYPES.contains(effect.makeupType))
                {
                    for (final EffectId id : createEffectIds(state, effect))
                    {
                        if ("N/A".equals(id.skuSetGuid) && "N/A".equals(id.productGuid))
                        {
                            continue;
                        }
                        builder.add(id);
                    }
                }
            }
            return builder.build();
        });
        final ListenableFuture<List<EffectId>> effectIdsFuture = mappingEnabled
                ? Futures.transform(effectIdsTask, ProductMappingUtility::mapEffectIds, AsyncTask.THREAD_POOL_EXECUTOR)
                : effectIdsTask;
        final ListenableFuture<List<ProductId>> productIdsFuture = Futures.transform(effectIdsFuture, effectIds -> {
            final ImmutableList.Builder<ProductId> builder = ImmutableList.builder();
            for (final EffectId id : (List<EffectId>) ObjectUtils.requireNonNull(effectIds))
            {
                // An ID with a sku set expands into the product IDs of that set; every other ID
                // becomes one ProductId.
                if (!"N/A".equals(id.skuSetGuid))
                {
                    builder.addAll(ApplyEffectUtility.getProductIds(id));
                    continue;
                }
                builder.add(new ProductId(id));
            }
            return builder.build();
        }, AsyncTask.THREAD_POOL_EXECUTOR);
        // With no subscribeOn, defer and the post run on the calling main thread.
        final Disposable disposable = Single.<Object>defer(() -> {
                    makeupCamera.post(effectIdsTask);
                    return RxFutures.toSingle(productIdsFuture, ThreadPools.ANY);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(productIds -> {
                    Logger.debug(TAG, "[getProductIds] success");
                    callback.onSuccess((List<ProductId>) productIds);
                }, throwable -> {
                    if (throwable instanceof CanceledException)
                    {
                        Logger.info(TAG, "[getProductIds] task canceled.", throwable);
                    }
                    else
                    {
                        Logger.error(TAG, "[getProductIds] failed", throwable);
                        callback.onFailure(throwable);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Requires a worker thread and a callback, and picks the encoder's width and height from the
     * screen orientation and the combined camera and display rotation.
     */
    void startRecording(final String outputPath, final int width, final int height, final int bitRate,
            final int frameRate, final MakeupCam.VideoCallback callback)
    {
        PerfectLib.checkWorkerThread();
        checkNotReleased();
        ObjectUtils.requireNonNull(callback, "videoCallback can't be null.");
        // 2 is Configuration.ORIENTATION_LANDSCAPE.
        final boolean isLandscape = PfCommon.getContext().getResources().getConfiguration().orientation == 2;
        final int displayRotation = getDisplayRotation();
        // The sum is reduced modulo 180: camera 270 with display 90 gives 0, and camera 90 with
        // display 0 gives 90.
        final int rotation = (makeupCamera.getSession().getCameraOrientation() + displayRotation) % 180;
        // Traced through the branches, the encoder gets (height, width) when the rotation is 0 and
        // (width, height) otherwise, in both orientations.
        if (isLandscape && rotation == 0 || !isLandscape && rotation != 0)
        {
            if (isLandscape)
            {
                videoEncoder.startRecording(outputPath, height, width, bitRate, frameRate);
            }
            else
            {
                videoEncoder.startRecording(outputPath, width, height, bitRate, frameRate);
            }
        }
        else if (!isLandscape)
        {
            videoEncoder.startRecording(outputPath, height, width, bitRate, frameRate);
        }
        else
        {
            videoEncoder.startRecording(outputPath, width, height, bitRate, frameRate);
        }
        // The listener is set after recording starts and wraps this instance together with the
        // callback.
        videoEncoder.setListener(new VideoEventListener(this, callback));
    }

    /**
     * Converts the default display's rotation to degrees.
     */
    private static int getDisplayRotation()
    {
        final int degrees;
        // "window" is Context.WINDOW_SERVICE; Surface rotations 1, 2 and 3 become 90, 180 and 270
        // degrees, and any other value becomes 0.
        switch (((WindowManager) ObjectUtils.requireNonNull(PfCommon.getContext().getSystemService("window"),
                "Can't get WINDOW_SERVICE.")).getDefaultDisplay().getRotation())
        {
            case 1:
                degrees = 90;
                break;
            case 2:
                degrees = 180;
                break;
            case 3:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }
        return degrees;
    }

    void stopRecording()
    {
        PerfectLib.checkWorkerThread();
        checkNotReleased();
        stopRecordingInternal();
    }

    /**
     * Skips the release check, so the release task can stop recording after releaseTask is already
     * set, at a point where stopRecording would throw.
     */
    final void stopRecordingInternal()
    {
        PerfectLib.checkWorkerThread();
        videoEncoder.stopRecording();
    }

    /**
     * No thread check is made; this throws if the session has no live filter. setEffectStrength
     * below works the same way.
     */
    void setEffectEnabled(final boolean enabled)
    {
        checkNotReleased();
        ObjectUtils.requireNonNull(makeupCamera.getSession().getLiveFilter()).setEnabled(enabled);
    }

    void setEffectStrength(final float strength)
    {
        checkNotReleased();
        ObjectUtils.requireNonNull(makeupCamera.getSession().getLiveFilter()).setStrength(strength);
    }

    /**
     * Rejects a negative duration but accepts any offset; only requests started after this call
     * pick up the new values.
     */
    void setVideoTiming(final int durationMs, final int timeOffsetMs)
    {
        PerfectLib.checkMainThread();
        checkNotReleased();
        Preconditions.checkArgument(durationMs >= 0, "durationInMS can't less than 0");
        this.durationMs = durationMs;
        this.timeOffsetMs = timeOffsetMs;
    }

    /**
     * Builders are created on the camera queue, where MakeupEngineState is read, and the built configs
     * are then applied as one composite.
     */
    void setIntensities(final Map<MakeupEffect, int[]> intensities, final MakeupCam.Callback callback)
    {
        PerfectLib.checkMainThread();
        checkNotReleased();
        ObjectUtils.requireNonNull(intensities, "intensities can't be null");
        final MakeupCam.Callback callbackCpy = orNopCallback(callback);
        Logger.debug(TAG, "setIntensities::intensities=" + intensities);
        // The task is posted to the camera right away rather than at subscription, so the state is
        // read even if the subscription is disposed before the task completes.
        final ListenableFutureTask<List<CameraController.Builder>> task = ListenableFutureTask.create(
                () -> createIntensityBuilders(intensities));
        makeupCamera.post(task);
        // On the io pool, each builder is built into a config and all configs are applied as one
        // composite; this path takes no apply number.
        final Disposable disposable = Single.defer(() -> RxFutures.toSingle(task, ThreadPools.ANY))
                .observeOn(Schedulers.io())
                .map(builders -> new CameraController.CompositeConfig(Collections2.transform(builders,
                        builder -> ObjectUtils.requireNonNull(builder).build())))
                .flatMap(compositeConfig -> RxFutures.toSingle(makeupCamera.applyConfig(compositeConfig), ThreadPools.ANY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> {
                    Logger.debug(TAG, "[setIntensities] complete");
                    callbackCpy.onSuccess();
                }, throwable -> {
                    if (throwable instanceof CanceledException)
                    {
                        Logger.info(TAG, "[setIntensities] task canceled.", throwable);
                    }
                    else
                    {
                        Logger.error(TAG, "[setIntensities] failed", throwable);
                        callbackCpy.onFailure(throwable);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Walks the requested effects in the map's iteration order and returns builders based on the
     * camera state. Types that are neither enabled nor sliders are skipped, and only the first eye
     * lash entry that yields a builder is used. Sliders take their first value as payload,
     * highlight and contour fold into one shared contour builder that is added last, and other
     * types get their colors with new intensities.
     */
    private List<CameraController.Builder> createIntensityBuilders(final Map<MakeupEffect, int[]> intensities)
    {
        final List<CameraController.Builder> builders = new ArrayList<>();
        final MakeupEngineState state = MakeupEngineState.getInstance();
        HighlightContourSettings.Builder contourBuilder = null;
        boolean eyeLashesAdded = false;
        for (final Map.Entry<MakeupEffect, int[]> entry : intensities.entrySet())
        {
            final MakeupEffect key = entry.getKey();
            final MakeupType makeupType = key.makeupType;
            if (!state.isFeatureEnabled(makeupType) && !CameraController.SLIDER_TYPES.contains(makeupType)
                    || makeupType == MakeupType.EYE_LASHES && eyeLashesAdded)
            {
                continue;
            }
            final int[] values = entry.getValue();
            // A slider with null or empty values is skipped.
            if (CameraController.SLIDER_TYPES.contains(makeupType))
            {
                if (values != null && values.length > 0)
                {
                    builders.add(makeupCamera.getState().builder(makeupType)
                            .setPayload(Integer.valueOf(values[0])));
                }
                continue;
            }
            if (makeupType == MakeupType.FACE_CONTOUR)
            {
                switch (key.subType)
                {
                    case HIGHLIGHT:
                    case CONTOUR:
                        // Face contour subtypes other than HIGHLIGHT and CONTOUR are ignored.
                        contourBuilder = FaceContourHelper.getPayloadBuilder(key.subType, values, contourBuilder);
                        continue;
                    default:
                        continue;
                }
            }
            final List colors = state.getColors(makeupType);
            final Collection updatedColors = new ArrayList<>();
            if (colors != null && values != null)
            {
                // Only as many intensities as both lists allow are replaced. Three colors with
                // [10, 20] change the first two and keep the third; with [10, 20, 30, 40] the last
                // value is ignored.
                int index = Math.min(colors.size(), values.length);
                for (int colorIndex = 0; colorIndex < index; colorIndex++)
                {
                    final ArgbColor color = new ArgbColor((ArgbColor) colors.get(colorIndex));
                    color.setIntensity(values[colorIndex]);
                    updatedColors.add(color);
                }
                for (; index < colors.size(); index++)
                {
                    updatedColors.add(colors.get(index));
                }
                // An animated payload has its timing reset to 0 and 0 on the object the engine
                // state holds; hair dye gets a new payload carrying the given intensities.
                Object payload = state.getObject(makeupType);
                if (payload instanceof AnimatedPayload)
                {
                    ((AnimatedPayload) payload).setTiming(0, 0);
                }
                else if (payload instanceof HairDyePayload)
                {
                    final HairDyePayload hairDyePayload = (HairDyePayload) payload;
                    payload = new HairDyePayload.Builder().copyWithIntensities(hairDyePayload, values).build();
                }
                builders.add(makeupCamera.getState().builder(makeupType)
                        .setPatternGuid(state.getPatternId(makeupType)).setPaletteGuid(state.getSubPaletteId(makeupType))
                        .setColors(updatedColors).setPayload(payload).setSourceGuid(state.getSecondaryId(makeupType))
                        .setProductGuid(state.getTertiaryId(makeupType)).setSkuGuid(state.getPaletteId(makeupType))
                        .setIntensity(state.getIntensity(makeupType)));
                // Eye lashes are flagged only after a builder is added, so an entry without colors
                // does not block a later eye lash entry.
                if (makeupType == MakeupType.EYE_LASHES)
                {
                    eyeLashesAdded = true;
                }
            }
        }
        // Highlight and contour requests become one face contour config.
        if (contourBuilder != null)
        {
            final HighlightContourSettings payload = contourBuilder.build();
            builders.add(makeupCamera.getState().builder(MakeupType.FACE_CONTOUR).setPayload(payload));
        }
        return builders;
    }

    /**
     * Reports the engine's intensities on the main thread; the callback is required.
     */
    void getIntensities(final MakeupCam.IntensitiesCallback callback)
    {
        PerfectLib.checkMainThread();
        checkNotReleased();
        final MakeupCam.IntensitiesCallback callbackCpy = ObjectUtils.requireNonNull(callback,
                "intensitiesCallback can't be null");
        Logger.debug(TAG, "getIntensities");
        final Disposable disposable = queryIntensities()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(intensities -> {
                    Logger.debug(TAG, "[getIntensities] complete");
                    callbackCpy.onSuccess(intensities);
                }, throwable -> {
                    if (throwable instanceof CanceledException)
                    {
                        Logger.info(TAG, "[getIntensities] task canceled.", throwable);
                    }
                    else
                    {
                        Logger.error(TAG, "[getIntensities] failed", throwable);
                        callbackCpy.onFailure(throwable);
                    }
                });
        disposables.add(disposable);
    }

    Object getExtraFilter()
    {
        checkNotReleased();
        return extraFilter;
    }

    /**
     * Posts the task to the camera as soon as it is called and wraps the task's future as a
     * Single.
     */
    private Single<Map<MakeupEffect, int[]>> queryIntensities()
    {
        final ListenableFutureTask<Map<MakeupEffect, int[]>> task = createIntensitiesTask();
        makeupCamera.post(task);
        return RxFutures.toSingle(task, ThreadPools.ANY);
    }

    /**
     * On the camera queue, records each enabled effect's color intensities, keyed by effect. Eye
     * lashes are keyed by the effect their SKU resolves to and recorded once. HIGHLIGHT_CONTOUR is
     * skipped, and effects without colors get no entry. Slider values are added last.
     */
    private ListenableFutureTask<Map<MakeupEffect, int[]>> createIntensitiesTask()
    {
        return ListenableFutureTask.create(() -> {
            final Map<MakeupEffect, int[]> intensities = new EnumMap<>(MakeupEffect.class);
            final MakeupEngineState state = MakeupEngineState.getInstance();
            final MakeupEffect[] effects = MakeupEffect.values();
            boolean eyeLashesAdded = false;
            for (final MakeupEffect effect : effects)
            {
                // The test is isFeatureEnabled, not isFeatureActive as in getEffectIds; after one
                // eye lash entry, other eye lash effects are skipped.
                if (state.isFeatureEnabled(effect.makeupType)
                        && (effect.makeupType != MakeupType.EYE_LASHES || !eyeLashesAdded))
                {
                    EffectId eyeLashesId = null;
                    // An eye lash effect with no matching ID is skipped without setting the flag,
                    // so a later eye lash effect can still be recorded.
                    if (effect.makeupType == MakeupType.EYE_LASHES)
                    {
                        final List<EffectId> ids = createEffectIds(state, effect);
                        if (ids.isEmpty())
                        {
                            continue;
                        }
                        eyeLashesId = ids.get(0);
                    }
                    final List<ArgbColor> colors;
                    // Contour subtypes read their own layer from FaceContourHelper; every other
                    // effect reads the engine's colors.
                    switch (effect.subType)
                    {
                        case HIGHLIGHT:
                            colors = FaceContourHelper.toSettingList(FaceContourHelper.getHighlightSetting());
                            break;
                        case CONTOUR:
                            colors = FaceContourHelper.toSettingList(FaceContourHelper.getContourSetting());
                            break;
                        case HIGHLIGHT_CONTOUR:
                            continue;
                        default:
                            colors = state.getColors(effect.makeupType);
                            break;
                    }
                    if (!CollectionUtils.isEmpty((Collection) colors))
                    {
                        final int[] values = new int[colors.size()];
                        for (int index = 0; index < values.length; index++)
                        {
                            values[index] = colors.get(index).getIntensity();
                        }
                        intensities.put(eyeLashesId != null ? eyeLashesId.type : effect, values);
                        if (effect.makeupType == MakeupType.EYE_LASHES)
                        {
                            ObjectUtils.requireNonNull(eyeLashesId);
                            intensities.put(eyeLashesId.type, values);
                            eyeLashesAdded = true;
                        }
                        else
                        {
                            intensities.put(effect, values);
                        }
                    }
                }
            }
            appendSliderIntensities(intensities);
            return intensities;
        });
    }

    /**
     * Adds three entries on every call, replacing any earlier values for these keys. Skin smooth
     * is clamped to at least 0. Face reshaper and eye enlarger are reported as 0 when disabled or
     * when their intensity is 0 or -1000, and as their intensity otherwise.
     */
    private void appendSliderIntensities(final Map<MakeupEffect, int[]> intensities)
    {
        final int skinSmoothLevel = makeupCamera.getSession().getSkinSmoothLevel();
        final int skinSmooth = skinSmoothLevel <= 0 ? 0 : skinSmoothLevel;
        intensities.put(MakeupEffect.SKIN_SMOOTH, new int[]{skinSmooth});
        final boolean hasFaceReshape = MakeupEngineState.getInstance().isFeatureEnabled(MakeupType.FACE_RESHAPER);
        final int faceReshapeValue = MakeupEngineState.getInstance().getIntensity(MakeupType.FACE_RESHAPER);
        final int faceReshape = !hasFaceReshape || faceReshapeValue == 0 || faceReshapeValue == -1000
                ? 0 : faceReshapeValue;
        intensities.put(MakeupEffect.fromModeAndSubType(MakeupType.FACE_RESHAPER, ItemSubType.NONE), new int[]{faceReshape});
        final boolean hasEyeEnlarge = MakeupEngineState.getInstance().isFeatureEnabled(MakeupType.EYE_ENLARGER);
        final int eyeEnlargeValue = MakeupEngineState.getInstance().getIntensity(MakeupType.EYE_ENLARGER);
        final int eyeEnlarge = !hasEyeEnlarge || eyeEnlargeValue == 0 || eyeEnlargeValue == -1000
                ? 0 : eyeEnlargeValue;
        intensities.put(MakeupEffect.fromModeAndSubType(MakeupType.EYE_ENLARGER, ItemSubType.NONE), new int[]{eyeEnlarge});
    }

    /**
     * Reads the face count and rectangles under the session lock so that both describe the same
     * frame.
     */
    MakeupCam.FrameInfo getFrameInfo(final int flags)
    {
        checkNotReleased();
        final MakeupCam.FrameInfo info = new MakeupCam.FrameInfo();
        final LiveMakeupSession session = makeupCamera.getSession();
        synchronized (session.lock)
        {
            info.faceCount = session.faceCount;
            // Bit 0 requests the face rectangles.
            if ((flags & 1) == 1)
            {
                fillFaceRects(info);
            }
            return info;
        }
    }

    /**
     * Normalizes each face rectangle to the range 0 to 1 and then turns it by the difference
     * between the frame and display rotations. Example: for a 640×480 frame at rotation 0, left 64
     * becomes 0.1.
     */
    private void fillFaceRects(final MakeupCam.FrameInfo info)
    {
        final LiveMakeupSession session = makeupCamera.getSession();
        final int faceCount = session.faceCount;
        // One rectangle slot per detected face; a face count of 0 gives an empty array.
        info.faceRect = new RectF[faceCount];
        for (int index = 0; index < faceCount; index++)
        {
            if (session.frameRotation % 180 == 0)
            {
                info.faceRect[index] = new RectF((float) session.faceRects[index].left / session.frameWidth,
                        (float) session.faceRects[index].top / session.frameHeight,
                        (float) session.faceRects[index].right / session.frameWidth,
                        (float) session.faceRects[index].bottom / session.frameHeight);
            }
            else
            {
                // For frames turned a quarter, the axes swap: x is divided by the frame height and
                // y by the frame width.
                info.faceRect[index] = new RectF((float) session.faceRects[index].left / session.frameHeight,
                        (float) session.faceRects[index].top / session.frameWidth,
                        (float) session.faceRects[index].right / session.frameHeight,
                        (float) session.faceRects[index].bottom / session.frameWidth);
            }
            // Differences of ±90, ±180 and ±270 change the rectangle (270 turns like -90 and -270
            // like 90). A difference of 0 leaves the normalized values as they are.
            final int rotationDiff = session.frameRotation - session.displayRotation;
            // A difference of -180 skips the inner checks and reaches the flip at the end, like
            // 180 does.
            if (rotationDiff != -180)
            {
                if (rotationDiff == -90 || rotationDiff == 270)
                {
                    // At -90 or 270, (l, t, r, b) becomes (1-b, l, 1-t, r). Example:
                    // (0.1, 0.2, 0.3, 0.4) becomes (0.6, 0.1, 0.8, 0.3).
                    info.faceRect[index] = new RectF(1.0F - info.faceRect[index].bottom, info.faceRect[index].left,
                            1.0F - info.faceRect[index].top, info.faceRect[index].right);
                    continue;
                }
                if (rotationDiff == 90 || rotationDiff == -270)
                {
                    // At 90 or -270, (l, t, r, b) becomes (t, 1-r, b, 1-l). Example:
                    // (0.1, 0.2, 0.3, 0.4) becomes (0.2, 0.7, 0.4, 0.9).
                    info.faceRect[index] = new RectF(info.faceRect[index].top, 1.0F - info.faceRect[index].right,
                            info.faceRect[index].bottom, 1.0F - info.faceRect[index].left);
                    continue;
                }
                if (rotationDiff != 180)
                {
                    continue;
                }
            }
            // A half turn mirrors both axes: (0.1, 0.2, 0.3, 0.4) becomes (0.7, 0.6, 0.9, 0.8).
            info.faceRect[index] = new RectF(1.0F - info.faceRect[index].right, 1.0F - info.faceRect[index].bottom,
                    1.0F - info.faceRect[index].left, 1.0F - info.faceRect[index].top);
        }
    }

    /**
     * Disposes the collected subscriptions, shuts both executors down so they accept no new work,
     * closes the session, and unregisters the instance so the constructor accepts a new one.
     */
    void releaseInternal()
    {
        cancelAllTasks();
        downloadExecutor.shutdown();
        applyExecutor.shutdown();
        makeupCamera.getSession().close();
        PerfectLib.activeTasks.remove(this);
    }

    /**
     * An instance counts as released as soon as a release task exists, so methods fail once
     * release is requested, before teardown finishes.
     */
    private void checkNotReleased()
    {
        if (releaseTask.get() != null)
        {
            throw new IllegalStateException("Instance is already released.");
        }
    }

    /**
     * Creates the release task once; later calls only listen to it. The task is lazy and cached:
     * the first listenRelease subscription runs it, every listener gets the same result, and an
     * error is logged and turned into a normal result so onReleased is still called.
     */
    void release(final MakeupCam.ReleaseCallback callback)
    {
        PerfectLib.checkMainThread();
        if (releaseTask.get() != null)
        {
            Logger.debug(TAG, "Listen to existed release task.");
            listenRelease(callback);
            return;
        }
        // Runs on the main thread that subscribes in listenRelease, which the check inside
        // asserts. The session is stopped, recording is stopped on the io pool without waiting,
        // and releaseInternal tears the instance down.
        final Single<String> task = Single.fromCallable(() -> {
                    PerfectLib.checkMainThread();
                    makeupCamera.getSession().stop();
                    Completable.fromAction(this::stopRecordingInternal)
                            .subscribeOn(Schedulers.io())
                            .subscribe((CompletableObserver) RxObservers.logging());
                    releaseInternal();
                    return TAG;
                })
                .observeOn(Schedulers.io())
                .map(jobId -> {
                    // The session is destroyed on the io pool, after the main-thread steps.
                    makeupCamera.getSession().destroy();
                    return jobId;
                })
                .onErrorReturn(throwable -> {
                    Logger.error(TAG, "release failed", throwable);
                    return TAG;
                })
                .cache();
        // If another task was stored first, this one is discarded and the stored task is listened
        // to instead.
        if (releaseTask.compareAndSet(null, task))
        {
            Logger.debug(TAG, "Ready to release instance.");
        }
        else
        {
            Logger.debug(TAG, "Already has release task");
        }
        listenRelease(callback);
    }

    /**
     * onReleased runs on the main thread in doFinally, after the success log. The error branch
     * cannot be reached, because errors were already turned into a result.
     */
    private void listenRelease(final MakeupCam.ReleaseCallback callback)
    {
        final Single<String> task = releaseTask.get().observeOn(AndroidSchedulers.mainThread());
        task.doFinally(callback::onReleased).subscribe(new ConsumerSingleObserver<>(
                jobId -> Logger.debug(TAG, "Instance released."),
                throwable -> {
                    throw new AssertionError("Shouldn't get here.");
                }));
    }

    /**
     * Replaces the plugin at one position while holding the map's lock; a null plugin only removes
     * the current one.
     */
    void setPlugin(final MakeupPlugin plugin, final PluginPosition position)
    {
        ObjectUtils.requireNonNull(position, "pluginPosition can't be null");
        synchronized (pluginsByPosition)
        {
            removePlugin(position);
            if (plugin != null)
            {
                addPlugin(new PluginFilter(plugin), position);
            }
        }
    }

    /**
     * Clears every front or back plugin of the live filter, then drops this position's filter from
     * both the map and the frame listeners.
     */
    private void removePlugin(final PluginPosition position)
    {
        switch (position)
        {
            case FRONT:
                ObjectUtils.requireNonNull(makeupCamera.getSession().getLiveFilter()).clearFrontPlugins();
                break;
            case BACK:
                ObjectUtils.requireNonNull(makeupCamera.getSession().getLiveFilter()).clearBackPlugins();
                break;
            default:
                break;
        }
        final PluginFilter filter = pluginsByPosition.remove(position);
        frameListeners.removeListener(filter);
    }

    /**
     * Front plugins go through the one-argument insertFilters call and back plugins through the
     * call with false. The filter is also registered for frames, so the plugin receives camera
     * data.
     */
    private void addPlugin(final PluginFilter filter, final PluginPosition position)
    {
        switch (position)
        {
            case FRONT:
                ObjectUtils.requireNonNull(makeupCamera.getSession().getLiveFilter())
                        .insertFilters(Collections.singletonList(filter));
                break;
            case BACK:
                ObjectUtils.requireNonNull(makeupCamera.getSession().getLiveFilter())
                        .insertFilters(Collections.singletonList(filter), false);
                break;
            default:
                break;
        }
        pluginsByPosition.put(position, filter);
        frameListeners.addListener(filter);
    }

    /**
     * Forwards each GL filter callback, and each ready frame's data, to the wrapped plugin, so one
     * object serves as both render filter and frame listener.
     */
    private static final class PluginFilter extends BaseFilter
            implements FrameDispatcher.FrameListener<FrameDispatcher.Frame>
    {
        private final MakeupPlugin plugin;

        PluginFilter(final MakeupPlugin plugin)
        {
            this.plugin = plugin;
        }

        @Override
        public void onInit()
        {
            plugin.onInit();
        }

        @Override
        public void onOutputSizeChanged(final int width, final int height)
        {
            plugin.onOutputSizeChanged(width, height);
        }

        @Override
        public void onDestroy()
        {
            plugin.onDestroy();
        }

        @Override
        public void onDraw(final int textureId, final FloatBuffer cubeBuffer, final FloatBuffer textureBuffer)
        {
            plugin.onDraw(textureId, cubeBuffer, textureBuffer);
        }

        @Override
        public boolean isEnabled()
        {
            return plugin.isEnabled();
        }

        @Override
        public void onFrameReady(final FrameDispatcher.Frame frame)
        {
            plugin.onFrameReady(frame.getData());
        }
    }

    /**
     * Thrown by checkFilterReady; it is an IllegalStateException, so capture callers receive it
     * through onFailure.
     */
    private static final class GpuFilterNotReadyException extends IllegalStateException
    {
        GpuFilterNotReadyException()
        {
            super("GPU filter not ready yet.");
        }
    }

    /**
     * Sends analytics events tagged with the last applied look GUID, which is empty until a look
     * is applied and again after reset.
     */
    private static final class LookTracker
    {
        /**
         * volatile because it is written on the io pool after a look is applied and read on other
         * threads when effects or pictures are reported.
         */
        private volatile String lookGuid = "";

        private void onLookApplied(final String lookGuid)
        {
            this.lookGuid = lookGuid;
            final TryoutEvent event = new TryoutEvent(EffectFeature.Looks, TryoutEvent.TryoutPage.LIVE_CAM);
            event.setLookGuid(lookGuid);
            event.build().send();
        }

        /**
         * Builds one tryout event per applied effect, with items chosen by makeup type, and logs
         * them to the model event before sending.
         */
        private void onEffectApplied(final ApplyResult.AppliedEffect appliedEffect)
        {
            final TryoutEvent event = new TryoutEvent(appliedEffect.makeupEffect.featureCategory,
                    TryoutEvent.TryoutPage.LIVE_CAM);
            event.setLookGuid(lookGuid);
            final List<MakeupSettings.MakeupItem> items = new ArrayList<>();
            if (appliedEffect.makeupEffect.makeupType == MakeupType.FACE_CONTOUR)
            {
                // Each contour part gives one item; when the two parts have equal strength, both
                // are kept.
                for (final HighlightContourSettings.MakeupLayer part : appliedEffect.contourParts)
                {
                    items.add(LiveMakeupData.getFaceContourFeature(part));
                }
                // Report only the stronger part when highlight and contour differ.
                if (items.size() > 1)
                {
                    final MakeupSettings.ContourSetting first = (MakeupSettings.ContourSetting) items.get(0);
                    final MakeupSettings.ContourSetting second = (MakeupSettings.ContourSetting) items.get(1);
                    if (first.getStrength() > second.getStrength())
                    {
                        items.clear();
                        items.add(first);
                    }
                    else if (first.getStrength() < second.getStrength())
                    {
                        items.clear();
                        items.add(second);
                    }
                }
            }
            else if (appliedEffect.makeupEffect.makeupType == MakeupType.EYE_SHADOW)
            {
                items.add(LiveMakeupData.getEyeShadow());
            }
            else if (appliedEffect.makeupEffect.makeupType == MakeupType.LIP_LINER)
            {
                items.add(LiveMakeupData.getLipLiner());
            }
            else if (appliedEffect.makeupEffect.makeupType == MakeupType.HAIR_DYE)
            {
                items.add(LiveMakeupData.getHairDye());
            }
            else
            {
                items.add(LiveMakeupData.getFeature(appliedEffect.makeupEffect.makeupType));
            }
            ModelEvent.log(appliedEffect.makeupEffect.featureCategory, items, event);
            event.build().send();
        }

        /**
         * Reports the skin smoothness level of a capture as a capture event tagged with the
         * current look GUID.
         */
        private void onSkinSmoothApplied(final int level)
        {
            final MakeupSettings params = LiveMakeupData.createMakeupData();
            params.setSkinSmoothness(level);
            params.reportTo(new CaptureEvent(lookGuid));
        }

        public void reset()
        {
            lookGuid = "";
        }
    }

    /**
     * Pairs one config with the makeup type it was built for and the effects it applied;
     * mergeTransform uses the type to keep one config per type.
     */
    static class ApplyResult
    {
        /**
         * CopyOnWriteArrayList lets effects be added and read on different Rx threads without
         * locking.
         */
        final List<AppliedEffect> appliedEffects = new CopyOnWriteArrayList<>();
        final MakeupType makeupType;
        final CameraController.Config config;

        ApplyResult(final MakeupType makeupType, final CameraController.Config config)
        {
            this.makeupType = makeupType;
            this.config = config;
        }

        void add(final AppliedEffect appliedEffect)
        {
            appliedEffects.add(appliedEffect);
        }

        void addAll(final Collection<AppliedEffect> effects)
        {
            appliedEffects.addAll(effects);
        }

        static final class AppliedEffect
        {
            final MakeupEffect makeupEffect;
            final String productGuid;
            /**
             * Holds the highlight and contour layers recorded for face contour effects; every
             * other effect gets an empty list.
             */
            final List<HighlightContourSettings.MakeupLayer> contourParts;

            AppliedEffect(final MakeupEffect makeupEffect, final String productGuid)
            {
                this(makeupEffect, productGuid, Collections.emptyList());
            }

            AppliedEffect(final MakeupEffect makeupEffect, final String productGuid,
                    final List<HighlightContourSettings.MakeupLayer> contourParts)
            {
                this.makeupEffect = makeupEffect;
                this.productGuid = productGuid;
                this.contourParts = contourParts;
            }
        }
    }

    /**
     * Passes each frame to its listeners in the order they were added. ConcurrentLinkedQueue lets
     * plugins be added or removed while a frame is being dispatched, because its iteration is
     * weakly consistent and does not throw ConcurrentModificationException.
     */
    private static final class FrameListenerList implements FrameDispatcher.FrameListener<FrameDispatcher.Frame>
    {
        private final Queue<FrameDispatcher.FrameListener<? super FrameDispatcher.Frame>> listeners =
                new ConcurrentLinkedQueue<>();

        @Override
        public void onFrameReady(final FrameDispatcher.Frame frame)
        {
            for (final FrameDispatcher.FrameListener<? super FrameDispatcher.Frame> listener : listeners)
            {
                listener.onFrameReady(frame);
            }
        }

        void addListener(final FrameDispatcher.FrameListener<? super FrameDispatcher.Frame> listener)
        {
            listeners.add(listener);
        }

        boolean removeListener(final FrameDispatcher.FrameListener<? super FrameDispatcher.Frame> listener)
        {
            return listeners.remove(listener);
        }
    }
}
