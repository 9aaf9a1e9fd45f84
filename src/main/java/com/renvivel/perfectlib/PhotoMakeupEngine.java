/*
 * Edits the makeup of one still photo: it detects faces on a bitmap, lets the caller pick one
 * face, then applies looks, SKUs, effect IDs and intensity values, and returns the rendered bitmap
 * through callbacks. Public calls start on the main thread and move lookups to io or computation
 * threads. Downloads run one at a time on one single-thread executor and engine applies on
 * another. Results come back to the main thread, where the edited MakeupSettings is committed and
 * the callback runs. Each apply or download call takes a serial number from a shared counter, and
 * a step that finds a newer number throws CanceledException, which is logged but not reported. The
 * required order is detectFace, then setFace, then any apply call; release ends the instance, and
 * later guarded calls throw.
 */
package com.renvivel.perfectlib;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.Pair;

import com.renvivel.common.concurrent.ThreadPools;
import com.renvivel.common.concurrent.NamedThreadFactory;
import com.renvivel.common.guava.CallbackUtils;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.rx.RxFutures;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.IntArrayUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ApplyEffectUtility.ApplySkuInfo;
import com.renvivel.perfectlib.developermode.DeveloperModeWatermark;
import com.renvivel.perfectlib.exceptions.DetectFailedException;
import com.renvivel.perfectlib.exceptions.LookNotFoundException;
import com.renvivel.perfectlib.exceptions.MultipleInstancesException;
import com.renvivel.perfectlib.internal.CanceledException;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.jniproxy.CacheMode;
import com.renvivel.perfectlib.jniproxy.FaceRect;
import com.renvivel.perfectlib.jniproxy.ImageOrientation;
import com.renvivel.perfectlib.makeupcam.camera.CameraController;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.clflurry.ModelEvent;
import com.renvivel.perfectlib.ymk.clflurry.TryoutEvent;
import com.renvivel.perfectlib.ymk.database.mcsdk.ProductMappingDatabase;
import com.renvivel.perfectlib.ymk.database.ymk.idusage.IdUsageDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuDbHelper;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord;
import com.renvivel.perfectlib.ymk.engine.FaceInfo;
import com.renvivel.perfectlib.ymk.kernelctrl.BeautifierRequest;
import com.renvivel.perfectlib.ymk.kernelctrl.StylistController;
import com.renvivel.perfectlib.ymk.kernelctrl.VenusHelper;
import com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter.DataEditCenter;
import com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter.MakeupSettings;
import com.renvivel.perfectlib.ymk.kernelctrl.viewengine.ViewEngineHost;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.model.MakeupType;
import com.renvivel.perfectlib.ymk.model.feature.EffectFeature;
import com.renvivel.perfectlib.ymk.model.YmkModel.ArgbColor;
import com.renvivel.perfectlib.ymk.model.YmkModel.MakeupLook;
import com.renvivel.perfectlib.ymk.template.EffectTypes;
import com.renvivel.perfectlib.ymk.unit.sku.SkuSetUnit;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Iterables;
import com.google.common.primitives.Ints;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.observables.GroupedObservable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import com.renvivel.perfectlib.ymk.template.TemplateUtils;

/**
 * Only one instance may be registered at a time. The constructor adds it to PerfectLib.activeTasks
 * and the release task removes it, so a second construction before the first release finishes
 * throws MultipleInstancesException.
 */
final class PhotoMakeupEngine {

    /**
     * Wraps downloadExecutor, which has a single thread, so download steps from different calls
     * run one after another and never in parallel.
     */
    final Scheduler downloadScheduler;
    /**
     * Shut down by release, or by the constructor itself when another instance is already
     * registered.
     */
    private final ExecutorService downloadExecutor;
    /**
     * Backs applyScheduler; its one thread makes engine applies from different calls run one at a
     * time, in the order they were queued.
     */
    private final ExecutorService applyExecutor;
    /**
     * Source of download serial numbers. Each download call takes incrementAndGet, and
     * checkDownloadTask cancels any task whose number is no longer the current value.
     */
    private final AtomicInteger downloadTaskCounter;

    /**
     * The scheduler on which applyLookTransformer and createEffectTransformer make their engine
     * calls, so at most one render is being set up at any moment.
     */
    final Scheduler applyScheduler;
    /**
     * Source of apply serial numbers, shared by every apply, clear and set-intensities call. The
     * two download-and-apply calls also take a number from it, so they supersede plain applies as
     * well.
     */
    private final AtomicInteger applyTaskCounter;

    /**
     * Null until release is first called, then holds the cached release Single. assertNotReleased
     * treats any non-null value as released, even while cleanup is still running.
     */
    private final AtomicReference<Single<String>> releaseTask;
    /**
     * Faces found by detectFace. The synchronized list lets the main thread fill it while the
     * release task clears it on an io thread. setFace accepts only faces found in this list.
     */
    final List<FaceInfo> faceList;

    /**
     * Engine host of the detected photo. It is set only after detection succeeds, every apply
     * request uses it as the source buffer, and checkApplying refuses to start while it is null.
     */
    volatile ViewEngineHost originalBuffer;
    /**
     * Face chosen by setFace, which can set it once. checkApplying needs it to be non-null, and
     * the pre-pass in applyEffectRequest reads its region.
     */
    volatile FaceInfo currentFace;

    /**
     * Read by checkApplying, which refuses to start an apply while it is true.
     */
    private boolean hairDetecting;
    /**
     * Set on the main thread when a detection starts and cleared when it succeeds or fails. It
     * makes a second detectFace call fail while one is running.
     */
    boolean detectingFace;
    /**
     * Holds the Rx subscriptions started by the public calls. The release task disposes them all,
     * which stops unfinished chains before they call back.
     */
    final CompositeDisposable disposables;

    /** Guards {@link #dataEditState}. */
    private final Object lock;
    /**
     * Committed makeup state of the photo. Calls build a new MakeupSettings from it before
     * editing, and createStateTransformer swaps the edited object in only when a render succeeds,
     * so a failed or canceled task leaves it unchanged.
     */
    private MakeupSettings dataEditState;

    /**
     * Keeps the last applied look GUID and the items appended since the last render, for analytics
     * events.
     */
    final EditHistory editHistory;
    /**
     * Read from the global configuration once, at construction, and passed to every download.
     */
    final Configuration.ImageSource imageSource;
    /**
     * Cancelable of the latest download call. Each new download call cancels it before storing its
     * own. It starts as the NOP cancelable, so the first cancel has nothing to stop.
     */
    private Cancelable downloadCanceler;
    /**
     * Each call copies this into a local at its start and passes it as the request's reuse-result
     * flag, so later changes do not reach tasks already running.
     */
    private boolean useCache;
    /**
     * Together with sdkInfo.rxCacheSupported, it turns on the face re-check pre-pass in
     * applyEffectRequest.
     */
    private volatile boolean rxCacheEnabled;
    /**
     * Passed to VenusHelper.checkFaceAsync as its reuse flag.
     */
    private volatile boolean reuseFace;

    /**
     * Both executors are built before the single-instance check, which is why the failure branch
     * has to shut them down before throwing.
     */
    PhotoMakeupEngine() {
        lock = new Object();
        editHistory = new EditHistory();
        dataEditState = new MakeupSettings();
        faceList = Collections.synchronizedList(new ArrayList<>());
        disposables = new CompositeDisposable();
        downloadTaskCounter = new AtomicInteger();
        applyTaskCounter = new AtomicInteger();
        downloadCanceler = DownloadTaskCancelable.NOP;
        // Taken once here; a later change to the configuration does not affect this instance.
        imageSource = PerfectLib.configuration.imageSource;
        releaseTask = new AtomicReference<>();

        downloadExecutor = Executors.newSingleThreadExecutor(
                        NamedThreadFactory.createFixed("PhotoMakeupInternal#downloadTaskExecutor")
                );
        downloadScheduler = Schedulers.from(downloadExecutor);
        applyExecutor = Executors.newSingleThreadExecutor(
                        NamedThreadFactory.createFixed("PhotoMakeupInternal#applyTaskExecutor")
                );
        applyScheduler = Schedulers.from(applyExecutor);

        // The check comes after executor creation, so on failure the new executors are shut down
        // and the instance is never registered, and the exception leaves the constructor with
        // nothing left behind in activeTasks.
        if (!PerfectLib.activeTasks.isEmpty()) {
            downloadExecutor.shutdown();
            applyExecutor.shutdown();
            throw new MultipleInstancesException();
        }
        // The release task removes this entry; until then any further construction fails.
        PerfectLib.activeTasks.add(this);
    }

    /**
     * All reads and writes of dataEditState go through lock, so a commit on the main thread and a
     * read on a worker thread see the same reference.
     */
    private void setDataEditState(MakeupSettings dataEditState) {
        synchronized (lock) {
            this.dataEditState = dataEditState;
        }
    }

    /**
     * Returns the committed object itself. Callers that edit it wrap it in new MakeupSettings
     * first, so the committed state is not edited in place.
     */
    private MakeupSettings getDataEditState() {
        synchronized (lock) {
            return dataEditState;
        }
    }

    /**
     * Reads the face reshaper value of the committed state; appendIntensityEffect and
     * applyIntensities store that value with setEyebrowStrength. applyEffectRequest compares it
     * with the request's value to decide whether to run its pre-pass.
     */
    private int getDataEditStateRevision() {
        synchronized (lock) {
            return dataEditState.getEyebrowStrength();
        }
    }

    /**
     * A null callback becomes the NOP callback, so the code can call it without null checks.
     */
    private static PhotoMakeup.ApplyCallback nopIfNull(PhotoMakeup.ApplyCallback applyCallback) {
        return (applyCallback == null) ? PhotoMakeup.ApplyCallback.NOP : applyCallback;
    }

    /**
     * The same null-to-NOP rule, for the download-and-apply callback.
     */
    private static PhotoMakeup.DownloadAndApplyCallback nopIfNull(PhotoMakeup.DownloadAndApplyCallback callback) {
        return (callback == null) ? PhotoMakeup.DownloadAndApplyCallback.NOP : callback;
    }

    /**
     * Adapts a download-and-apply callback for the apply steps, which only take an ApplyCallback.
     */
    private static PhotoMakeup.ApplyCallback toApplyCallback(PhotoMakeup.DownloadAndApplyCallback callback) {
        return new ApplyCallbackAdapter(callback);
    }

    /**
     * Registers a ProgressSubscriptionTask on the configure result's progress future, run on any
     * thread, so that engine progress reaches applyCallback; the disposable container is passed to
     * the task along with the callback.
     */
    private static void bindCallback(
            final StylistController.ConfigureResult result,
            final PhotoMakeup.ApplyCallback applyCallback,
            final DisposableContainer disposable) {

        CallbackUtils.addCallback(
                result.progressFuture,
                new ProgressSubscriptionTask(applyCallback, disposable),
                ThreadPools.ANY
        );
    }

    /**
     * Adapts the public callback to the MakeupCam download callback type that
     * ApplyEffectUtility.downloadAndApplyLook takes.
     */
    private static MakeupCam.DownloadAndApplyCallback toDownloadCallback(PhotoMakeup.DownloadAndApplyCallback callback) {
        return new DownloadCallbackAdapter(callback);
    }

    // public APIs begin

