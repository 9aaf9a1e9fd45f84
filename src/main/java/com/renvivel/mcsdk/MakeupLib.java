/*
 * Runs the SDK lifecycle: init and release calls made on the main thread move a shared state from
 * RELEASED through INITIALIZING to INITIALIZED, and back through RELEASING to RELEASED. Each start
 * creates a new settable future and registers its pipeline as a callback on the latest future of
 * the opposite direction, so init work is tied to the completion of a pending release and the
 * other way round. Callers get the outcome through notifiers added to the current future. Init
 * runs an Rx chain that loads config, checks authorization, opens the database, applies cached
 * updates, optionally preloads effects, starts the engine and creates the SKU and look handlers
 * under stateLock. Release takes these down step by step, logging and ignoring each step's
 * failure, and resets the shared effect config; the remaining static methods read or change
 * settings, some of them only once the state is INITIALIZED.
 */
package com.renvivel.mcsdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Pair;

import com.torletro.youcammakeup.AppBootstrap;
import com.torletro.youcammakeup.DatabaseHelper;
import com.torletro.youcammakeup.SdkConfig;
import com.torletro.youcammakeup.clflurry.CLFlurryAgentHelper;
import com.torletro.youcammakeup.clflurry.CountryCodeEvent;
import com.torletro.youcammakeup.core.FaceEngine;
import com.torletro.youcammakeup.database.ymk.cachestrategy.CacheStrategyForCacheFirstThenUpdateDao;
import com.torletro.youcammakeup.kernelctrl.PhotoEditor;
import com.torletro.youcammakeup.kernelctrl.Stylist;
import com.torletro.youcammakeup.kernelctrl.TestConfigHelper;
import com.torletro.youcammakeup.kernelctrl.VenusModel;
import com.torletro.youcammakeup.kernelctrl.dataeditcenter.BeautifierEditCenter;
import com.torletro.youcammakeup.kernelctrl.networkmanager.NetworkManager;
import com.torletro.youcammakeup.kernelctrl.networkmanager.server.ServerInfo;
import com.torletro.youcammakeup.kernelctrl.networktaskmanager.NetworkInitializer;
import com.torletro.youcammakeup.kernelctrl.networktaskmanager.NetworkTaskManager;
import com.torletro.youcammakeup.kernelctrl.sdk.SdkKernel;
import com.torletro.youcammakeup.kernelctrl.sdk.SdkSettings;
import com.torletro.youcammakeup.kernelctrl.sku.SkuFeature;
import com.torletro.youcammakeup.utility.SettingHelper;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.renvivel.common.PfCommon;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.concurrent.ThreadPools;
import com.renvivel.common.guava.CallbackUtils;
import com.renvivel.common.io.IoUtils;
import com.renvivel.common.logger.LogController;
import com.renvivel.common.rx.RxFutures;
import com.renvivel.common.utility.Logger;
import com.pf.makeupcam.camera.ApplyEffectCtrl;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * <p>Entry point of the SDK to load or release all resources in advance and to change SDK-level settings.</p>
 * <p>Here are four major functions:
 * <ol><li>{@link #init(Context, ModelPath, InitialCallback)} to initialize the SDK.</li>
 * <li>{@link #getSkuHandler()} to get a handler to manage the SKUs.</li>
 * <li>{@link #getLookHandler()} to get a handler to manage the looks.</li>
 * <li>{@link #release(ReleaseCallback)} to release all resources.</li></ol></p>
 */
@Keep @KeepPublicClassMembers
public final class MakeupLib
{
    /**
     * Plain result callback; InitCallbacks wraps it in an adapter, so the pipeline always reports
     * through the preload-aware interface.
     */
    @Keep @KeepPublicClassMembers
    public interface InitialCallback
    {
        /**
         * To indicate the initialization of the SDK is success.
         * It's safe to access {@link SkuHandler} or {@link LookHandler} after this stage.
         */
        void onInitialized();

        /**
         * To indicate the initialization of the SDK is failure.
         * @param err code to represent the specific reason.
         */
        void onFailure(ErrorCode err);
    }

    /**
     * Receives the errors map of the InitCallbacks that started the init, the same map object that
     * addError fills.
     */
    @Keep @KeepPublicClassMembers
    public interface InitialWithPreloadCallback
    {
        /**
         * To indicate the initialization of the SDK is success.
         * It's safe to access {@link SkuHandler} or {@link LookHandler} after this stage.
         * @param preloadErrors the errors that occurred while preloading. Empty if no error occurred.
         */
        void onInitialized(Map<String, ErrorCode> preloadErrors);

        /**
         * To indicate the initialization of the SDK is failure.
         * @param err code to represent the specific reason.
         * @param preloadErrors the errors that occurred while preloading. Empty if no error occurred.
         */
        void onFailure(ErrorCode err, Map<String, ErrorCode> preloadErrors);
    }

    /**
     * Says where the face-engine model files are: fromAssets tells whether path names an asset
     * folder or a file-system folder.
     */
    @Keep @KeepPublicClassMembers
    public static final class ModelPath
    {
        final boolean fromAssets;
        final String path;

        private ModelPath(boolean fromAssets, String path)
        {
            this.fromAssets = fromAssets;
            // requireNonNull runs before ensureTrailingSlash, so file(null) fails here even though
            // file() does no check of its own.
            this.path = IoUtils.ensureTrailingSlash(ObjectUtils.requireNonNull(path));
        }

        public static ModelPath assets(String path)
        {
            return new ModelPath(true, ObjectUtils.requireNonNull(path, "path can't be null"));
        }

        public static ModelPath file(String path)
        {
            return new ModelPath(false, path);
        }
    }

    /**
     * Deprecated set of individual model file names; init with it goes through
     * ModelSource.fromModel instead of a folder path.
     */
    @Deprecated
    @Keep @KeepPublicClassMembers
    public static final class Model
    {
        public final String cade;
        public final String regressor;
        public final String hairDye;
        public final String face3DPose;
        public final String occluder;
        public final String eyebrow;

        @Deprecated
        public Model(String cade, String regressor, String hairDye, String face3DPose, String occluder, String eyebrow)
        {
            this.cade = ObjectUtils.requireNonNull(cade);
            this.regressor = ObjectUtils.requireNonNull(regressor);
            this.hairDye = ObjectUtils.requireNonNull(hairDye);
            this.face3DPose = ObjectUtils.requireNonNull(face3DPose);
            this.occluder = ObjectUtils.requireNonNull(occluder);
            this.eyebrow = ObjectUtils.requireNonNull(eyebrow);
        }

        /**
         * Maps the fields into the engine's ModelFiles constructor order, with empty strings in
         * the positions this method doesn't fill.
         */
        FaceEngine.ModelFiles toModelFiles()
        {
            return new FaceEngine.ModelFiles(cade, regressor, "", hairDye, face3DPose, "", eyebrow, "");
        }
    }

    @Keep @KeepPublicClassMembers
    public interface ReleaseCallback
    {
        void onReleased();
    }

    /**
     * Lifecycle state; the main thread does every write, from startInit, release and the
     * main-thread result handlers of both pipelines.
     */
    @Keep @KeepPublicClassMembers
    public enum State
    {
        INITIALIZED, INITIALIZING, RELEASED, RELEASING
    }

    /**
     * Abstracts how model files are found and loaded; the init pipeline calls loadModel after the
     * kernel starts, and getModelPath is copied into effectConfig.modelPath only after init
     * succeeds.
     */
    abstract static class ModelSource
    {
        abstract String getModelPath();
        abstract void loadModel();

        /**
         * Hands the files to FaceEngine and initializes the engine only when the path is accepted;
         * a rejected path throws instead of initializing.
         */
        static void setModelPath(FaceEngine.ModelFiles modelPath)
        {
            if (!FaceEngine.setModelPath(modelPath)) {
                throw new RuntimeException("setModelPath failed.");
            }
            FaceEngine.getInstance().initialize();
        }

        @Deprecated
        static ModelSource fromModel(final Model model)
        {
            return new ModelSourceFromModel(model);
        }

        static ModelSource fromModelPath(final ModelPath path)
        {
            return new ModelSourceFromPath(path);
        }
    }

    /**
     * Pairs the caller's callback with a map of preload errors, so all three init overloads report
     * in the same way.
     */
    static class InitCallbacks
    {

        /**
         * Handed by reference to the callback, so the callback sees every error added before
         * notification.
         */
        final Map<String, ErrorCode> errors = new ConcurrentHashMap<>();
        final InitialWithPreloadCallback callback;

        InitCallbacks(InitialCallback initialCallback)
        {
            ObjectUtils.requireNonNull(initialCallback, "initialCallback can't be null!");
            callback = new InitialCallbackAdapter(this, initialCallback);
        }

        InitCallbacks(InitialWithPreloadCallback initialWithPreloadCallback)
        {
            callback = ObjectUtils.requireNonNull(initialWithPreloadCallback, "initialWithPreloadCallback can't be null!");
        }

        /**
         * Keeps only the first error for a key: addError("a", X) followed by addError("a", Y)
         * leaves X in the map.
         */
        void addError(String key, ErrorCode err)
        {
            if (!errors.containsKey(key)) {
                errors.put(key, err);
            }
        }

        /**
         * Both notify methods pass the live errors map, not a copy.
         */
        void notifyInitialized()
        {
            callback.onInitialized(errors);
        }

        void notifyFailure(ErrorCode err)
        {
            callback.onFailure(err, errors);
        }

    }
    @Keep @KeepPublicClassMembers
    public interface PreviewModeCallback
    {
        void onFinish();
    }

    static final String TAG = "MakeupLib";


    /**
     * Set once the application bootstrap has run; release never clears it, so the bootstrap runs
     * at most once while this class is loaded.
     */
    private static boolean libraryLoaded;

    /**
     * Created at the end of the init pipeline and cleared by releaseHandlers; both handlers are
     * read and written under stateLock.
     */
    static SkuHandler skuHandler;
    static LookHandler lookHandler;

    /**
     * Volatile and replaced as a whole on release; init fills the effect setting and flags early,
     * and the model path only on success.
     */
    static volatile ApplyEffectCtrl.Config effectConfig = new ApplyEffectCtrl.Config();

    /**
     * Volatile so that threads running the pipelines see the main thread's writes;
     * assertInitialized checks it.
     */
    static volatile State state = State.RELEASED;

    /**
     * Both futures start completed, so the first init or release registered on the other one is
     * not held back. Only main-thread code reads or replaces them.
     */
    @SuppressWarnings("ConstantConditions")
    private static ListenableFuture<Object> initFuture = Futures.immediateFuture(TAG);
    @SuppressWarnings("ConstantConditions")
    private static ListenableFuture<Object> releaseFuture = Futures.immediateFuture(TAG);

    /**
     * Guards skuHandler and lookHandler between the pipeline threads that create or clear them and
     * the callers that read them.
     */
    @SuppressWarnings("WeakerAccess")
    final static Object stateLock = new Object();

    /**
     * Starts already disposed so a release can dispose it before any init has subscribed;
     * observeSkuState replaces it.
     */
    private static volatile Disposable skuDisposable = io.reactivex.disposables.Disposables.disposed();


    @Deprecated
    public static Model getModelName(Context context)
    {
        assertMainThread();
        // PfCommon is initialized with the application context before the default names are
        // read.
        PfCommon.init(context.getApplicationContext(), AppBootstrap.APP_NAME);
        // The default names come from FaceEngine.Defaults, except the occluder, which uses a fixed
        // file name given here.
        return new Model(FaceEngine.Defaults.ModelNames.cade,
                         FaceEngine.Defaults.ModelNames.regressor,
                FaceEngine.Defaults.ModelNames.hairDye,
                FaceEngine.Defaults.ModelNames.face3DPose,
                "mean_face_occluder.obb",
                FaceEngine.Defaults.ModelNames.eyebrow);
    }

    @Deprecated
    public static void init(Context context, final Model model, InitialCallback initialCallback)
    {
        // The deprecated Model goes through its own ModelSource; its constructor has already
        // rejected any null file name.
        startInit(context, ModelSource.fromModel(model), null, new InitCallbacks(initialCallback));
    }

    public static void init(Context context, final ModelPath model, InitialCallback initialCallback)
    {
        startInit(context, ModelSource.fromModelPath(model), null, new InitCallbacks(initialCallback));
    }

    /**
     * Only this overload accepts an effect model path for preloading; the other two pass null, so
     * the pipeline skips the preload step.
     */
    public static void init(Context context, final ModelPath model, Path effectModelPath, InitialWithPreloadCallback callback)
    {
        startInit(context, ModelSource.fromModelPath(model), effectModelPath, new InitCallbacks(callback));
    }

    private static void startInit(Context context, final ModelSource modelSource, final Path effectModelPath, final InitCallbacks initCallback)
    {
        // Main-thread only, which keeps all writes of state, initFuture and libraryLoaded on one
        // thread.
        assertMainThread();
        ObjectUtils.requireNonNull(initCallback, "initialCallback can't be null");
        // Already initialized: success is reported again, and the callback is posted, so it runs
        // after this call returns rather than inside it.
        if (state == State.INITIALIZED) {
            Logger.d(TAG, "SDK already initialized.");
            PfCommon.post(initCallback::notifyInitialized);
            return;
        } else if (state == State.INITIALIZING) {
            // Already initializing: no new work starts; awaitInit below attaches this caller to
            // the current initFuture.
            Logger.d(TAG, "SDK is initializing.");
        } else {
            // RELEASED or RELEASING: a new init starts. Overwriting RELEASING here keeps a pending
            // release from marking the state RELEASED, because releaseInternal changes the state
            // only while it is still RELEASING.
            SettableFuture<Object> newFuture;
            Logger.d(TAG, "SDK start initializing.");
            state = State.INITIALIZING;
            // One-time bootstrap of the application components.
            if (!libraryLoaded) {
                // The bootstrap gets the application context, so it keeps no reference to the
                // context the caller passed in.
                final Context app = context.getApplicationContext();
                final AppBootstrap appBootstrap = new AppBootstrap(app);
                appBootstrap.start();
                AppBootstrap.prepare();
                libraryLoaded = true;
            }

            // create a new future
            newFuture = SettableFuture.create();

            // initFuture is replaced before awaitInit runs below, so this caller, and any caller
            // that arrives while INITIALIZING, attaches to the new run.
            initFuture = newFuture;
            // Captures the latest release future; the init pipeline is registered on it and runs
            // on the AsyncTask thread pool.
            ListenableFuture<Object> oldFuture = releaseFuture;

            // Waiting release finish, and then runs init pipeline while init future finish.
            CallbackUtils.addCallback(oldFuture, new InitPipelineRunnable(modelSource, newFuture, effectModelPath, initCallback), AsyncTask.THREAD_POOL_EXECUTOR);
        }
        // Reached in every state except INITIALIZED.
        awaitInit(initCallback);
    }

    private static void awaitInit(InitCallbacks initCallback)
    {
        // Attaches to whatever initFuture is current when called, which is why startInit replaces
        // the future first.
        CallbackUtils.addCallback(initFuture, new InitNotifier(initCallback));
    }

    static Single<Boolean> loadSkuConfig()
    {
        return Single.fromCallable(() -> {
                    // Stored authorization is reloaded before the SDK asks whether authorization
                    // is still needed.
                    SdkSettings.getInstance().reloadAuthorization();
                    return SdkSettings.getInstance().needsAuthorization();
                })
                .flatMap(needsAuthorization -> {
                    // Network initialization starts in both branches; when no authorization is
                    // needed, its result is not awaited.
                    ListenableFuture<String> networkInit = NetworkInitializer.getInstance().initialize();
                    if (!needsAuthorization) {
                        return Single.just(true);
                    }
                    // The authorization is checked again once the network initialization has finished.
                    return RxFutures.toSingle(networkInit, ThreadPools.ANY)
                            .map(result -> {
                                // Second check, made after network init completes; if
                                // authorization is still needed, NoAuthorizationException fails
                                // the pipeline with AUTHORIZATION_FAILED.
                                if (SdkSettings.getInstance().needsAuthorization()) {
                                    throw new NoAuthorizationException();
                                }
                                return true;
                            })
                            .onErrorResumeNext(e -> {
                                // While offline, any failure is wrapped in NoConnectionException
                                // with the original error as its cause, so callers see a
                                // connection error rather than the underlying one.
                                if (!NetworkManager.isNetworkAvailable()) {
                                    Throwable noConnection = new NetworkManager.NoConnectionException();
                                    noConnection.initCause(e);
                                    return Single.error(noConnection);
                                }
                                return Single.error(e);
                            });
                });
    }

    static Single<Boolean> refreshCacheStrategy(final Boolean skuConfigSuccess)
    {
        return Single.fromCallable(() -> {
                    // Applies updates that were already downloaded for looks and SKUs, then clears
                    // the table. This step never fails: skuConfigSuccess is passed through even
                    // when the query or the clear throws.
                    List<CacheStrategyForCacheFirstThenUpdateDao.Row> rows = CacheStrategyForCacheFirstThenUpdateDao.queryAll();
                    Logger.d(TAG, "[updateCacheStrategyCacheFirstThenUpdateContent] start update rows.size=" + rows.size());
                    for (CacheStrategyForCacheFirstThenUpdateDao.Row row : rows) {
                        try {
                            // Rows in any other state are skipped, but clear() below still removes
                            // them.
                            if (row.state == CacheStrategyForCacheFirstThenUpdateDao.State.DOWNLOADED) {
                                switch (row.type) {
                                    case LOOK:
                                        ApplyEffectUtility.LookUpdater.update(row);
                                        break;
                                    case SKU:
                                        SkuUpdater.update(row);
                                        break;
                                    default:
                                        // An unknown type throws into the per-row catch, so it is
                                        // only logged.
                                        throw new UnsupportedOperationException("type '" + row.type + "' is not supported");
                                }
                            }
                        } catch (Throwable e) {
                            // A failing row is logged and skipped, so one bad row stops neither
                            // the other rows nor the clear.
                            Logger.w(TAG, "Error occurred while updating data. row=" + row, e);
                        }
                    }
                    Logger.d(TAG, "[updateCacheStrategyCacheFirstThenUpdateContent] update finished");
                    CacheStrategyForCacheFirstThenUpdateDao.clear();
                    Logger.d(TAG, "[updateCacheStrategyCacheFirstThenUpdateContent] CacheStrategyForCacheFirstThenUpdateDao.clear() done");
                    return skuConfigSuccess;
                })
                .onErrorReturn(e -> {
                    Logger.w(TAG, "Update CacheStrategyForCacheFirstThenUpdate data failed.", e);
                    return skuConfigSuccess;
                });
    }

    @SuppressLint("CheckResult")
    static void runInitPipeline(final ModelSource modelSource, final SettableFuture<Object> newFuture, final Path effectModelPath, final InitCallbacks initCallback)
    {
        // Steps run in order, and any thrown error skips the rest: config, effect settings,
        // authorization, database, cached updates, optional preload, then engine start and handler
        // creation.
        Single.fromCallable(() -> {
                    if (!SdkConfig.Json.load()) {
                        throw new IOException("Can't load config.json from assets.");
                    }
                    // The API key is logged only as a mask, or as null when it is unset.
                    Logger.d(TAG, com.google.common.base.MoreObjects.toStringHelper("SDK configurations")
                            .add("VERSION", getVersion())
                            .add("COUNTLY_ID", SdkConfig.Json.countlyId)
                            .add("API_KEY", SdkConfig.Json.apiKey != null ? "***" : null)
                            .add("PARAMETER_PLATFORM", SdkConfig.Json.parameterPlatform)
                            .add("PARAMETER_PRODUCT", SdkConfig.Json.parameterProduct)
                            .add("PARAMETER_VERSION", SdkConfig.Json.parameterVersion)
                            .add("PARAMETER_VERSION_TYPE", SdkConfig.Json.parameterVersionType)
                            .add("DOMAINS", SdkConfig.Json.domains)
                            .toString());
                    return TAG;
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(result -> {
                    // The effect setting and flags go into the shared effectConfig before the
                    // network steps; the model path is set only on success.
                    effectConfig.effectSetting = SdkSettings.getInstance().getEffectSetting();
                    effectConfig.effectFlags = SdkSettings.getInstance().getEffectFlags();
                    return result;
                })
                .flatMap(result -> loadSkuConfig())
                .map(success -> {
                    try {
                        // Any failure to open the database, a null result included, becomes
                        // DBOpenFailedException, so the caller gets DATABASE_OPEN_FAILED.
                        ObjectUtils.requireNonNull(DatabaseHelper.openDatabase());
                        return success;
                    } catch (Throwable e) {
                        Logger.w(TAG, "Init DB failed.", e);
                        throw new DBOpenFailedException();
                    }
                })
                .flatMap(MakeupLib::refreshCacheStrategy)
                .flatMap(success -> {
                    // Preload runs only for a non-null path with a non-empty string; a preload
                    // failure is logged, and init goes on with the same success value.
                    if (effectModelPath != null && !TextUtils.isEmpty(effectModelPath.path)) {
                        return new Preloader(effectModelPath, initCallback).preload()
                                .onErrorResumeNext(e -> {
                                    Logger.w(TAG, "preload failed.", e);
                                    return Completable.complete();
                                })
                                .toSingle(() -> success);
                    }
                    Logger.d(TAG, "preloadPath is empty, ignore preload step");
                    return Single.just(success);
                })
                .map(success -> {
                    // Kernel first, then the SKU feature observer, the model load and analytics;
                    // the handlers exist only after all of these succeed. If any step fails,
                    // releaseEditors runs before the error reaches the subscriber.
                    initKernelCtrl();
                    observeSkuState();
                    modelSource.loadModel();
                    CLFlurryAgentHelper.init(PfCommon.getContext());
                    if (TestConfigHelper.getInstance().isEnabled()) {
                        Logger.d(TAG, "enable test config");
                    }
                    // Both handlers are published together under stateLock, so a reader that holds
                    // the lock sees both or neither.
                    synchronized (stateLock) {
                        skuHandler = new SkuHandler();
                        lookHandler = new LookHandler();
                        return success;
                    }
                })
                .onErrorResumeNext(e -> Completable.fromAction(MakeupLib::releaseEditors).andThen(Single.<Boolean>error(e)))
                .doOnSuccess(success -> CLFlurryAgentHelper.onStart())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    success -> {
                        // The state moves to INITIALIZED only if no release started meanwhile;
                        // release would have set RELEASING, and that value is kept.
                        if (state == State.INITIALIZING) {
                            state = State.INITIALIZED;
                        }
                        effectConfig.modelPath = modelSource.getModelPath();
                        Logger.d(TAG, "SDK initialized.");
                        newFuture.set(success);
                    },
                    e -> {
                        // On failure the state goes back to RELEASED, and the exception goes to
                        // the future's listeners; editors were already released upstream.
                        state = State.RELEASED;
                        Logger.w(TAG, "SDK init failed.", e);
                        newFuture.setException(e);
                    }
                );
    }

    static void initKernelCtrl()
    {
        SdkKernel.initialize();
    }

    static void observeSkuState()
    {
        // Runs on the io scheduler and doesn't hold up init; a failure is only logged, and the
        // disposable is kept so that release can dispose it.
        skuDisposable =  SkuFeature.getInstance().initialize()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(
                        () -> Logger.d(TAG, "init sku feature success"),
                        e -> Logger.w(TAG, "init sku feature failed", e)
                );
    }

    /** Sets the maximum cache size in MB. */
    public static void setMaxCacheSize(int maxCacheSizeInMb)
    {
        assertInitialized();
        // Zero is accepted and only negative values throw; releaseHandlers later reads the stored
        // size for cache cleanup.
        if (maxCacheSizeInMb < 0) {
            throw new IllegalArgumentException("maxCacheSizeInMb can't less than zero.");
        }
        SdkSettings.getInstance().setMaxCacheSize(maxCacheSizeInMb);
        Logger.d(TAG, "setMaxCacheSize=" + maxCacheSizeInMb);
    }

    /**
     * @return The maximum cache size in MB.
     */
    public static int getMaxCacheSize()
    {
        assertInitialized();
        return readMaxCacheSize();
    }

    /**
     * Unchecked read for internal use such as release, which runs after the state has left
     * INITIALIZED.
     */
    static int readMaxCacheSize()
    {
        return SdkSettings.getInstance().getMaxCacheSize();
    }


    /**
     * <p>Set locale to SDK.</p>
     * <p>Pattern: "^[a-zA-Z]{2}_[a-zA-Z]{2}$"</p>
     *
     * @param localeCode What locale would you like?
     * @return true if localeCode matched the pattern, otherwise false;
     */
    public static boolean setLocaleCode(String localeCode)
    {
        assertInitialized();
        // Null and empty input return false before the regex runs, with an error log instead of an
        // exception.
        if (TextUtils.isEmpty(localeCode)) {
            Logger.e(TAG, "localeCode is empty string or null.");
            return false;
        }
        // Two letters, an underscore, then two letters, in either case: "en_US" and "EN_us" pass,
        // while "en-US" and "eng_US" fail.
        final String LOCALE_PATTERN = "^[a-zA-Z]{2}_[a-zA-Z]{2}$";
        Pattern p = Pattern.compile(LOCALE_PATTERN);
        Matcher m = p.matcher(localeCode);

        if (!m.matches()) {
            Logger.e(TAG, "localeCode doesn't match the pattern /" + LOCALE_PATTERN + ".");
            return false;
        }

        Logger.w(TAG, "Set localeCode=\"" + localeCode + "\" to SDK.");
        SettingHelper.setLocaleCode(localeCode);
        return true;
    }

    /**
     * @return the SDK current locale code.
     */
    public static String getLocaleCode()
    {
        assertInitialized();
        return SettingHelper.getLocaleCode();
    }

    /**
     * <p>Set country to SDK.</p>
     * <p>Pattern: "^[a-zA-Z]{2}$"</p>
     *
     * @param countryCode Where are you live?
     * @return true if countryCode matched the pattern, otherwise false;
     */
    public static boolean setCountryCode(String countryCode)
    {
        assertInitialized();
        if (TextUtils.isEmpty(countryCode)) {
            Logger.e(TAG, "countryCode is empty string or null.");
            return false;
        }
        // Exactly two letters: "tw" and "US" pass, while "USA" and "U1" fail.
        final String COUNTRY_PATTERN = "^[a-zA-Z]{2}$";
        Pattern p = Pattern.compile(COUNTRY_PATTERN);
        Matcher m = p.matcher(countryCode);

        if (!m.matches()) {
            Logger.e(TAG, "countryCode doesn't match the pattern /" + COUNTRY_PATTERN + "/.");
            return false;
        }

        Logger.w(TAG, "Set countryCode=\"" + countryCode + "\" to SDK.");
        SettingHelper.setCountryCode(countryCode);
        // The country-code event is sent only for a valid code, after it is stored.
        new CountryCodeEvent(countryCode).send();
        return true;
    }

    /**
     * @return  the SDK current country code.
     */
    public static String getCountryCode()
    {
        assertInitialized();
        return SettingHelper.getCountryCode();
    }

    /**
     * Enable logcat output.
     * @param minLogLevel The minimum log level.
     */
    public static void enableLogcat(int minLogLevel)
    {
        // Logging setup has no state check, so it can run before init.
        LogController.setLogcatEnabled(true);
        LogController.setLogcatLevel(minLogLevel);
    }

    /**
     * Disable logcat output.
     */
    public static void disableLogcat()
    {
        LogController.setLogcatEnabled(false);
    }

    /**
     * Output log to a specific folder.
     *
     * @param logDir The directory to output log.
     * @param minLogLevel The minimum log level.
     */
    public static void enableFileLogger(File logDir, int minLogLevel)
    {
        LogController.setLogFile(logDir);
        LogController.setFileLogLevel(minLogLevel);
    }

    /**
     * Disable log to the file.
     */
    public static void disabledFileLogger()
    {
        LogController.disableFileLogger();
    }

    /**
     * <p>To release all resources of the SDK.</p>
     * <p>After this stage, the {@link SkuHandler} and {@link LookHandler} are released.</p>
     *
     * @param releaseCallback the callback to indicate the SDK is released.
     */
    public static void release(final ReleaseCallback releaseCallback)
    {
        assertMainThread();
        final ReleaseCallback callback = ObjectUtils.requireNonNull(releaseCallback, "releaseCallback can't be null");
        // Already released: the callback is posted rather than run inside this call.
        if (state == State.RELEASED) {
            Logger.d(TAG, "SDK already released.");
            PfCommon.post(callback::onReleased);
            return;
        } else if (state == State.RELEASING) {
            // Already releasing: this caller only attaches to the current releaseFuture.
            Logger.d(TAG, "SDK is releasing.");
        } else {
            SettableFuture<Object> newFuture;
            Logger.d(TAG, "SDK start releasing.");
            // INITIALIZED or INITIALIZING: setting RELEASING keeps a running init from marking
            // INITIALIZED at its end.
            state = State.RELEASING;

            // create a new future
            newFuture = SettableFuture.create();

            // releaseFuture is replaced before awaitRelease, so this caller attaches to the new
            // run.
            releaseFuture = newFuture;
            // The release pipeline is registered on the latest init future and runs on the
            // AsyncTask thread pool.
            ListenableFuture<Object> oldFuture = initFuture;

            // Waiting init finish, and then execute release
            CallbackUtils.addCallback(oldFuture, new ReleasePipelineRunnable(newFuture), AsyncTask.THREAD_POOL_EXECUTOR);

        }
        awaitRelease(callback);
    }

    private static void awaitRelease(final ReleaseCallback callback)
    {
        CallbackUtils.addCallback(releaseFuture, new ReleaseNotifier(callback));
    }

    @SuppressLint("CheckResult")
    static void releaseInternal(final SettableFuture<Object> newFuture)
    {
        // Failures in the teardown and in the analytics stop are logged and swallowed here, so the
        // release future normally completes successfully.
        buildReleaseCompletable()
                .andThen(Completable.fromAction(CLFlurryAgentHelper::onStop))
                .onErrorResumeNext(e -> {
                    Logger.w(TAG, "CLFlurryAgentHelper::onStop", e);
                    return Completable.complete();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> {
                            // The state moves to RELEASED only if no init started meanwhile;
                            // startInit would have set INITIALIZING.
                            if (state == State.RELEASING) {
                                state = State.RELEASED;
                            }
                            // A new config drops the effect settings and model path of the
                            // previous run.
                            effectConfig = new ApplyEffectCtrl.Config();
                            Logger.d(TAG, "SDK released.");
                            // Logs are flushed before the future completes, so they are written
                            // before callers are told.
                            LogController.flush();
                            newFuture.set(TAG);
                        },
                        e -> {
                            // Same rule as the success branch: an init that started meanwhile
                            // keeps its INITIALIZING state.
                            if (state == State.RELEASING) {
                                state = State.RELEASED;
                            }
                            effectConfig = new ApplyEffectCtrl.Config();
                            Logger.w(TAG, "SDK release failed.", e);
                            LogController.flush();
                            newFuture.setException(e);
                        }
                );
    }

    static Completable buildReleaseCompletable()
    {
        // Editors first, then the Venus model; a failure at either step is logged, and the chain
        // goes on.
        Completable editorsReleased = Completable.fromAction(MakeupLib::releaseEditors)
                .onErrorResumeNext(e -> {
                    Logger.w(TAG, "MakeupLib::releasePhotoEditorSingleton", e);
                    return Completable.complete();
                })
                .andThen(Completable.fromAction(VenusModel::releaseInstance))
                .onErrorResumeNext(e -> {
                    Logger.w(TAG, "VenusModel::releaseInstance", e);
                    return Completable.complete();
                });
        // The disposable is captured now, so an observer set up by a later init is not disposed by
        // this release.
        Disposable disposable = skuDisposable;
        Completable skuObserverDisposed = editorsReleased.andThen(Completable.fromAction(disposable::dispose));
        // The task manager is captured when the chain is built, not when it runs.
        NetworkTaskManager taskManager = NetworkInitializer.getTaskManager();
        // subscribeOn moves the editor, observer and task-manager steps onto io. releaseHandlers()
        // is called right here, during building, so both handler fields are already null when this
        // method returns.
        return skuObserverDisposed
                .andThen(Completable.fromAction(taskManager::release))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .andThen(releaseHandlers());
    }

    static void releaseEditors()
    {
        // The init pipeline's error path also calls this, so editors are released after a failed
        // init too.
        BeautifierEditCenter.getInstance().release();
        Stylist.getInstance().releaseEffects();
        Stylist.getInstance().releaseCache();
        Stylist.getInstance().setEnabled(false);
        Stylist.getInstance().releaseBuffers();
        Stylist.getInstance().releaseTextures();
        Stylist.getInstance().releaseResources();
        PhotoEditor.getInstance().release();
    }


    private static Completable releaseHandlers()
    {
        final SkuHandler skuHandlerToRelease;
        final LookHandler lookHandlerToRelease;
        // The fields are swapped out under the lock, so readers get null at once while the chain
        // releases the old handlers later.
        synchronized (stateLock) {
            skuHandlerToRelease = skuHandler;
            lookHandlerToRelease = MakeupLib.lookHandler;
            skuHandler = null;
            MakeupLib.lookHandler = null;
        }
        // defer reads the cache size when the chain runs, not when it is built.
        Completable pipeline = Completable.defer(() -> CacheCleaner.cleanUp(readMaxCacheSize()))
                .onErrorResumeNext(e -> {
                    Logger.w(TAG, "cleanUp", e);
                    return Completable.complete();
                });
        // Each step has its own error handler; because earlier steps already swallow their errors,
        // each handler in effect catches only its own step.
        if (skuHandlerToRelease != null) {

            pipeline = pipeline
                    .andThen(
                            Completable
                                    .fromAction(skuHandlerToRelease::release)
                    )
                    .onErrorResumeNext(e -> {
                        Logger.w(TAG, "skuHandler::release", e);
                        return Completable.complete();
                    });

        }
        if (lookHandlerToRelease != null) {
            pipeline = pipeline
                    .andThen(
                            Completable
                                    .fromAction(lookHandlerToRelease::release)
                    )
                    .onErrorResumeNext(e -> {
                        Logger.w(TAG, "lookHandler::release", e);
                        return Completable.complete();
                    });
        }

        // Mapping state is cleared last, after both handlers.
        return pipeline
                .andThen(
                        Completable.fromAction(ProductMappingUtility::clear)
                )
                .onErrorResumeNext(e -> {
                    Logger.w(TAG, "ProductMappingUtility::clear", e);
                    return Completable.complete();
                });
    }


    /**
     * @return The SDK current state.
     */
    public static State getState()
    {
        return state;
    }

    @SuppressWarnings("WeakerAccess")
    static boolean isInitialized()
    {
        return state == State.INITIALIZED;
    }


    static void assertMainThread()
    {
        // Init, release, getModelName and updateMappingFromServer call this, which keeps lifecycle
        // writes on one thread.
        if (!PfCommon.isOnMainThread()) {
            throw new UnsupportedOperationException("You must call this method on the main thread.");
        }
    }

    private static void assertInitialized()
    {
        // Guards the public settings accessors and handler getters; internal code uses
        // readMaxCacheSize instead, because release runs after the state has left INITIALIZED.
        if (!isInitialized()) {
            throw new IllegalStateException("Use SDK without initialized.");
        }
    }

    static void assertWorkerThread()
    {
        // Counterpart of assertMainThread, for calls that must run off the main thread.
        if (PfCommon.isOnMainThread()) {
            throw new UnsupportedOperationException("You must call this method on the worker thread.");
        }
    }

    /**
     * @return the SKU handler.
     */
    public static SkuHandler getSkuHandler()
    {
        // Throws unless INITIALIZED; during init the handlers exist before the state changes, and
        // during release the state leaves INITIALIZED before they are cleared.
        assertInitialized();
        synchronized (stateLock) {
            return skuHandler;
        }
    }

    /**
     * @return the Look handler.
     */
    public static LookHandler getLookHandler()
    {
        assertInitialized();
        synchronized (stateLock) {
            return lookHandler;
        }
    }

    /**
     * Enable/disable the preview mode. All applied SKUs and looks are cleared first, then the server domain of the chosen mode is used.
     * @param previewMode true to enable the preview mode.
     * @param previewModeCallback called after the mode has been switched.
     */
    public static void setPreviewMode(boolean previewMode, final PreviewModeCallback previewModeCallback)
    {
        ObjectUtils.requireNonNull(previewModeCallback, "previewModeCallback can't be null");

        // No change requested: the callback is still posted, so it always runs after this call
        // returns.
        if (isPreviewMode() == previewMode) {
            PfCommon.post(previewModeCallback::onFinish);
            return;
        }

        // SKUs are cleared first, then looks. Only after both have finished are the setting and
        // the server domain switched, and then the callback runs.
        // Without handlers there is nothing applied to clear, so the mode is switched directly.
        final SkuHandler currentSkuHandler;
        final LookHandler currentLookHandler;
        synchronized (stateLock) {
            currentSkuHandler = skuHandler;
            currentLookHandler = lookHandler;
        }
        // This happens, for example, before init creates the handlers or after releaseHandlers
        // detaches them; the switch is posted so the callback doesn't run inside this call.
        if (currentSkuHandler == null || currentLookHandler == null) {
            PfCommon.post(() -> switchPreviewMode(previewMode, previewModeCallback));
            return;
        }
        currentSkuHandler
                .clearAll(() -> {
                    Logger.d(TAG, "clear sku finish");
                    currentLookHandler.clearAll(() -> {
                        Logger.d(TAG, "clear look finish");
                        switchPreviewMode(previewMode, previewModeCallback);
                    });
                });
    }

    private static void switchPreviewMode(boolean previewMode, PreviewModeCallback previewModeCallback)
    {
        // The setting is stored before the domain changes, so isPreviewMode already reports the
        // new mode when the callback runs.
        SdkSettings.getInstance().setPreviewMode(previewMode);
        String previewDomain = SdkSettings.getInstance().getPreviewDomain();
        String productionDomain = SdkSettings.getInstance().getProductionDomain();
        // true selects the preview domain, and false selects the production domain.
        NetworkManager.setDomain(!previewMode ? productionDomain : previewDomain);
        previewModeCallback.onFinish();
    }

    /**
     * @return true if the preview mode is on, otherwise false.
     */
    public static boolean isPreviewMode()
    {
        return SdkSettings.getInstance().isPreviewMode();
    }

    /**
     * Enable or disable mapping behaviour.
     */
    public static void setMappingMode(boolean isMappingMode)
    {
        ProductMappingUtility.setMappingMode(isMappingMode);
    }

    /**
     * @return true if mapping behaviour is on, otherwise false.
     */
    public static boolean isMappingMode()
    {
        return ProductMappingUtility.isMappingMode();
    }

    /**
     * Fetch mapping rules again from server.
     */
    public static void updateMappingFromServer(EnableMappingModeCallback callback)
    {
        // Both checks run before delegation; the callback is passed on unchanged.
        assertInitialized();
        assertMainThread();

        ProductMappingUtility.updateMappingFromServer(callback);
    }

    /**
     * Example:
     * <code>
     * Pair<String, String> result = MakeupLib.getInitResult();
     *
     * if (result != null) {
     *      String serverName = result.first;
     *      String serverBasePath = result.second;
     * }
     * </code>
     *
     * @return the server name and path of the network initialization, or null if there is none.
     */
    public static Pair<String, String> getInitResult()
    {
        // The second element is cast to ServerInfo and reduced to its path, so the result pairs
        // the server name with that path; with no init result the method returns null.
        Pair<String, ?> pair = NetworkTaskManager.getInitResult();
        if (pair != null) {
            return Pair.create(pair.first, ((ServerInfo) pair.second).getPath());
        }
        return null;
    }

    @Keep @KeepPublicClassMembers
    public interface EnableMappingModeCallback
    {
        void onSuccess();

        /**
         * To indicate the operation is failure.
         * @param err code to represent the specific reason.
         */
        void onFailure(ErrorCode err);
    }

    public static String getVersion()
    {
        // Fixed string; init also logs it under VERSION once config.json loads.
        return "1.14.0.81.25241816";
    }



    /**
     * Private constructor, because every member is static.
     */
    private MakeupLib()
    {
    }
}