    /**
     * Detects faces on the given Bitmap asynchronously. The detected faces are returned by
     * {@link PhotoMakeup.DetectFaceCallback#onSuccess(List)} on the main thread.
     */
    void detectFace(Bitmap photoSource, PhotoMakeup.DetectFaceCallback detectFaceCallback) {
        // Runs in three stages: a guard callable on the subscribing main thread, host creation and
        // detection on io, and the result commit on the main thread. Only one successful detection
        // is allowed per instance.
        PerfectLib.checkMainThread();
        assertNotReleased();

        final PhotoMakeup.DetectFaceCallback callback = detectFaceCallback != null
                ? detectFaceCallback : PhotoMakeup.DetectFaceCallback.NOP;
        // Holds the host created on the io thread so the error path can release it. It stays null
        // when the guard callable itself fails.
        AtomicReference<ViewEngineHost> reference = new AtomicReference<>();
        // The chain has no subscribeOn, so this callable runs synchronously on the main thread
        // inside subscribe. The two checks and the setting of detectingFace therefore happen
        // before detectFace returns.
        Disposable task = Single.fromCallable(() -> {
                    if (originalBuffer != null) {
                        throw new IllegalStateException("Face already detected.");
                    }
                    if (detectingFace) {
                        throw new IllegalStateException("Face is detecting.");
                    }
                    // Starts the PerfectLib services before any engine work.
                    initPerfectLib();
                    detectingFace = true;
                    return photoSource;
                })
                .observeOn(Schedulers.io())
                .map((Bitmap bitmap) -> {
                    // A new host wraps the bitmap for each call. On success ownership passes to
                    // originalBuffer; on failure the error handler releases it.
                    ViewEngineHost host = new ViewEngineHost(bitmap);
                    reference.set(host);
                    return host;
                })
                .flatMap(PhotoMakeupEngine::detectFacesFromHost)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((List<FaceInfo> faces) -> {
                    Logger.info("PhotoMakeupInternal", "detectFace success");
                    // originalBuffer becomes non-null only here. After this, checkApplying lets
                    // applies start and any further detectFace call fails its guard.
                    originalBuffer = reference.get();
                    // Faces are appended to the list, not replacing it; setFace later matches
                    // against this list.
                    faceList.addAll(faces);
                    detectingFace = false;
                    // Lists.transform gives a lazy view, so each FaceData wrapper is built when
                    // the caller reads that element.
                    callback.onSuccess(Lists.transform(faces, (FaceInfo face) -> new FaceData(ObjectUtils.requireNonNull(face))));
                }, (Throwable e) -> {
                    Logger.logError("PhotoMakeupInternal", "detectFace failed", e);
                    // getAndSet(null) makes sure the failed host is released at most once.
                    ViewEngineHost failedHost = reference.getAndSet(null);
                    if (failedHost != null) {
                        failedHost.release();
                    }
                    detectingFace = false;
                    // Every failure, including the guard's IllegalStateException, reaches the
                    // caller wrapped in DetectFailedException.
                    callback.onFailure(new DetectFailedException(e));
                });
        // Adding the task here lets release dispose it, after which neither callback runs.
        disposables.add(task);
    }

    /**
     * Bridges the callback-based engine detection into a Single: KernelResultCallback completes
     * the emitter with the face list or an error. The image is passed with no rotation.
     */
    static Single<List<FaceInfo>> detectFacesFromHost(ViewEngineHost host) {
        return Single.create((SingleEmitter<List<FaceInfo>> emitter) -> VenusHelper.getInstance()
                .startFaceDetection(host, ImageOrientation.ImageRotate0, new KernelResultCallback(emitter)));
    }

    /**
     * Runs the engine's face check on the given image and face region, using reuseFace as the
     * reuse flag, and returns the engine's Single unchanged.
     */
    private Single<ViewEngineHost> checkFaceAsync(ViewEngineHost image, FaceRect face) {
        final VenusHelper venus = VenusHelper.getInstance();
        return venus.checkFaceAsync(image, face, reuseFace);
    }

    /**
     * Feed a face data and let PhotoMakeup know which face this data belongs to.
     *
     * @param faceData the face data to be set.
     * @return true if face set successfully.
     */
    boolean setFace(FaceData faceData) {
        // Works synchronously on the main thread. Apart from the main-thread and release checks,
        // it reports failure by returning false rather than by throwing.
        PerfectLib.checkMainThread();
        assertNotReleased();
        // A face can be chosen once per instance; a second call returns false, even for the same
        // face.
        if (currentFace != null) {
            Logger.error("PhotoMakeupInternal", "Face already set.");
            return false;
        }
        final List<FaceInfo> fs = faceList;
        // contains uses FaceInfo equality, so only a FaceInfo from this instance's detection is
        // accepted.
        if (fs.contains(faceData.engine)) {
            currentFace = faceData.engine;

            final DataEditCenter dc = DataEditCenter.getInstance();
            // Tells DataEditCenter which face later edits belong to, before any apply can run.
            dc.setFace(faceData.engine, false, null);

            final StylistController sc = StylistController.getInstance();
            // The cast drops any fraction of the radius; for example, 12.9 is passed as 12.
            sc.setDetectedIrisRadius((int) faceData.engine.getConfig().getPrimaryParams().getRadius());

            Logger.info("PhotoMakeupInternal", "Face set.");
            return true;
        } else {
            Logger.error("PhotoMakeupInternal", "Unknown face data.");
            return false;
        }
    }

    /**
     * Looks up a look by GUID in the local database on io, renders it on applyScheduler, and on
     * the main thread commits the look's settings and calls onSuccess.
     */
    @SuppressLint("CheckResult")
    void applyLookGuid(final String lookGuid, PhotoMakeup.DownloadAndApplyCallback callback) {
        PerfectLib.checkMainThread();
        assertNotReleased();

        final Scheduler scheduler = applyScheduler;
        final AtomicInteger counter = applyTaskCounter;
        // Taking a new number here cancels any older apply still in flight, because its next
        // checkApplyTask reads a different value.
        final int applyTaskSN = counter.incrementAndGet();

        final PhotoMakeup.DownloadAndApplyCallback nonNullCallback = nopIfNull(callback);
        // The wrapper receives both this engine and the caller's callback, and every result and
        // progress report goes through it.
        final PhotoMakeup.ApplyCallback applyCallback = new ApplyCallbackWrapper(this, nonNullCallback);
        // applyLookTransformer fills this with the settings built from the look; the success
        // handler reads it again to commit them.
        final AtomicReference<MakeupSettings> inputStateReference = new AtomicReference<>();
        // Captured now, so a later setUseCache call cannot change this task.
        final boolean useCache = this.useCache;

        // createReleaseCheck runs checkApplying on the main thread at subscription, so a missing
        // photo or face fails before any background work starts.
        Disposable disposable = createReleaseCheck()
                .observeOn(Schedulers.io())
                .map((Object ignored) -> {
                    // An absent look becomes LookNotFoundException, which reaches onFailure rather
                    // than the canceled branch.
                    Optional<MakeupLook> look = ApplyEffectUtility.findLookOptional(lookGuid);
                    if (!look.isPresent()) {
                        throw new LookNotFoundException("Look guid=" + lookGuid + " is not in database.");
                    }
                    return look.get();
                })
                .observeOn(scheduler)
                .compose(applyLookTransformer(applyTaskSN, inputStateReference, useCache, applyCallback))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(createStateTransformer(inputStateReference.get()))
                .subscribe(
                        (Bitmap bitmap) -> {
                            Logger.info("PhotoMakeupInternal", "[applyLookGuid] complete. lookGuid=" + lookGuid);
                            // The settings built from the look replace the committed state. They
                            // come from fromLook on a fresh MakeupSettings, so effects applied
                            // earlier are not kept.
                            setDataEditState(inputStateReference.get());
                            applyCallback.onSuccess(bitmap);
                        },
                        (Throwable e) -> {
                            // CanceledException means a newer call superseded this one, so the
                            // failure is only logged and the callback is not told.
                            if (e instanceof CanceledException) {
                                Logger.errorWithThrowable("PhotoMakeupInternal",
                                        "[applyLookGuid] task canceled. lookGuid=" + lookGuid, e);
                            } else {
                                Logger.logError("PhotoMakeupInternal", "[applyLookGuid] failed. lookGuid=" + lookGuid, e);
                                applyCallback.onFailure(e);
                            }
                        }
                );
        this.disposables.add(disposable);
    }

    /**
     * Turns a MakeupLook into a rendered bitmap. It builds a fresh state from the look, asks the
     * stylist to apply it with applyFeaturesKeepCache, then on io rejects an unapplied result,
     * records usage and draws the watermark.
     */
    private SingleTransformer<MakeupLook, Bitmap>
    applyLookTransformer(int applyTaskSN, AtomicReference<MakeupSettings> inputStateReference, boolean useCache, PhotoMakeup.ApplyCallback applyCallback) {
        // The upstream is the resolved or downloaded look; this transformer is shared by
        // applyLookGuid and the look download path.
        return upstream -> upstream
                .flatMap((MakeupLook look) -> {
                    // This check runs on the apply thread just before the engine call, so a task
                    // that was superseded while waiting in the queue stops here.
                    checkApplyTask(applyTaskSN);
                    // The request always renders from the original photo buffer, so results do not
                    // stack on earlier renders.
                    BeautifierRequest request = BeautifierRequest.builder()
                            .setSourceBuffer(originalBuffer)
                            .enableAutoApply()
                            .setCacheMode(CacheMode.CACHE_NONE)
                            .setReuseResult(useCache)
                            .build();
                    // A new MakeupSettings filled only from the look, so the rendered result shows
                    // the look alone.
                    MakeupSettings inputState = new MakeupSettings();
                    inputState.fromLook(look, null);
                    // The state is published before the engine call so the following map and the
                    // caller's success handler can read it.
                    inputStateReference.set(inputState);
                    // The state carries the look's own cache mode, while the request itself is
                    // built with CACHE_NONE.
                    inputState.setCacheMode(look.getCacheMode());
                    Logger.info("PhotoMakeupInternal", "applyLookTransform::start apply style");
                    StylistController.FeatureRequest params = new StylistController.FeatureRequest.Builder(inputState,
                            request).build();
                    StylistController.ConfigureResult result = StylistController.getInstance()
                            .applyFeaturesKeepCache(params, PerfectLib.sdkInfo);
                    // Progress reports from this apply go to applyCallback.
                    bindCallback(result, applyCallback, disposables);
                    // The engine's result future becomes a Single that completes on any thread;
                    // the next observeOn moves the result check to io.
                    return RxFutures.toSingle(result.resultFuture, ThreadPools.ANY);
                })
                .observeOn(Schedulers.io())
                .map((BeautifierRequest request) -> {
                    // Usage is recorded and the look guid logged only after a successful request.
                    // The bitmap goes to DeveloperModeWatermark before being returned.
                    if (!request.isApplied()) {
                        throw new RuntimeException("Applied look failed.");
                    }
                    // The look ID is read back from the stored state, so it is the ID the state
                    // was built with.
                    String lookGuid = inputStateReference.get().getLookId();
                    // Stamps the current time on the look's usage record in the writable database.
                    IdUsageDao.updateTimestamp(YmkDatabase.getWritableDatabase2(), lookGuid, System.currentTimeMillis());
                    editHistory.logLookGuid(lookGuid);
                    Bitmap bitmap = request.getBitmap();
                    // The watermark is drawn onto the engine's bitmap itself before it is
                    // returned.
                    DeveloperModeWatermark.drawWatermark(bitmap);
                    return bitmap;
                });
    }

    /**
     * Release resources which used in the {@code PhotoMakeup}.
     */
    void release(PhotoMakeup.ReleaseCallback releaseCallback) {
        // Can be called more than once. Every call, first or repeated, gets its own onReleased on
        // the main thread from the same cached release task.
        PerfectLib.checkMainThread();
        final AtomicReference<Single<String>> releaseTask = this.releaseTask;
        // Once a task exists, later calls only listen to it instead of starting another.
        if (releaseTask.get() != null) {
            Logger.info("PhotoMakeupInternal", "Listen to existed release task.");
            notifyRelease(releaseCallback);
            return;
        }
        // The cleanup runs on io and is wrapped with cache, so it runs once, on its first
        // subscription in notifyRelease, and replays its result to later listeners. It frees the
        // photo host, clears the faces, disposes every running task, shuts down both executors,
        // restarts the PerfectLib services and unregisters the instance so that a new one can be
        // built.
        Single<String> task = Single.fromCallable(() -> {
                    if (originalBuffer != null) {
                        originalBuffer.release();
                        originalBuffer = null;
                    }
                    faceList.clear();
                    // Disposing stops every pending apply, download and query chain before their
                    // executors are shut down.
                    disposables.dispose();
                    downloadExecutor.shutdown();
                    applyExecutor.shutdown();
                    initPerfectLib();
                    PerfectLib.activeTasks.remove(this);
                    return "PhotoMakeupInternal";
                })
                .subscribeOn(Schedulers.io())
                .onErrorReturn((Throwable e) -> {
                    // Any cleanup failure is logged and replaced by the normal tag, so the release
                    // Single never fails and every caller still gets onReleased.
                    Logger.logError("PhotoMakeupInternal", "release failed", e);
                    return "PhotoMakeupInternal";
                })
                .cache();
        // If another call stored a task first, this call's Single is dropped without being
        // subscribed, and notifyRelease listens to the stored one.
        if (releaseTask.compareAndSet(null, task)) {
            Logger.info("PhotoMakeupInternal", "Ready to release instance.");
        } else {
            Logger.info("PhotoMakeupInternal", "Already has release task");
        }
        notifyRelease(releaseCallback);
    }

    /**
     * Calls PerfectLib.startServices; used before face detection and at the end of release.
     */
    static void initPerfectLib() {
        PerfectLib.startServices();
    }

    /**
     * Subscribes to the stored release task on the main thread and calls onReleased from
     * doFinally, after the success consumer. A null releaseCallback throws NullPointerException
     * when the method reference is evaluated.
     */
    private void notifyRelease(PhotoMakeup.ReleaseCallback releaseCallback) {
        Single<String> task = releaseTask.get()
                .observeOn(AndroidSchedulers.mainThread());
        // This subscription is not added to disposables, which the release task itself disposes,
        // so the notification survives that step.
        task.doFinally(releaseCallback::onReleased)
                .subscribe(new ConsumerSingleObserver<String>(
                        (String tag) -> Logger.info("PhotoMakeupInternal", "Instance released."),
                        (Throwable e) -> {
                            // The release task turns every failure into a value, so this consumer
                            // is not reached.
                            throw new AssertionError("Shouldn't get here.");
                        }));
    }

    /**
     * Apply a list of {@link VtoSetting}.
     *
     * @param vtoSettingList the {@link VtoSetting} list
     * @param effectConfig   the {@link EffectConfig} which contains the configurations.
     * @param callback       callback
     * @see #downloadAndApplySkus(List, EffectConfig, DownloadCacheStrategy, PhotoMakeup.ApplyCallback, Consumer)
     */
    void applySkus(
            List<VtoSetting> vtoSettingList,
            EffectConfig effectConfig,
            PhotoMakeup.ApplyCallback callback) {

        // Resolves each VtoSetting to a SKU, appends the SKUs per makeup type to a new state built
        // from the committed one, and renders that state once.
        PerfectLib.checkMainThread();
        assertNotReleased();
        ObjectUtils.requireNonNull(vtoSettingList, "vtoSettings can't be null");
        ObjectUtils.requireNonNull(effectConfig, "effectConfig can't be null");
        PhotoMakeup.ApplyCallback applyCallback = nopIfNull(callback);

        // The immutable copy fixes the list at call time, so changes the caller makes afterwards
        // do not reach the task.
        ImmutableList<VtoSetting> copiedVtoSettings = ImmutableList.copyOf(vtoSettingList);
        Logger.info("PhotoMakeupInternal", "[applySkus] copiedVtoSettings=" + Iterables.toString(copiedVtoSettings));
        // The observable is only assembled here; it runs when createSkuApplyTransformer subscribes
        // to it after the release check passes.
        final Observable<VtoSetting> observable;
        // With product mapping on, settings that already name a valid SKU set pass through
        // unchanged. The rest get their product and SKU GUIDs from the mapping and keep their
        // palette and pattern. Because flatMapSingle is used, settings may come out in a different
        // order.
        if (ProductMappingUtility.getEnabled()) {
            observable = Observable.fromIterable(copiedVtoSettings)
                    .subscribeOn(Schedulers.io())
                    .flatMapSingle((VtoSetting setting) -> SkuSetUnit.isValidSkuSetId(setting.skuSetGuid)
                            ? Single.just(setting)
                            : ProductMappingUtility.observeMapping(setting.productGuid, setting.skuGuid)
                                    .map((ProductMappingDatabase.ProductMapping mapping) -> VtoSetting.builder()
                                            .setProductGuid(mapping.getSkuGuid())
                                            .setSkuGuid(mapping.getSkuItemGuid())
                                            .setPaletteGuid(setting.paletteGuid)
                                            .setPatternGuid(setting.patternGuid)
                                            .build()));
        } else {
            // Without mapping, handleNoSkuGuidSettings resolves the whole list in one Single, and
            // its list is then flattened into single settings.
            observable = ApplyEffectUtility.handleNoSkuGuidSettings(copiedVtoSettings, false)
                    .flattenAsObservable(Functions.identity());
        }
        final AtomicInteger counter = applyTaskCounter;
        final int applyTaskSN = counter.incrementAndGet();
        // Edits go to a new MakeupSettings built from the committed state, so effects of other
        // types stay, and the committed state is only replaced on success.
        final MakeupSettings inputState = new MakeupSettings(getDataEditState());
        final boolean useCache = this.useCache;

        // Runs the release check on the main thread, the SKU lookup on io, the render on
        // applyScheduler, and the commit and callback on the main thread.
        Disposable disposable = createReleaseCheck()
                .observeOn(Schedulers.io())
                .compose(createSkuApplyTransformer(applyTaskSN, observable, effectConfig, inputState, useCache, applyCallback))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(createStateTransformer(inputState))
                .subscribe((Bitmap bitmap) -> {
                    Logger.info("PhotoMakeupInternal", "[applySkus] success");
                    applyCallback.onSuccess(bitmap);
                }, (Throwable e) -> {
                    if (e instanceof CanceledException) {
                        Logger.errorWithThrowable("PhotoMakeupInternal", "[applySkus] task canceled.", e);
                    } else {
                        Logger.logError("PhotoMakeupInternal", "[applySkus] failed", e);
                        applyCallback.onFailure(e);
                    }
                });
        // Tracked so that release can dispose the chain before it calls back.
        this.disposables.add(disposable);
    }

    /**
     * Groups the settings by makeup type, appends each group to the makeup state and applies it.
     */
    private <T> SingleTransformer<T, Bitmap> createSkuApplyTransformer(
            int applyTaskSN,
            ObservableSource<VtoSetting> vtoSettings,
            EffectConfig effectConfig,
            MakeupSettings inputState,
            boolean useCache,
            PhotoMakeup.ApplyCallback callback) {

        // The upstream value only starts the run and is ignored. Each setting is paired with its
        // SkuRecord, the pairs are grouped by the makeup type of the SKU's feature type, each
        // group is turned into ApplySkuInfos and appended to inputState, and after every group is
        // done the state is rendered once on applyScheduler. For example, two lipstick settings
        // and one blush setting form two groups, each appended by one appendSkuInfos call,
        // followed by a single engine apply.
        return upstream -> upstream
                .flatMapObservable((T ignored) -> vtoSettings)
                .map((VtoSetting setting) -> new Pair<>(setting, ApplyEffectUtility.findSkuForSetting(setting)))
                .groupBy((Pair<VtoSetting, SkuRecord> pair) -> TemplateUtils.getMakeupType(pair.second.getFeatureType()))
                .flatMap((GroupedObservable<MakeupType, Pair<VtoSetting, SkuRecord>> group) -> group.toList().toObservable()
                        .map((List<Pair<VtoSetting, SkuRecord>> pairs) -> appendSkuInfos(inputState,
                                FluentIterable.from(pairs)
                                        .transform((Pair<VtoSetting, SkuRecord> pair) ->
                                                MakeupSettingAppender.fromSettingPair(ObjectUtils.requireNonNull(pair)))
                                        .toList(),
                                effectConfig)))
                .toList()
                .observeOn(applyScheduler)
                .compose(createEffectTransformer(applyTaskSN, inputState, CacheMode.CACHE_NONE, useCache, callback))
                .map(createErrorFallback());
    }

    /**
     * Applies EffectIds of two kinds. Ids whose makeup type is in
     * ApplyEffectUtility.presetBeautyModes go to otherEffectIds and are written as intensity
     * values; the rest go to presetEffectIds and are resolved as SKUs per makeup type. The state
     * starts empty when isClearExistingEffects is true, and from the committed state otherwise.
     */
    void applyEffectIds(
            List<EffectId> effectIdList,
            boolean isClearExistingEffects,
            PhotoMakeup.ApplyCallback callback) {

        PerfectLib.checkMainThread();
        assertNotReleased();
        ObjectUtils.requireNonNull(effectIdList, "effectIds can't be null");
        PhotoMakeup.ApplyCallback applyCallback = nopIfNull(callback);

        final List<EffectId> presetEffectIds = new ArrayList<>();
        final List<EffectId> otherEffectIds = new ArrayList<>();

        // Only the makeup type of each id decides its list; the order within each list follows the
        // caller's list.
        for (EffectId id : effectIdList) {
            if (ApplyEffectUtility.presetBeautyModes.contains(id.type.makeupType)) {
                otherEffectIds.add(id);
            } else {
                presetEffectIds.add(id);
            }
        }
        final Observable<EffectId> observable;
        // With mapping on, each SKU-kind id is rebuilt from itself with the mapped product and SKU
        // GUIDs, so its other fields are kept.
        if (ProductMappingUtility.getEnabled()) {
            observable = Observable.fromIterable(presetEffectIds)
                    .subscribeOn(Schedulers.io())
                    .flatMapSingle((EffectId id) -> ProductMappingUtility.observeMapping(id.productGuid, id.skuGuid)
                            .map((ProductMappingDatabase.ProductMapping mapping) -> EffectId.toBuilder(id)
                                    .setProductGuid(mapping.getSkuGuid())
                                    .setSkuGuid(mapping.getSkuItemGuid())
                                    .build()));
        } else {
            // Without mapping the ids are used exactly as given.
            observable = Observable.fromIterable(presetEffectIds);
        }
        final Scheduler scheduler = applyScheduler;
        final AtomicInteger counter = applyTaskCounter;
        final int applyTaskSN = counter.incrementAndGet();
        final MakeupSettings inputState;
        // Clearing starts from an empty state, so only the ids in this call remain after the
        // render.
        if (isClearExistingEffects) {
            inputState = new MakeupSettings();
        } else {
            inputState = new MakeupSettings(getDataEditState());
        }
        final boolean useCache = this.useCache;
        // Intensity effects are appended lazily, when concatWith subscribes to this after every
        // SKU group has been appended, so they are written after the SKUs.
        final Observable<MakeupSettings> other = Observable.fromIterable(otherEffectIds)
                .map((EffectId id) -> appendIntensityEffect(inputState, id));

        // Every SKU group uses the config of the first id in the caller's list. An empty list
        // never reaches get(0), since no group is created, and the render then runs on the
        // starting state. All results pass through createErrorFallback before the state is
        // committed.
        Disposable disposable = createReleaseCheck()
                .observeOn(Schedulers.io())
                .flatMapObservable((Object ignored) -> observable)
                .groupBy((EffectId id) -> id.type.makeupType)
                .flatMap((GroupedObservable<MakeupType, EffectId> group) -> group.toList().toObservable()
                        .map((List<EffectId> ids) -> appendSkuInfos(inputState,
                                Lists.transform(ids, (EffectId id) ->
                                        MakeupSettingAppender.fromEffectId(ObjectUtils.requireNonNull(id))),
                                effectIdList.get(0).config)))
                .concatWith(other)
                .toList()
                .observeOn(scheduler)
                .compose(createEffectTransformer(applyTaskSN, inputState, CacheMode.CACHE_NONE, useCache, applyCallback))
                .map(createErrorFallback())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(createStateTransformer(inputState))
                .subscribe((Bitmap bitmap) -> {
                    Logger.info("PhotoMakeupInternal", "[applyEffectIds] success");
                    applyCallback.onSuccess(bitmap);
                }, (Throwable e) -> {
                    if (e instanceof CanceledException) {
                        Logger.errorWithThrowable("PhotoMakeupInternal", "[applyEffectIds] task canceled", e);
                    } else {
                        Logger.logError("PhotoMakeupInternal", "[applyEffectIds] failed", e);
                        applyCallback.onFailure(e);
                    }
                });
        this.disposables.add(disposable);
    }

    /**
     * Appends one makeup type's infos to inputState and returns that same, mutated object. An info
     * with a valid SKU set is appended alone; otherwise the first info is appended alone, except
     * for hair dye, where all infos are appended together. For example, two hair dye infos with no
     * SKU set both go through appendAllToMakeupState.
     */
    private MakeupSettings appendSkuInfos(MakeupSettings inputState, List<ApplySkuInfo> applySkuInfos, EffectConfig effectConfig) {
        // Must run off the main thread.
        PerfectLib.checkWorkerThread();

        ApplySkuInfo singleApplySkuInfo = null;

        // The first info with a valid SKU set wins; any later ones in the group are not appended.
        for (ApplySkuInfo info : applySkuInfos) {
            // find the one with a valid sku set ID
            if (SkuSetUnit.isValidSkuSetId(info.getSkuSetGuid())) {
                singleApplySkuInfo = info;
                break;
            }
        }

        if (singleApplySkuInfo == null) {
            // applySkuInfos is never empty here, because groupBy only creates groups that have
            // elements; the first item's mode stands for the whole group.
            switch (applySkuInfos.get(0).getBeautyMode()) {
            case HAIR_DYE:
                break;
            default:
                singleApplySkuInfo = applySkuInfos.get(0);
            }
        }
        if (singleApplySkuInfo != null) {
            MakeupSettingAppender.appendToMakeupState(inputState, singleApplySkuInfo, effectConfig);
            if (singleApplySkuInfo.isApplied()) {
                throw new RuntimeException("Append setting to makeup state failed. (single)");
            }
            // Recorded items are logged and then cleared by createErrorFallback after the render.
            editHistory.addItem(singleApplySkuInfo);
        } else {
            MakeupSettingAppender.appendAllToMakeupState(inputState, applySkuInfos, effectConfig);
            for (final ApplySkuInfo info : applySkuInfos) {
                if (info.isApplied()) {
                    throw new RuntimeException("Append setting to makeup state failed. " +
                            "(multiple) size=" + applySkuInfos.size());
                }
            }
            // All infos of a multi-item group are recorded, in list order.
            editHistory.addItems(applySkuInfos);
        }
        return inputState;
    }

    /**
     * Writes the first intensity of an intensity-only effect into inputState and sets the state's
     * cache mode from the effect's makeup type. The field pairing is shared with applyIntensities,
     * appendIntensityEffectIds and getIntensityMap: skin smoother goes in styleId, face reshaper
     * in eyebrowStrength, eye enlarger in skinSmoothness. Any other type throws
     * IllegalArgumentException and fails the whole apply.
     */
    static MakeupSettings appendIntensityEffect(
            MakeupSettings inputState,
            EffectId effectId) {

        PerfectLib.checkWorkerThread();

        MakeupType mode = effectId.type.makeupType;
        inputState.setCacheMode(mode.getMakeupCacheMode());
        switch (mode) {
        case SKIN_SMOOTHER:
            // An empty intensities list makes get(0) throw, which also fails the apply.
            inputState.setStyleId(effectId.intensities.get(0));
            break;
        case FACE_RESHAPER:
            inputState.setEyebrowStrength(effectId.intensities.get(0));
            break;
        case EYE_ENLARGER:
            inputState.setSkinSmoothness(effectId.intensities.get(0));
            break;
        default:
            Logger.error("PhotoMakeupInternal",
                    "[appendIntensityEffectToMakeupState] " +
                            "failed. Mode not supported, mode=" + mode);
            throw new IllegalArgumentException("Unsupported mode=" + mode);
        }

        return inputState;
    }

    /**
     * Gives each apply chain a first step that runs checkApplying at subscription time, on the
     * main thread since no scheduler is set. It emits this instance as a placeholder value that
     * later steps ignore.
     */
    private Single<Object> createReleaseCheck() {
        PerfectLib.checkMainThread();
        return Single.fromCallable(() -> {
            checkApplying();
            return this;
        });
    }

    /**
     * Renders inputState on top of originalBuffer. It checks that the task is still the newest,
     * builds a request with the given cache mode and reuse flag, runs applyEffectRequest, and on a
     * computation thread rejects unapplied results and watermarks the bitmap. The upstream value
     * only triggers it.
     */
    private <T> SingleTransformer<T, Bitmap> createEffectTransformer(
            int applyTaskSN,
            MakeupSettings inputState,
            CacheMode cacheMode,
            boolean useCache,
            PhotoMakeup.ApplyCallback callback) {

        return upstream -> upstream.flatMap((T input) -> {
            // Runs on applyScheduler, so a task that waited behind another apply is checked again
            // once its turn comes.
            checkApplyTask(applyTaskSN);
            // originalBuffer is read now, on the apply thread; release may already have cleared
            // it.
            BeautifierRequest request = BeautifierRequest.builder()
                    .setSourceBuffer(originalBuffer)
                    .enableAutoApply()
                    .setCacheMode(cacheMode)
                    .setReuseResult(useCache)
                    .build();
            Logger.info("PhotoMakeupInternal", "applyEffectTransform::start apply style");
            // Progress from the engine goes to callback while the render runs.
            return applyEffectRequest(inputState, callback, request)
                    .observeOn(Schedulers.computation())
                    .map((BeautifierRequest result) -> {
                        if (!result.isApplied()) {
                            throw new RuntimeException("Applied effect failed.");
                        }
                        Bitmap bitmap = result.getBitmap();
                        DeveloperModeWatermark.drawWatermark(bitmap);
                        return bitmap;
                    });
        });
    }

    /**
     * Returns the engine's finished BeautifierRequest for inputState, with progress sent to
     * callback, and runs an optional pre-pass before it.
     */
    Single<BeautifierRequest> applyEffectRequest(
            MakeupSettings inputState,
            PhotoMakeup.ApplyCallback callback,
            BeautifierRequest request) {

        // The pre-pass runs only when rx cache is supported and enabled and the request's reshaper
        // value differs from the committed state. It applies a state that carries only that
        // reshaper value, then runs checkFaceAsync on the resulting bitmap using currentFace's
        // region. The full apply of inputState starts only after that completes. With no
        // pre-pass, setupBeautifier is the starting Completable and the full apply is the only
        // step.
        Completable setupBeautifier = Completable.complete();
        // When the face reshaper value differs from the current state, the face is checked again first.
        if (PerfectLib.sdkInfo.rxCacheSupported && rxCacheEnabled && getDataEditStateRevision() != inputState.getEyebrowStrength()) {
            // defer delays the pre-pass engine call until the Completable is subscribed, which
            // happens on a computation thread.
            setupBeautifier = Single.defer(() -> {
                        MakeupSettings state = new MakeupSettings();
                        state.setEyebrowStrength(inputState.getEyebrowStrength());
                        StylistController.FeatureRequest params = new StylistController.FeatureRequest.Builder(state,
                                request).build();
                        return RxFutures.toSingle(StylistController.getInstance()
                                .applyFeatures(params, PerfectLib.sdkInfo).resultFuture, ThreadPools.ANY);
                    })
                    .flatMap((BeautifierRequest result) -> checkFaceAsync(new ViewEngineHost(result.getBitmap()),
                            currentFace.region))
                    .toCompletable();
        }
        // andThen subscribes the full apply only after the pre-pass completes; a pre-pass error
        // skips the full apply and fails the Single.
        return setupBeautifier
                .subscribeOn(Schedulers.computation())
                .andThen(Single.defer(() -> {
                    // This lambda runs at subscription, after any pre-pass, and not while the
                    // chain is being built.
                    StylistController.FeatureRequest params = new StylistController.FeatureRequest.Builder(inputState,
                            request).build();
                    StylistController.ConfigureResult result = StylistController.getInstance()
                            .applyFeatures(params, PerfectLib.sdkInfo);
                    // Only the full apply reports progress; no callback is bound to the pre-pass.
                    bindCallback(result, callback, disposables);
                    return RxFutures.toSingle(result.resultFuture, ThreadPools.ANY);
                }));
    }

    /**
     * Records the usage of the applied items, logs one event per makeup type and clears the edit history.
     */
    final <T> Function<T, T> createErrorFallback() {
        // Returns a pass-through function. It only runs when a successful render reaches it, so
        // failed tasks skip the logging and keep their items until the next success.
        return (T input) -> {
            List<ApplySkuInfo> items = editHistory.getItems();
            // Iterating a synchronized list must hold its lock. The Rx chain below has no
            // scheduler, so it runs to completion inside this block.
            synchronized (items) {
                // Only items that report isApplied() false are stamped and logged.
                Observable.fromIterable(items)
                        .filter((ApplySkuInfo info) -> !info.isApplied())
                        .doOnNext((ApplySkuInfo info) -> {
                            // Each such item's SKU GUID gets the current time in the usage table.
                            IdUsageDao.updateTimestamp(YmkDatabase.getWritableDatabase2(), info.getSkuGuid(),
                                    System.currentTimeMillis());
                        })
                        .groupBy(ApplySkuInfo::getBeautyMode)
                        .flatMapSingle((GroupedObservable<MakeupType, ApplySkuInfo> group) -> group.toList()
                                .doOnSuccess((List<ApplySkuInfo> list) -> {
                                    // One removal event per makeup type, built from the first item
                                    // of that type's group.
                                    editHistory.logEffectRemoval(list.get(0));
                                }))
                        .subscribe();
            }
            // Clearing after each render keeps one task's items from being logged again by the
            // next one.
            editHistory.clearItems();
            return input;
        };
    }

    /**
     * Commits inputState as the new dataEditState on the main thread when a result passes. The
     * value goes on unchanged, so the subscriber's onSuccess runs after the commit.
     */
    private <T> SingleTransformer<T, T> createStateTransformer(MakeupSettings inputState) {
        PerfectLib.checkMainThread();
        return upstream -> upstream.map((T result) -> {
            PerfectLib.checkMainThread();
            setDataEditState(inputState);
            return result;
        });
    }

    /**
     * Reset all makeup to init value and remove all style effects.
     */
    void clearAllEffects(PhotoMakeup.ApplyCallback callback) {
        // Renders a brand-new empty MakeupSettings, which becomes the committed state on success.
        PerfectLib.checkMainThread();
        assertNotReleased();
        Logger.info("PhotoMakeupInternal", "clearAllEffects");

        final Scheduler scheduler = applyScheduler;
        final AtomicInteger counter = applyTaskCounter;
        final int applyTaskSN = counter.incrementAndGet();
        // Unlike most calls here, a null callback throws NullPointerException instead of becoming
        // NOP.
        final PhotoMakeup.ApplyCallback nonNullCallback = ObjectUtils.requireNonNull(callback);
        final boolean useCache = this.useCache;
        final MakeupSettings inputState = new MakeupSettings();

        Disposable disposable = createReleaseCheck()
                .observeOn(scheduler)
                .compose(createEffectTransformer(applyTaskSN, inputState, CacheMode.CACHE_NONE, useCache, nonNullCallback))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(createStateTransformer(inputState))
                .subscribe(
                        (Bitmap bitmap) -> {
                            // Clears the remembered look GUID, so later removal events carry an
                            // empty look ID.
                            editHistory.reset();
                            Logger.info("PhotoMakeupInternal", "[clearAllEffects] success");
                            nonNullCallback.onSuccess(bitmap);
                        },
                        (Throwable e) -> {
                            if (e instanceof CanceledException) {
                                Logger.errorWithThrowable("PhotoMakeupInternal", "[clearAllEffects] task canceled", e);
                            } else {
                                Logger.logError("PhotoMakeupInternal", "[clearAllEffects] failed", e);
                                nonNullCallback.onFailure(e);
                            }
                        }
                );
        this.disposables.add(disposable);
    }

    /**
     * Reset a makeup to init value and remove a style effect.
     */
    void clearEffect(MakeupEffect effect, PhotoMakeup.ApplyCallback callback) {
        // Builds a new state from the committed one, then removes only the given effect's makeup
        // type from it and renders.
        PerfectLib.checkMainThread();
        assertNotReleased();
        Logger.info("PhotoMakeupInternal", "clearEffect");
        MakeupSettings state = new MakeupSettings(getDataEditState());
        removeEffect(state, effect, callback);
    }

    /**
     * Removal runs on io and the render on applyScheduler, using the effect type's own cache mode
     * rather than CACHE_NONE.
     */
    private void removeEffect(
            MakeupSettings inputState,
            MakeupEffect effect,
            PhotoMakeup.ApplyCallback callback) {

        PhotoMakeup.ApplyCallback nonNullCallback = nopIfNull(callback);
        final AtomicInteger counter = applyTaskCounter;
        final int applyTaskSN = counter.incrementAndGet();
        final boolean useCache = this.useCache;

        Disposable task = createReleaseCheck()
                .observeOn(Schedulers.io())
                .map((Object ignored) -> {
                    // A false result from the removal fails the task through onFailure.
                    if (!MakeupSettingAppender.removeFromMakeupState(inputState, effect.makeupType)) {
                        throw new RuntimeException("Remove setting from makeup state failed.");
                    }
                    return inputState;
                })
                .observeOn(applyScheduler)
                .compose(createEffectTransformer(applyTaskSN, inputState, effect.makeupType.getMakeupCacheMode(), useCache, nonNullCallback))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(createStateTransformer(inputState))
                .subscribe((Bitmap bitmap) -> {
                    Logger.info("PhotoMakeupInternal", "[clearEffect] success. effect=" + effect);
                    nonNullCallback.onSuccess(bitmap);
                }, (Throwable e) -> {
                    if (e instanceof CanceledException) {
                        Logger.errorWithThrowable("PhotoMakeupInternal", "[clearEffect] task canceled. effect=" + effect,
                                e);
                    } else {
                        Logger.logError("PhotoMakeupInternal", "[clearEffect] failed. effect=" + effect, e);
                        nonNullCallback.onFailure(e);
                    }
                });
        this.disposables.add(task);
    }

    /**
     * Preconditions for any apply, checked in a fixed order: not released, photo detected, face
     * set, no hair detection running. Each failure is an IllegalStateException, which reaches the
     * caller's onFailure because it is not a CanceledException.
     */
    final void checkApplying() {
        PerfectLib.checkMainThread();
        assertNotReleased();
        final boolean hasFace = currentFace != null;

        Logger.info("PhotoMakeupInternal", "[checkApplying] originalBuffer=" + originalBuffer + ",hasFace=" + hasFace + ",isHairDetecting=" + hairDetecting);

        if (originalBuffer == null) {
            throw new IllegalStateException("Must call PhotoMakeup#detectFace first.");
        }
        if (!hasFace) {
            throw new IllegalStateException("Must call PhotoMakeup#setFace() first.");
        }
        if (hairDetecting) {
            throw new IllegalStateException("Hair detecting task not finished yet.");
        }
    }

    /**
     * Throws as soon as release has been called, even before the release task finishes.
     */
    private void assertNotReleased() {
        if (releaseTask.get() != null) {
            throw new IllegalStateException("Instance is already released.");
        }
    }

    /**
     * Downloads a look and applies it. New download and apply numbers and the cancel of the
     * previous downloadCanceler make this call supersede earlier downloads and applies. The
     * download blocks the download thread until its future completes, then the look goes through
     * applyLookTransformer with the callback adapted. Returns the new cancelable so the caller can
     * stop it.
     */
    private Cancelable downloadAndApplyLookInternal(
            String lookGuid,
            DownloadCacheStrategy cacheStrategy,
            PhotoMakeup.DownloadAndApplyCallback callback) {

        Logger.info("PhotoMakeupInternal", "[downloadAndApplyLookInternal] Start checking. lookGuid=" + lookGuid);
        final AtomicInteger downCounter = this.downloadTaskCounter;
        final int downTaskSN = downCounter.incrementAndGet();
        final AtomicInteger applyCounter = this.applyTaskCounter;
        final int applyTaskSN = applyCounter.incrementAndGet();

        // Stops the previous download call's work before its replacement is stored.
        downloadCanceler.cancel();
        DownloadTaskCancelable tasks = new DownloadTaskCancelable("downloadAndApplyLook");
        downloadCanceler = tasks;
        LookHandler.cancelOnReleased(tasks);
        // applyLookTransformer fills this with the state built from the downloaded look, and it is
        // committed on success.
        final AtomicReference<MakeupSettings> inputState = new AtomicReference<>();

        final boolean useCache = this.useCache;
        Disposable disposable = createReleaseCheck()
                .observeOn(downloadScheduler)
                .map((Object ignored) -> {
                    // A download call started after this one makes this check throw before any
                    // network work.
                    checkDownloadTask(downTaskSN);
                    // getUnchecked blocks the download thread until the download future finishes;
                    // the tasks object passed in lets cancel stop it.
                    return CallbackUtils.getUnchecked(ApplyEffectUtility.downloadAndApplyLook(lookGuid, cacheStrategy,
                            imageSource, toDownloadCallback(callback), tasks).toFuture());
                })
                .observeOn(applyScheduler)
                .compose(applyLookTransformer(applyTaskSN, inputState, useCache, toApplyCallback(callback)))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(createStateTransformer(getDataEditState()))
                .subscribe((Bitmap bitmap) -> {
                    Logger.info("PhotoMakeupInternal",
                            "[downloadAndApplyLookInternal] Look applied. lookGuid=" + lookGuid);
                    // The look's state is committed here, after the state transformer has already
                    // run.
                    setDataEditState(inputState.get());
                    callback.onSuccess(bitmap);
                }, (Throwable e) -> {
                    if (e instanceof CanceledException) {
                        Logger.errorWithThrowable("PhotoMakeupInternal",
                                "[downloadAndApplyLookInternal] task canceled. lookGuid=" + lookGuid, e);
                    } else {
                        Logger.logError("PhotoMakeupInternal",
                                "[downloadAndApplyLookInternal] onFailure. lookGuid=" + lookGuid, e);
                        callback.onFailure(e);
                    }
                });
        this.disposables.add(disposable);
        return tasks;
    }

    Cancelable downloadAndApplyLook(
            String lookGuid,
            DownloadCacheStrategy cacheStrategy,
            PhotoMakeup.DownloadAndApplyCallback callback) {

        // Arguments are validated on the main thread. The release check happens later, inside the
        // chain, so a released instance reports through onFailure instead of throwing here.
        PerfectLib.checkMainThread();
        String checkedLookGuid = ObjectUtils.requireNonNull(lookGuid, "lookGuid can't be null");
        ObjectUtils.requireNonNull(cacheStrategy, "cacheStrategy can't be null");
        PhotoMakeup.DownloadAndApplyCallback nonNullCallback = nopIfNull(callback);
        Logger.info("PhotoMakeupInternal", "downloadAndApplyLook::lookGuid=" + checkedLookGuid);
        return downloadAndApplyLookInternal(checkedLookGuid, cacheStrategy, nonNullCallback);
    }

    /**
     * Download VtoSetting and apply at the same time.
     *
     * @param vtoSettingList a list of {@link VtoSetting}
     * @param effectConfig   the {@link EffectConfig} which contains the configurations.
     * @param cacheStrategy  download cache strategy.
     * @param callback       callback
     * @param progressFn     the progress callback function
     * @return a Cancelable, which you could cancel the task.
     * @see #applySkus(List, EffectConfig, PhotoMakeup.ApplyCallback)
     */
    public Cancelable downloadAndApplySkus(
            List<VtoSetting> vtoSettingList,
            EffectConfig effectConfig,
            DownloadCacheStrategy cacheStrategy,
            PhotoMakeup.ApplyCallback callback,
            Consumer<Double> progressFn) {

        // Runs in two phases: the settings are first mapped to product GUIDs, then
        // downloadAndApplySkusInternal downloads and applies them. Serial numbers and the state
        // snapshot are taken now, at call time, so a newer call made while mapping is still
        // running cancels this one at its first check.
        PerfectLib.checkMainThread();
        assertNotReleased();
        ObjectUtils.requireNonNull(vtoSettingList, "vtoSettings can't be null");
        ObjectUtils.requireNonNull(effectConfig, "effectConfig can't be null");
        ObjectUtils.requireNonNull(cacheStrategy, "cacheStrategy can't be null");
        PhotoMakeup.ApplyCallback applyCallback = nopIfNull(callback);
        // The wrapped progress function is passed to each single-SKU download.
        Consumer<Double> c = ApplyEffectUtility.wrapCallback(progressFn);

        // The immutable copy fixes the list at call time for both phases.
        ImmutableList<VtoSetting> copiedVtoSettings = ImmutableList.copyOf(vtoSettingList);
        Logger.info("PhotoMakeupInternal", "[downloadAndApplySkus] copiedVtoSettings=" + Iterables.toString(copiedVtoSettings) + ", effectConfig=" + effectConfig + ", cacheStrategy=" + cacheStrategy);

        final AtomicInteger downCounter = this.downloadTaskCounter;
        final int downTaskSN = downCounter.incrementAndGet();
        final AtomicInteger applyCounter = this.applyTaskCounter;
        final int applyTaskSN = applyCounter.incrementAndGet();
        // A snapshot of the committed state at call time; the SKUs are appended to it.
        final MakeupSettings currentState = new MakeupSettings(getDataEditState());
        final boolean useCache = this.useCache;

        // Stops the previous download call's work, including its mapping, before the new
        // cancelable is stored.
        downloadCanceler.cancel();
        DownloadTaskCancelable tasks = new DownloadTaskCancelable("downloadAndApplySkus");
        downloadCanceler = tasks;
        SkuHandler.cancelOnRelease(tasks);
        if (ProductMappingUtility.getEnabled()) {
            // The mapping subscription is added to tasks, so canceling the returned Cancelable
            // also disposes the mapping.
            tasks.addDisposableList(Collections.singletonList(Observable.fromIterable(copiedVtoSettings)
                    .subscribeOn(Schedulers.io())
                    .flatMapSingle((VtoSetting setting) -> SkuSetUnit.isValidSkuSetId(setting.skuSetGuid)
                            ? Single.just(setting)
                            : ProductMappingUtility.observeMapping(setting.productGuid, setting.skuGuid)
                                    .map((ProductMappingDatabase.ProductMapping mapping) -> VtoSetting.builder()
                                            .setProductGuid(mapping.getSkuGuid())
                                            .setSkuGuid(mapping.getSkuItemGuid())
                                            .setPaletteGuid(setting.paletteGuid)
                                            .setPatternGuid(setting.patternGuid)
                                            .build()))
                    .toList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((List<VtoSetting> mappedVtoSettings) -> {
                        Logger.info("PhotoMakeupInternal",
                                "[downloadAndApplySkus] vtoSettings are mapped. mappedVtoSettings="
                                        + Iterables.toString(mappedVtoSettings));
                        // Continues on the main thread with the numbers and state captured at call
                        // time.
                        downloadAndApplySkusInternal(downTaskSN, applyTaskSN, mappedVtoSettings, effectConfig,
                                currentState, useCache, cacheStrategy, applyCallback, tasks, c);
                    }, (Throwable e) -> {
                        Logger.logError("PhotoMakeupInternal",
                                "[downloadAndApplySkus] mapping SKUs failed. copiedVtoSettings="
                                        + Iterables.toString(copiedVtoSettings), e);
                        // Mapping errors go straight to onFailure; this branch does not treat
                        // cancellations separately.
                        applyCallback.onFailure(e);
                    })));
        } else {
            // handleNoSkuGuidSettings is called with true here, while applySkus passes false.
            tasks.addDisposableList(Collections.singletonList(ApplyEffectUtility.handleNoSkuGuidSettings(copiedVtoSettings, true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((List<VtoSetting> mappedVtoSettings) -> {
                        Logger.info("PhotoMakeupInternal",
                                "[downloadAndApplySkus] product GUIDs are found. mappedVtoSettings="
                                        + Iterables.toString(mappedVtoSettings));
                        downloadAndApplySkusInternal(downTaskSN, applyTaskSN, mappedVtoSettings, effectConfig,
                                currentState, useCache, cacheStrategy, applyCallback, tasks, c);
                    }, (Throwable e) -> {
                        Logger.logError("PhotoMakeupInternal",
                                "[downloadAndApplySkus] find product GUIDs failed. copiedVtoSettings="
                                        + Iterables.toString(copiedVtoSettings), e);
                        applyCallback.onFailure(e);
                    })));
        }
        // The same object that collects the mapping subscription and download tasks, so one cancel
        // covers both phases.
        return tasks;
    }

    /**
     * Downloads everything the settings need, then applies them. Settings are split by whether
     * they name a valid SKU set: that group is downloaded as one batch of SKU set GUIDs, the other
     * one SKU at a time by product GUID. The download results are not passed on; once every
     * download has finished, createSkuApplyTransformer looks each setting up again and renders all
     * of them onto inputState.
     */
    final void downloadAndApplySkusInternal(
            final int downTaskSN,
            final int applyTaskSN,
            final List<VtoSetting> vtoSettings,
            final EffectConfig effectConfig,
            final MakeupSettings inputState,
            final boolean useCache,
            final DownloadCacheStrategy cacheStrategy,
            final PhotoMakeup.ApplyCallback callback,
            final DownloadTaskCancelable dt,
            final Consumer<Double> icb) {

        Logger.info(
                "PhotoMakeupInternal",
                "[downloadAndApplySkusInternal] Start download. vtoSettings=" + Iterables.toString(vtoSettings));

        // Each setting is emitted on io. An empty list makes groupBy emit no groups, so the render
        // still runs on the unchanged state.
        Disposable disposable = createReleaseCheck()
                .observeOn(Schedulers.io())
                .flattenAsObservable((Object ignored) -> vtoSettings)
                .groupBy((VtoSetting setting) -> SkuSetUnit.isValidSkuSetId(setting.skuSetGuid))
                .flatMapSingle((GroupedObservable<Boolean, VtoSetting> group) -> {
                    // Checked once per group, so a newer call stops this one before it queues
                    // downloads.
                    checkDownloadTask(downTaskSN);
                    // Settings with a valid SKU set are downloaded as a batch, the others one by one.
                    if (group.getKey()) {
                        return group.map((VtoSetting setting) -> setting.skuSetGuid)
                                .toList()
                                .observeOn(downloadScheduler)
                                .map((List<String> skuSetGuids) -> {
                                    // Checked again on the download thread, because a newer call
                                    // may start while this task waits in the queue.
                                    checkDownloadTask(downTaskSN);
                                    // Blocks the download thread until every SKU set in the batch
                                    // is fetched; dt lets cancel stop the download.
                                    return (List) CallbackUtils.getUnchecked(ApplyEffectUtility.downloadSkuSets(
                                            skuSetGuids, cacheStrategy, imageSource, dt,
                                            NetworkTaskManager.Priority.NORMAL, false).toFuture());
                                });
                    }
                    return group.observeOn(downloadScheduler)
                            .map((VtoSetting setting) -> {
                                checkDownloadTask(downTaskSN);
                                // Each SKU download blocks the single download thread, so SKUs are
                                // fetched one after another; icb receives the progress.
                                return (SkuRecord) CallbackUtils.getUnchecked(ApplyEffectUtility.downloadSku(
                                        setting.productGuid, cacheStrategy, imageSource, dt,
                                        NetworkTaskManager.Priority.NORMAL, icb).toFuture());
                            })
                            .toList();
                })
                .toList()
                .compose(createSkuApplyTransformer(applyTaskSN,
                                Observable.fromIterable(vtoSettings), effectConfig, inputState, useCache, callback)
                )
                .observeOn(AndroidSchedulers.mainThread())
                .compose(createStateTransformer(inputState))
                .subscribe((Bitmap bitmap) -> {
                    Logger.info("PhotoMakeupInternal", "[downloadAndApplySkusInternal] success");
                    callback.onSuccess(bitmap);
                }, (Throwable e) -> {
                    if (e instanceof CanceledException) {
                        Logger.errorWithThrowable("PhotoMakeupInternal",
                                "[downloadAndApplySkusInternal] task canceled.", e);
                    } else {
                        Logger.logError("PhotoMakeupInternal", "[downloadAndApplySkusInternal] failed", e);
                        callback.onFailure(e);
                    }
                });
        // Tracked so that release can dispose the chain.
        this.disposables.add(disposable);
    }

    /** Throws if a newer download task has been started since this one. */
    private void checkDownloadTask(int expectedDownloadTaskSN) {
        // Example: one call takes 3 and a second call takes 4. When the first call reaches this
        // check the counter reads 4, so it throws CanceledException, which its subscriber logs
        // without calling onFailure.
        int currentDownloadTaskSN = this.downloadTaskCounter.get();
        if (currentDownloadTaskSN != expectedDownloadTaskSN) {
            throw new CanceledException(
                    "currentDownloadTaskSN("
                            + currentDownloadTaskSN
                            + ") != expectedDownloadTaskSN("
                            + expectedDownloadTaskSN
                            + ")");
        }
    }

    /** Throws if a newer apply task has been started since this one. */
    private void checkApplyTask(int expectedApplyTaskSN) {
        // Compared by equality, so any later increment cancels this task, whichever method made
        // it, including the download-and-apply calls.
        int currentApplyTaskSN = this.applyTaskCounter.get();
        if (currentApplyTaskSN != expectedApplyTaskSN) {
            throw new CanceledException(
                    "currentApplyTaskSN("
                            + currentApplyTaskSN
                            + ") != expectedApplyTaskSN("
                            + expectedApplyTaskSN
                            + ")");
        }
    }

    /**
     * Get the {@link EffectId}s which represent the effect on current image.
     */
    void getEffectIds(PhotoMakeup.EffectIdCallback callback) {
        // Describes the committed state as EffectIds: one entry per feature type that has a
        // setting (hair dye may give several), then the intensity-only effects, then product
        // mapping when it is enabled. It reads a new state built from the committed one, so
        // renders finishing meanwhile do not change the result.
        PerfectLib.checkMainThread();
        assertNotReleased();
        final PhotoMakeup.EffectIdCallback nonNullCallback = callback != null
                ? callback : PhotoMakeup.EffectIdCallback.NOP;
        // Holds ProductMappingUtility.getEnabled() as read at call time and decides whether the
        // result is mapped.
        final boolean useCache = ProductMappingUtility.getEnabled();
        final MakeupSettings inputState = new MakeupSettings(getDataEditState());

        Disposable disposable = Single.just(inputState)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map((MakeupSettings state) -> {
                    ImmutableList.Builder<EffectId> builder = ImmutableList.builder();
                    // Feature types are visited in CameraController.FEATURE_TYPES order, and the
                    // result follows that order.
                    for (MakeupType mode : CameraController.FEATURE_TYPES) {
                        builder.addAll(effectIdsFor(inputState, mode));
                    }
                    // Intensity-only effects always come after all feature-type ids.
                    appendIntensityEffectIds(builder, inputState);
                    return builder.build();
                })
                .map((ImmutableList<EffectId> effectIds) -> useCache
                        ? ProductMappingUtility.mapEffectIds(effectIds) : effectIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((List<EffectId> effectIds) -> {
                    Logger.info("PhotoMakeupInternal", "[getEffectIds] success.");
                    nonNullCallback.onSuccess(effectIds);
                }, (Throwable e) -> {
                    if (e instanceof CanceledException) {
                        Logger.errorWithThrowable("PhotoMakeupInternal", "[getEffectIds] task canceled.", e);
                    } else {
                        Logger.logError("PhotoMakeupInternal", "[getEffectIds] failed.", e);
                        nonNullCallback.onFailure(e);
                    }
                });
        this.disposables.add(disposable);
    }

    /**
     * Builds the EffectId for one makeup type from its general setting, or returns an empty list
     * when the type has none. A valid SKU set GUID gives an id that carries that GUID and the
     * intensities. Otherwise the palette and pattern IDs become the SKU and sub-item GUIDs, and
     * the product GUID and subtype come from the local SKU record when it exists.
     */
    private static List<EffectId> effectIdsFor(MakeupSettings settings, MakeupType mode) {
        Optional<MakeupSettings.MakeupItem> result = MakeupSettingAppender.getGeneralSetting(settings, mode);
        if (!result.isPresent()) {
            return Collections.emptyList();
        }
        // The setting's type name is read as a SKU set GUID.
        String skuSetGuid = result.get().getTypeName();
        boolean validSku = SkuSetUnit.isValidSkuSetId(skuSetGuid);
        // Hair dye without a SKU set can hold several SKUs, so it gets one id per SKU from
        // hairDyeEffectIds.
        if (!validSku && mode == MakeupType.HAIR_DYE) {
            return hairDyeEffectIds(settings);
        }
        String skuGuid = result.get().getPaletteId();
        String subSubItemGuid = result.get().getPatternId();

        String subItemGuid;
        // For eye shadow the sub-item GUID is read from the first unit, so the setting must have
        // at least one unit.
        if (mode == MakeupType.EYE_SHADOW) {
            MakeupSettings.EyeShadowSetting eyeShadowSetting = (MakeupSettings.EyeShadowSetting) result.get();
            subItemGuid = ((MakeupSettings.EyeShadowSetting.EyeShadowUnit) eyeShadowSetting.getUnits().get(0)).getSkuIntensity();
        } else if (EffectTypes.isPatternMajor(mode)) {
            // Pattern-major types swap the roles: with palette ID P and pattern ID Q, the result
            // has SKU GUID Q, sub-item GUID P and an empty sub-sub-item GUID.
            String temp = subSubItemGuid;
            subSubItemGuid = "";
            subItemGuid = skuGuid;
            skuGuid = temp;
        } else {
            // Other types use the pattern ID as the sub-item GUID: palette P and pattern Q give
            // SKU GUID P and sub-item GUID Q.
            subItemGuid = subSubItemGuid;
            subSubItemGuid = "";
        }
        ItemSubType subType = ItemSubType.NONE;
        // Stays N/A when the SKU is not in the local database; getProductIds drops ids whose
        // product GUID and SKU set GUID are both N/A.
        String apiProductGuid = "N/A";
        // The lookup uses the SKU GUID after any swap, so pattern-major types look up by pattern
        // ID.
        Optional<SkuRecord> skuRecordAsResult = SkuDbHelper.getSku(skuGuid);
        if (skuRecordAsResult.isPresent()) {
            SkuRecord skuRecord = skuRecordAsResult.get();
            apiProductGuid = skuRecord.getSkuGuid();
            subType = ItemSubType.of(mode, skuRecord.getFeatureSubtype());
        }
        MakeupEffect effect = MakeupEffect.fromModeAndSubType(mode, subType);
        EffectConfig config = getEffectConfig(effect, settings);
        List<Integer> intensities = collectIntensities(settings, mode);
        EffectId.Builder builder;
        if (validSku) {
            builder = EffectId.builderFor(effect)
                    .setSkuSetGuid(skuSetGuid).setIntensities(intensities);
        } else {
            builder = EffectId.builderFor(effect)
                    .setProductGuid(apiProductGuid)
                    .setSkuGuid(skuGuid)
                    .setSubItemGuid(subItemGuid)
                    .setSubSubItemGuid(subSubItemGuid)
                    .setIntensities(intensities);
        }
        // Config and colors are set in both branches.
        builder.setConfig(config).setColors(safeColors(settings, mode));
        EffectId id = builder.build();
        // At most one id per type from this path.
        return Collections.singletonList(id);
    }

    /**
     * Returns the type's colors, or an empty list when anything fails, including an absent
     * setting, whose Optional.get throws.
     */
    private static List<ArgbColor> safeColors(MakeupSettings settings, MakeupType type) {
        try {
            return MakeupSettingAppender.getGeneralSetting(settings, type).get().getColors();
        } catch (Throwable err) {
            Logger.errorWithThrowable("PhotoMakeupInternal", "[getColors] failed", err);
        }
        return Collections.emptyList();
    }

    /**
     * Only hair dye gets a specific config, built from the stored brightness and contrast; every
     * other effect gets EffectConfig.DEFAULT.
     */
    private static EffectConfig getEffectConfig(MakeupEffect makeupEffect, MakeupSettings settings) {
        EffectConfig effectConfig = EffectConfig.DEFAULT;
        Logger.info("PhotoMakeupInternal", "getEffectConfig::makeupEffect=" + makeupEffect);

        if (makeupEffect.makeupType == MakeupType.HAIR_DYE) {
            MakeupSettings.HairDyeSetting hairDyeSetting = settings.getHairDye();
            // The brightness is scaled to a whole percent and truncated. For example, 0.755f gives
            // 75.5f, which becomes 75. The contrast is used unchanged as the coverage ratio.
            HairDyeEffectConfig hairDyeEffectConfig = HairDyeEffectConfig.builder()
                    .setBlendStrength((int) (100.0f * hairDyeSetting.getBrightness()))
                    .setCoverageRatio(hairDyeSetting.getContrast())
                    .build();
            effectConfig = EffectConfig.builder().setHairDye(hairDyeEffectConfig).build();
        }
        return effectConfig;
    }

    /**
     * Produces one hair dye EffectId per stored SKU, holding that SKU's product GUID, SKU GUID,
     * color and intensity plus the shared pattern ID. A missing setting or an invalid SKU gives an
     * empty list.
     */
    private static List<EffectId> hairDyeEffectIds(MakeupSettings makeupSettings) {
        final MakeupSettings.HairDyeSetting setting = makeupSettings.getHairDye();
        if (setting == null) {
            return Collections.emptyList();
        }
        if (!SkuDbHelper.isValidSku(setting.getSku())) {
            return Collections.emptyList();
        }
        final List<SkuRecord> skus = setting.getSkus();
        final MakeupEffect effect = MakeupEffect.fromModeAndSubType(MakeupType.HAIR_DYE, ItemSubType.NONE);
        ImmutableList.Builder<EffectId> idBuilder;
        // Sized to the SKU count, which is exactly the number of ids added.
        idBuilder = ImmutableList.builderWithExpectedSize(skus.size());
        for (int i = 0; i < skus.size(); ++i) {
            // Element i of the colors, skuGuids and intensities lists belongs to SKU i. Each
            // list must be at least skus.size() long, or get(i) throws.
            final ArgbColor color = (ArgbColor) setting.getColors().get(i);
            final EffectId id = EffectId.builderFor(effect)
                    .setProductGuid(skus.get(i).getSkuGuid())
                    .setSkuGuid((String) setting.getSkuGuids().get(i))
                    .setSubItemGuid(setting.getPatternId())
                    .setColors(Collections.singletonList(color))
                    .setIntensities(Collections.singletonList(setting.getIntensities().get(i)))
                    .setConfig(getEffectConfig(effect, makeupSettings))
                    .build();
            idBuilder.add(id);
        }
        return idBuilder.build();
    }

    /**
     * Returns the intensity list of one makeup type from the matching setting, or an empty list
     * when that setting is absent. Most branches give one element, the setting's strength; the
     * branch reading hair dye returns its stored list, and the eye shadow branch gives one value
     * per color, so colors with intensities 30 and 60 yield [30, 60]. The listed cases with no
     * intensity return empty; any other ordinal throws UnsupportedOperationException.
     */
    private static List<Integer> collectIntensities(MakeupSettings inputState, MakeupType mode) {
        List<Integer> intensities = Collections.emptyList();

        // Cases are MakeupType ordinals.
        switch (mode.ordinal()) {
            case 25:
                final MakeupSettings.HairDyeSetting hairDyeSetting = inputState.getHairDye();
                if (hairDyeSetting != null) {
                    intensities = hairDyeSetting.getIntensities();
                }
                break;

            case 13:
                MakeupSettings.EyeShadowSetting eyeShadowSetting = inputState.getEyeShadow();
                if (eyeShadowSetting != null) {
                    List<ArgbColor> colors = eyeShadowSetting.getColors();
                    if (!CollectionUtils.isEmpty(colors)) {
                        // Built only when colors exist; an empty color list leaves the empty
                        // result.
                        intensities = new ArrayList<>();
                        for (int i = 0; i < colors.size(); i++) {
                            intensities.add(colors.get(i).getIntensity());
                        }
                    }
                }
                break;

            case 11:
                MakeupSettings.MakeupItem eyeBrushMakeupItem = inputState.getEyeLiner();
                if (eyeBrushMakeupItem != null) {
                    intensities = Collections.singletonList(eyeBrushMakeupItem.getStrength());
                }
                break;

            case 12:
                MakeupSettings.MakeupItem eyelashesItem = inputState.getEyelashes();
                if (eyelashesItem != null) {
                    intensities = Collections.singletonList(eyelashesItem.getStrength());
                }
                break;

            case 1:
                MakeupSettings.FoundationSetting foundationSetting = inputState.getFoundation();
                if (foundationSetting != null) {
                    intensities = Collections.singletonList(foundationSetting.getStrength());
                }
                break;

            case 0:
                MakeupSettings.MakeupItem blushMakeupItem = inputState.getBlush();
                if (blushMakeupItem != null) {
                    intensities = Collections.singletonList(blushMakeupItem.getStrength());
                }
                break;

            case 21:
                MakeupSettings.LipColorSetting lipColorSetting = inputState.getLipColor();
                if (lipColorSetting != null) {
                    intensities = Collections.singletonList(lipColorSetting.getStrength());
                }
                break;

            case 17:
                MakeupSettings.MakeupItem eyebrowItem = inputState.getEyebrow();
                if (eyebrowItem != null) {
                    intensities = Collections.singletonList(eyebrowItem.getStrength());
                }
                break;

            case 18:
                MakeupSettings.EyeColorSetting eyeColorSetting = inputState.getEyeColor();
                if (eyeColorSetting != null) {
                    intensities = Collections.singletonList(eyeColorSetting.getStrength());
                }
                break;

            case 26:
            case 27:
            case 9:
            case 31:
            case 7:
            case 23:
                // These types report no intensities, but unlike the default they do not throw.
                break;

            default:
                throw new UnsupportedOperationException("[getIntensities] Unsupported beauty mode=" + mode);
        }
        return intensities;
    }

    /**
     * Adds an id for each intensity-only effect that is set. Skin smoother counts as set above 0;
     * face reshaper and eye enlarger count as set unless they are 0 or -1000, the two values
     * getIntensityMap also reports as 0. For example, a face reshaper of -1000 adds nothing, while
     * -20 adds an id with [-20].
     */
    private static void appendIntensityEffectIds(ImmutableList.Builder<EffectId> builder, MakeupSettings inputState) {
        int skinSmoother = inputState.getStyleId();
        if (skinSmoother > 0) {
            builder.add(new EffectId(MakeupType.SKIN_SMOOTHER, Collections.singletonList(skinSmoother)));
        }
        int faceReshaper = inputState.getEyebrowStrength();
        if (faceReshaper != 0 && faceReshaper != -1000) {
            builder.add(new EffectId(MakeupType.FACE_RESHAPER, Collections.singletonList(faceReshaper)));
        }
        int eyeEnlarger = inputState.getSkinSmoothness();
        if (eyeEnlarger != 0 && eyeEnlarger != -1000) {
            builder.add(new EffectId(MakeupType.EYE_ENLARGER, Collections.singletonList(eyeEnlarger)));
        }
    }

    /**
     * Like getEffectIds but without intensity-only effects. Ids whose SKU set and product GUIDs
     * are both N/A are dropped, mapping is applied when enabled, and each id becomes ProductIds:
     * several for a SKU set id, one otherwise. A null callback throws.
     */
    void getProductIds(PhotoMakeup.ProductIdCallback callback) {
        PerfectLib.checkMainThread();
        assertNotReleased();
        final PhotoMakeup.ProductIdCallback nonNullCallback = ObjectUtils.requireNonNull(callback,
                "productIdCallback can't be null");
        final boolean mappingEnabled = ProductMappingUtility.getEnabled();
        final MakeupSettings inputState = new MakeupSettings(getDataEditState());

        Disposable disposable = Single.just(inputState)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map((MakeupSettings state) -> {
                    ImmutableList.Builder<EffectId> builder = ImmutableList.builder();
                    for (MakeupType mode : CameraController.FEATURE_TYPES) {
                        for (EffectId id : effectIdsFor(inputState, mode)) {
                            // Both GUIDs must be N/A to drop the id; an id with either GUID set is
                            // kept.
                            if ("N/A".equals(id.skuSetGuid) && "N/A".equals(id.productGuid)) {
                                continue;
                            }
                            builder.add(id);
                        }
                    }
                    return builder.build();
                })
                .map((ImmutableList<EffectId> effectIds) -> mappingEnabled
                        ? ProductMappingUtility.mapEffectIds(effectIds) : effectIds)
                .flattenAsObservable(Functions.identity())
                .flatMap((EffectId id) -> {
                    // A SKU set id expands into the product IDs that
                    // ApplyEffectUtility.getProductIds returns for it.
                    if (SkuSetUnit.isValidSkuSetId(id.skuSetGuid)) {
                        return Observable.fromIterable(ApplyEffectUtility.getProductIds(id));
                    }
                    return Observable.just(new ProductId(id));
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((List<ProductId> productIds) -> {
                    Logger.info("PhotoMakeupInternal", "[getProductIds] success.");
                    nonNullCallback.onSuccess(productIds);
                }, (Throwable e) -> {
                    if (e instanceof CanceledException) {
                        Logger.errorWithThrowable("PhotoMakeupInternal", "[getProductIds] task canceled.", e);
                    } else {
                        Logger.logError("PhotoMakeupInternal", "[getProductIds] failed.", e);
                        nonNullCallback.onFailure(e);
                    }
                });
        this.disposables.add(disposable);
    }

    /**
     * Only affects calls made afterwards, since each call copies the flag at its start.
     */
    void setUseCache(boolean useCache) {
        PerfectLib.checkMainThread();
        this.useCache = useCache;
    }

    /**
     * Writes the new intensities into a new state built from the committed one right away, on the
     * main thread, then renders it. An unsupported type or an empty array throws from this method
     * itself, before any task starts, and the committed state stays unchanged.
     */
    void setIntensities(Map<MakeupEffect, int[]> intensities, PhotoMakeup.ApplyCallback callback) {
        PerfectLib.checkMainThread();
        ObjectUtils.requireNonNull(intensities, "intensities can't be null");
        final PhotoMakeup.ApplyCallback nonNullCallback = callback != null
                ? callback : PhotoMakeup.ApplyCallback.NOP;
        Logger.info("PhotoMakeupInternal", "setIntensities::intensities=" + intensities);
        // Taking a number here supersedes any apply still in flight, as with the other apply
        // calls.
        final int applyTaskSN = applyTaskCounter.incrementAndGet();
        final MakeupSettings inputState = new MakeupSettings(getDataEditState());
        applyIntensities(inputState, intensities);
        final boolean useCache = this.useCache;

        Disposable disposable = createReleaseCheck()
                .observeOn(applyScheduler)
                .compose(createEffectTransformer(applyTaskSN, inputState, CacheMode.CACHE_NONE, useCache, nonNullCallback))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(createStateTransformer(inputState))
                .subscribe((Bitmap bitmap) -> {
                    Logger.info("PhotoMakeupInternal", "[setIntensities] complete");
                    nonNullCallback.onSuccess(bitmap);
                }, (Throwable e) -> {
                    if (e instanceof CanceledException) {
                        Logger.errorWithThrowable("PhotoMakeupInternal", "[setIntensities] task canceled.", e);
                    } else {
                        Logger.logError("PhotoMakeupInternal", "[setIntensities] failed", e);
                        nonNullCallback.onFailure(e);
                    }
                });
        this.disposables.add(disposable);
    }

    /**
     * Writes each map entry into inputState. Single-value types take element 0, so an empty array
     * throws; types whose setting is absent are skipped. Eye shadow writes min(colors, values)
     * entries: three colors with values {10, 20} set the first two and leave the third unchanged.
     */
    private static void applyIntensities(MakeupSettings inputState, Map<MakeupEffect, int[]> intensities) {
        for (Map.Entry<MakeupEffect, int[]> entry : intensities.entrySet()) {
            switch (entry.getKey().makeupType) {
                case HAIR_DYE: {
                    MakeupSettings.HairDyeSetting hairDyeSetting = inputState.getHairDye();
                    if (hairDyeSetting != null) {
                        // Hair dye takes the whole array as its list.
                        hairDyeSetting.setIntensities(IntArrayUtils.toList(entry.getValue()));
                    }
                    break;
                }
                case SKIN_SMOOTHER:
                    inputState.setStyleId(entry.getValue()[0]);
                    break;
                case FACE_RESHAPER:
                    inputState.setEyebrowStrength(entry.getValue()[0]);
                    break;
                case EYE_ENLARGER:
                    inputState.setSkinSmoothness(entry.getValue()[0]);
                    break;
                case EYE_SHADOW: {
                    MakeupSettings.EyeShadowSetting eyeShadowSetting = inputState.getEyeShadow();
                    if (eyeShadowSetting != null) {
                        List<ArgbColor> colors = eyeShadowSetting.getColors();
                        if (CollectionUtils.isEmpty(colors)) {
                            break;
                        }
                        int[] values = entry.getValue();
                        int count = Math.min(colors.size(), values.length);
                        for (int i = 0; i < count; i++) {
                            colors.get(i).setIntensity(values[i]);
                        }
                    }
                    break;
                }
                case EYE_LINES: {
                    MakeupSettings.MakeupItem eyeLiner = inputState.getEyeLiner();
                    if (eyeLiner != null) {
                        eyeLiner.setStrength(entry.getValue()[0]);
                    }
                    break;
                }
                case EYE_LASHES: {
                    MakeupSettings.MakeupItem eyelashes = inputState.getEyelashes();
                    if (eyelashes != null) {
                        eyelashes.setStrength(entry.getValue()[0]);
                    }
                    break;
                }
                case SKIN_TONER: {
                    MakeupSettings.FoundationSetting foundation = inputState.getFoundation();
                    if (foundation != null) {
                        foundation.setStrength(entry.getValue()[0]);
                    }
                    break;
                }
                case BLUSH: {
                    MakeupSettings.MakeupItem blush = inputState.getBlush();
                    if (blush != null) {
                        blush.setStrength(entry.getValue()[0]);
                    }
                    break;
                }
                case LIP_STICK: {
                    MakeupSettings.LipColorSetting lipColor = inputState.getLipColor();
                    if (lipColor != null) {
                        lipColor.setStrength(entry.getValue()[0]);
                    }
                    break;
                }
                case EYE_BROW: {
                    MakeupSettings.MakeupItem eyebrow = inputState.getEyebrow();
                    if (eyebrow != null) {
                        eyebrow.setStrength(entry.getValue()[0]);
                    }
                    break;
                }
                case EYE_CONTACT: {
                    MakeupSettings.EyeColorSetting eyeColor = inputState.getEyeColor();
                    if (eyeColor != null) {
                        eyeColor.setStrength(entry.getValue()[0]);
                    }
                    break;
                }
                default:
                    // The exception leaves earlier entries written to this state, but the caller
                    // has not committed it.
                    throw new UnsupportedOperationException("Unsupported beauty mode=" + entry.getKey().makeupType);
            }
        }
    }

    /**
     * Computes the map on io from a new state built from the committed one and delivers it on the
     * main thread. A null callback throws.
     */
    void getIntensities(PhotoMakeup.IntensitiesCallback callback) {
        PerfectLib.checkMainThread();
        final PhotoMakeup.IntensitiesCallback nonNullCallback = ObjectUtils.requireNonNull(callback,
                "intensitiesCallback can't be null");
        Logger.info("PhotoMakeupInternal", "getIntensities");
        final MakeupSettings inputState = new MakeupSettings(getDataEditState());
        Disposable disposable = Single.fromCallable(() -> getIntensityMap(inputState))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Map<MakeupEffect, int[]> intensities) -> {
                    Logger.info("PhotoMakeupInternal", "[getIntensities] complete");
                    nonNullCallback.onSuccess(intensities);
                }, (Throwable e) -> {
                    if (e instanceof CanceledException) {
                        Logger.errorWithThrowable("PhotoMakeupInternal", "[getIntensities] task canceled.", e);
                    } else {
                        Logger.logError("PhotoMakeupInternal", "[getIntensities] failed", e);
                        nonNullCallback.onFailure(e);
                    }
                });
        this.disposables.add(disposable);
    }

    /**
     * Reports intensities for every MakeupEffect whose setting exists, keyed in enum order by the
     * EnumMap. Intensity-only effects always get an entry, with unset values shown as 0: skin
     * smoother at or below 0, the other two at 0 or -1000. Types with nothing to report are left
     * out, and an unknown type throws.
     */
    static Map<MakeupEffect, int[]> getIntensityMap(MakeupSettings inputState) {
        Map<MakeupEffect, int[]> map = new EnumMap<>(MakeupEffect.class);
        // Several MakeupEffects share the eyelashes setting; only one entry is reported.
        boolean eyelashesAdded = false;
        for (MakeupEffect effect : MakeupEffect.values()) {
            switch (effect.makeupType) {
                case HAIR_DYE: {
                    MakeupSettings.HairDyeSetting hairDyeSetting = inputState.getHairDye();
                    if (hairDyeSetting != null) {
                        map.put(effect, Ints.toArray(hairDyeSetting.getIntensities()));
                    }
                    break;
                }
                case SKIN_SMOOTHER: {
                    int skinSmoother = inputState.getStyleId();
                    // Negative values are reported as 0 too, so -5 becomes 0.
                    if (skinSmoother <= 0) {
                        skinSmoother = 0;
                    }
                    map.put(effect, new int[]{skinSmoother});
                    break;
                }
                case FACE_RESHAPER: {
                    int faceReshaper = inputState.getEyebrowStrength();
                    // Both 0 and -1000 are reported as 0, matching appendIntensityEffectIds.
                    if (faceReshaper == 0 || faceReshaper == -1000) {
                        faceReshaper = 0;
                    }
                    map.put(effect, new int[]{faceReshaper});
                    break;
                }
                case EYE_ENLARGER: {
                    int eyeEnlarger = inputState.getSkinSmoothness();
                    if (eyeEnlarger == 0 || eyeEnlarger == -1000) {
                        eyeEnlarger = 0;
                    }
                    map.put(effect, new int[]{eyeEnlarger});
                    break;
                }
                case EYE_SHADOW: {
                    MakeupSettings.EyeShadowSetting eyeShadowSetting = inputState.getEyeShadow();
                    if (eyeShadowSetting != null) {
                        List<ArgbColor> colors = eyeShadowSetting.getColors();
                        if (CollectionUtils.isEmpty(colors)) {
                            break;
                        }
                        // One value per color, in color order, mirroring the eye shadow branch of
                        // applyIntensities.
                        int[] values = new int[colors.size()];
                        for (int i = 0; i < values.length; i++) {
                            values[i] = colors.get(i).getIntensity();
                        }
                        map.put(effect, values);
                    }
                    break;
                }
                case EYE_LINES: {
                    MakeupSettings.MakeupItem eyeLiner = inputState.getEyeLiner();
                    if (eyeLiner != null) {
                        map.put(effect, new int[]{eyeLiner.getStrength()});
                    }
                    break;
                }
                case EYE_LASHES: {
                    if (eyelashesAdded) {
                        break;
                    }
                    MakeupSettings.MakeupItem eyelashes = inputState.getEyelashes();
                    if (eyelashes != null) {
                        // The eyelashes key follows the stored SKU: the type of its first
                        // EffectId, or the mascara subtype when effectIdsFor finds nothing.
                        List<EffectId> effectIds = effectIdsFor(inputState, effect.makeupType);
                        MakeupEffect eyelashesEffect = MakeupEffect.fromModeAndSubType(effect.makeupType, ItemSubType.MASCARA);
                        if (!effectIds.isEmpty()) {
                            eyelashesEffect = effectIds.get(0).type;
                        }
                        map.put(eyelashesEffect, new int[]{eyelashes.getStrength()});
                        eyelashesAdded = true;
                    }
                    break;
                }
                case SKIN_TONER: {
                    MakeupSettings.FoundationSetting foundation = inputState.getFoundation();
                    if (foundation != null) {
                        map.put(effect, new int[]{foundation.getStrength()});
                    }
                    break;
                }
                case BLUSH: {
                    MakeupSettings.MakeupItem blush = inputState.getBlush();
                    if (blush != null) {
                        map.put(effect, new int[]{blush.getStrength()});
                    }
                    break;
                }
                case LIP_STICK: {
                    MakeupSettings.LipColorSetting lipColor = inputState.getLipColor();
                    if (lipColor != null) {
                        map.put(effect, new int[]{lipColor.getStrength()});
                    }
                    break;
                }
                case EYE_BROW: {
                    MakeupSettings.MakeupItem eyebrow = inputState.getEyebrow();
                    if (eyebrow != null) {
                        map.put(effect, new int[]{eyebrow.getStrength()});
                    }
                    break;
                }
                case EYE_CONTACT: {
                    MakeupSettings.EyeColorSetting eyeColor = inputState.getEyeColor();
                    if (eyeColor != null) {
                        map.put(effect, new int[]{eyeColor.getStrength()});
                    }
                    break;
                }
                case EYE_WEAR:
                case HAIR_BAND:
                case FACE_ART:
                case FACE_ART_LAYER_2:
                case FACE_CONTOUR:
                case LIP_LINER:
                    break;
                default:
                    throw new UnsupportedOperationException("Unsupported beauty mode=" + effect.makeupType);
            }
        }
        return map;
    }

    /**
     * Analytics state of the instance: the last applied look GUID and the items appended since the
     * last render.
     */
    private static final class EditHistory {

        /**
         * Empty until a look is applied and again after reset; every removal event carries it.
         */
        private volatile String lookGuid = "";

        /** Items appended to the makeup state, logged and cleared once the apply task completes. */
        private final List<ApplySkuInfo> items = Collections.synchronizedList(new LinkedList<ApplySkuInfo>());

        /**
         * Remembers the look and sends a Looks tryout event for the photo editing page.
         */
        private void logLookGuid(String lookGuid) {
            this.lookGuid = lookGuid;

            final EffectFeature f = EffectFeature.Looks;
            final TryoutEvent event = new TryoutEvent(
                    f,
                    TryoutEvent.TryoutPage.PHOTO_EDITING
            );
            event.setLookGuid(lookGuid);
            event.build().send();
        }

        /**
         * Sends a tryout event for the item's feature carrying the remembered look GUID, after
         * ModelEvent.log has added the item's edit items to it.
         */
        private void logEffectRemoval(ApplySkuInfo item) {
            final EffectFeature effectFeature = item.getBeautyMode().getEventFeature();
            final TryoutEvent event = new TryoutEvent(
                    effectFeature,
                    TryoutEvent.TryoutPage.PHOTO_EDITING
            );
            event.setLookGuid(lookGuid);
            ModelEvent.log(effectFeature, item.getEditItems(), event);
            event.build().send();
        }

        /**
         * Clears only the look GUID; pending items are left for createErrorFallback.
         */
        public void reset() {
            lookGuid = "";
        }

        /**
         * Returns the live synchronized list; callers that iterate it must hold its lock.
         */
        List<ApplySkuInfo> getItems() {
            return items;
        }

        /**
         * Called from appendSkuInfos on a worker thread; the synchronized list makes the add safe
         * to run alongside reads.
         */
        void addItem(ApplySkuInfo item) {
            items.add(item);
        }

        void addItems(List<ApplySkuInfo> item) {
            items.addAll(item);
        }

        /**
         * Called after each successful render, once the items have been logged.
         */
        void clearItems() {
            items.clear();
        }
    }
}
