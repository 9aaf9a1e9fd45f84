/*
 * Runs the SDK lifecycle as a four-state machine (RELEASED, INITIALIZING, INITIALIZED, RELEASING),
 * driven from the main thread by init() and release(), plus settings accessors that throw unless
 * the state is INITIALIZED. Each init and release publishes a SettableFuture and is queued behind
 * the other's current future, so an init started during a release, or the reverse, runs only after
 * the first one settles. The init pipeline is an RxJava chain on the io scheduler: debug config,
 * config load, tracking, authorization, database, cache refresh, preload, model loading, then the
 * outcome is reported on the main thread. The release chain tears down engines, handlers and
 * caches, logging and skipping most step failures, and is also run when init fails. The handlers,
 * configuration, sdkInfo and disposables are static state shared by both paths.
 */
package com.renvivel.perfectlib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Pair;

import com.torletro.clgpuimage.GpuImageSettings;
import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.PfCommon;
import com.renvivel.common.concurrent.ThreadPools;
import com.renvivel.common.guava.CallbackUtils;
import com.renvivel.common.io.IoUtils;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.logger.LogController;
import com.renvivel.common.rx.ErrorHandler;
import com.renvivel.common.rx.RxFutures;
import com.renvivel.common.rx.RxObservers;
import com.renvivel.perfectlib.core.ModelManager;
import com.renvivel.perfectlib.developermode.DeveloperModeWatermark;
import com.renvivel.perfectlib.exceptions.AuthorizationFailedException;
import com.renvivel.perfectlib.exceptions.DatabaseOpenFailedException;
import com.renvivel.perfectlib.exceptions.ModuleLoadFailedException;
import com.renvivel.perfectlib.internal.DebugConfig;
import com.renvivel.perfectlib.internal.DebugDumper;
import com.renvivel.perfectlib.internal.ErrorRetriever;
import com.renvivel.perfectlib.jniproxy.JniProxy;
import com.renvivel.perfectlib.makeupcam.camera.MakeupEngineState;
import com.renvivel.perfectlib.makeupcam.camera.info.SdkInfo;
import com.renvivel.perfectlib.ymk.SdkApplication;
import com.renvivel.perfectlib.ymk.clflurry.ApiUsageEvent;
import com.renvivel.perfectlib.ymk.clflurry.CLFlurryAgentHelper;
import com.renvivel.perfectlib.ymk.clflurry.CountrySetEvent;
import com.renvivel.perfectlib.ymk.SdkConfigLoader;
import com.renvivel.perfectlib.ymk.database.ymk.cachestrategy.CacheStrategyDao;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuDbHelper;
import com.renvivel.perfectlib.ymk.kernelctrl.StylistController;
import com.renvivel.perfectlib.ymk.kernelctrl.TestConfigController;
import com.renvivel.perfectlib.ymk.kernelctrl.VenusHelper;
import com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter.DataEditCenter;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.GetDomainResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskManagerHolder;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.SDKInitHandler;
import com.renvivel.perfectlib.ymk.kernelctrl.preference.LocaleSettings;
import com.renvivel.perfectlib.ymk.kernelctrl.preference.SdkPreferences;
import com.renvivel.perfectlib.ymk.utility.SettingHelper;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * <p>
 * In order to use PerfectLib SDK, you have to initialize it first. Make sure that it has been initialized successfully, see {@link State}, before
 * you start to use it.
 */
@Keep
@KeepPublicClassMembers
public final class PerfectLib {

    /**
     * PerfectLib SDK states.
     */
    @Keep
    @KeepPublicClassMembers
    public enum State {
        /**
         * The SDK has been initialized and is ready to use.
         */
        INITIALIZED,

        /**
         * {@link PerfectLib#init} is in progress.
         */
        INITIALIZING,

        /**
         * The SDK is released. This is also the initial state.
         */
        RELEASED,

        /**
         * {@link PerfectLib#release} is in progress.
         */
        RELEASING
    }

    /**
     * ReleaseCallback will be called asynchronously after method {@link #release(ReleaseCallback)} called.
     */
    @Keep
    @KeepPublicClassMembers
    public interface ReleaseCallback {

        /**
         * This method will be called when the PerfectLib SDK has been released.
         */
        void onReleased();
    }

    /**
     * PreviewModeCallback will be called asynchronously after {@link #setPreviewMode(boolean, PreviewModeCallback)} finished.
     */
    @Keep
    @KeepPublicClassMembers
    public interface PreviewModeCallback {

        /**
         * This method will be called when the preview mode has been applied.
         */
        void onFinish();
    }

    /**
     * Created in loadModules and swapped to null in buildCleanupChain; every read and write of
     * this field and lookHandler is done under handlerLock.
     */
    static SkuHandler skuHandler;

    static LookHandler lookHandler;

    /**
     * SDK information.
     */
    static volatile SdkInfo sdkInfo = new SdkInfo();

    /**
     * SDK configuration.
     *
     * @see Configuration
     */
    static volatile Configuration configuration = Configuration.DEFAULT;

    /**
     * Starts as CACHE_FIRST and can be changed at any time, because setDownloadCacheStrategy does
     * not check the SDK state.
     */
    static volatile DownloadCacheStrategy downloadCacheStrategy = DownloadCacheStrategy.CACHE_FIRST;

    static final Set<Object> activeTasks = Collections.synchronizedSet(com.google.common.collect.Sets.newConcurrentHashSet());

    /**
     * Replaced with a fresh instance on each successful init; buildCleanupChain captures the
     * instance current at build time and disposes that one.
     */
    static volatile CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Volatile so worker threads see transitions made on the main thread. initSdk, release,
     * onInitialized and onReleased write it only on the main thread; onInitFailed also runs on the
     * main thread via observeOn.
     */
    static volatile State state = State.RELEASED;

    /**
     * Set once and never cleared, so the SdkApplication init and the RxJava error handler install
     * happen on the first init only, not again after each release. It is only touched from
     * initSdk, which runs on the main thread.
     */
    private static boolean rxPluginsReady;

    /**
     * Starts as an already completed future, so a release issued before any init is not held up.
     * Each initSdk replaces it with a new SettableFuture that the init pipeline completes or
     * fails.
     */
    private static ListenableFuture<Object> initFuture = Futures.immediateFuture("PerfectLib");

    /**
     * Starts completed, so the very first init is queued behind nothing. Each release() replaces
     * it, and a later init waits for it.
     */
    private static ListenableFuture<Object> releaseFuture = Futures.immediateFuture("PerfectLib");

    /**
     * Replaced each time the cleanup chain is built. initSdk cancels it, without interrupting, so
     * that a new init stops a cache clean-up left over from the last release.
     */
    private static ListenableFuture<Object> cleanupFuture = Futures.immediateFuture("PerfectLib");

    /**
     * Guards skuHandler and lookHandler. Getters, clearLooks and buildCleanupChain copy the
     * reference inside the lock and use it outside.
     */
    static final Object handlerLock = new Object();

    /**
     * Registered at the end of loadModules and unregistered near the end of buildReleaseChain, so
     * it is active for the life of one init.
     */
    static final NetworkTrigger sdkTracker = NetworkTrigger.create();

    /**
     * Sends each message both to the common logger and to Android logcat. The int returned is the
     * logcat result.
     */
    private static final class Logger {

        public static int debug(String tag, String msg) {
            com.renvivel.common.utility.Logger.debug(tag, msg);
            return android.util.Log.d(tag, msg);
        }

        public static int info(String tag, String msg) {
            com.renvivel.common.utility.Logger.info(tag, msg);
            return android.util.Log.i(tag, msg);
        }

        public static int error(String tag, String msg) {
            com.renvivel.common.utility.Logger.error(tag, msg);
            return android.util.Log.e(tag, msg);
        }

        public static int errorWithThrowable(String tag, String msg, Throwable tr) {
            com.renvivel.common.utility.Logger.exception(tag, msg, tr);
            return android.util.Log.e(tag, msg, tr);
        }
    }

    private PerfectLib() {
    }

    /**
     * Initialize the PerfectLib SDK.
     *
     * @param applicationContext your application context
     * @param configuration      a configuration to tell SDK what kind of SKU you will use.
     * @param initialCallback    callbacks about init success or failure. Never {@code null}.
     * @see ModelPath
     * @see InitialCallback
     * @see State
     */
    public static void init(Context applicationContext, Configuration configuration, InitialCallback initialCallback) {
        // The public model path is wrapped in a ModelSource and the callback in a wrapper whose
        // constructor throws on null. A null configuration fails here on configuration.modelPath,
        // before initSdk's own null checks run.
        initSdk(applicationContext, ModelSource.fromPath(configuration.modelPath), configuration, new InitialCallbackWrapper(initialCallback));
    }

    private static void initSdk(final Context applicationContext, final ModelSource modelSource, final Configuration configuration, final InitialCallbackWrapper callbackWrapper) {
        // Throws UnsupportedOperationException off the main thread. The state checks and writes
        // below depend on every call arriving on that one thread.
        checkMainThread();

        ObjectUtils.requireNonNull(applicationContext, "applicationContext can't be null");
        ObjectUtils.requireNonNull(configuration, "configuration can't be null");

        ApiUsageEvent.PerfectLibUsage.init();

        Logger.debug("PerfectLib", "SDK start init. configuration=" + configuration);

        // The callback is posted rather than called directly, so it always arrives asynchronously,
        // even when nothing needs to be done.
        if (state == State.INITIALIZED) {
            Logger.debug("PerfectLib", "SDK already initialized.");
            PfCommon.post(callbackWrapper::notifyInitialized);
            return;
        }

        // A second init during an init does not start another pipeline. It only attaches its
        // callback to the in-flight initFuture, and its own configuration is not applied.
        if (state == State.INITIALIZING) {
            Logger.debug("PerfectLib", "SDK is initializing.");
            awaitInit(callbackWrapper);
            return;
        }

        Logger.debug("PerfectLib", "SDK start initializing.");
        // The state is set before any asynchronous work, so any init or release issued later on
        // the main thread sees INITIALIZING at once.
        state = State.INITIALIZING;

        if (!rxPluginsReady) {
            new SdkApplication(applicationContext.getApplicationContext()).init();
            RxJavaPlugins.setErrorHandler(new ErrorHandler());
            rxPluginsReady = true;
        }

        // Cancel the pending cache clean-up.
        cleanupFuture.cancel(false);

        // The new future is published before the task is queued, so awaitInit below and any
        // release() issued afterwards wait on this init and not on the previous one.
        final SettableFuture<Object> newInitFuture = SettableFuture.create();
        initFuture = newInitFuture;

        // Wait for release to finish, then start the init task.
        CallbackUtils.addCallback(releaseFuture,
            new InitTaskObserver(modelSource, newInitFuture, configuration, callbackWrapper),
            AsyncTask.THREAD_POOL_EXECUTOR
        );
        // The caller's callback is attached to the same future the pipeline completes, so success
        // and failure reach it through InitCallbackObserver.
        awaitInit(callbackWrapper);
    }

    /**
     * Reads the static initFuture at call time, so callers must run this after initSdk has
     * published the future they want to wait on.
     */
    private static void awaitInit(final InitialCallbackWrapper callbackWrapper) {
        CallbackUtils.addCallback(initFuture,
            new InitCallbackObserver(callbackWrapper)
        );
    }

    /**
     * The preference read runs inside fromCallable, so it happens on the pipeline's worker thread
     * and not when the chain is built.
     */
    static Single<Boolean> loadAuthorization(Configuration configuration) {
        return Single.fromCallable(PerfectLib::checkAuthorizationRequired).flatMap((Boolean required) -> waitForAuthorization(configuration, required));
    }

    static Boolean checkAuthorizationRequired() {
        // The preferences are reloaded first, so the flag reflects what is stored and not a cached
        // copy from an earlier session.
        SdkPreferences.getInstance().reload();
        return SdkPreferences.getInstance().isAuthorizationRequired();
    }

    static SingleSource<Boolean> waitForAuthorization(Configuration configuration, Boolean required) {
        // The task store is switched to its local cache in developer mode before the token fetch
        // starts.
        NetworkTaskManagerHolder.getTaskStore().setUseLocalCache(configuration.developerMode);
        // The token fetch is started in both cases. When authorization is not required, the Single
        // below does not wait for it.
        ListenableFuture<String> initResult = NetworkTaskManagerHolder.getNetworkClient().fetchToken();
        if (!required) {
            return Single.just(Boolean.valueOf(true));
        }
        // The fetch result is turned into a Single, and a network failure is converted by
        // mapAuthorizationError into the error the pipeline sees.
        return RxFutures.toSingle(initResult, ThreadPools.ANY).map((String result) -> verifyAuthorization(configuration, result))
            .onErrorResumeNext(PerfectLib::mapAuthorizationError);
    }

    /**
     * Runs after the token fetch. It passes when the reloaded preference no longer requires
     * authorization or when developer mode is on; otherwise init fails with
     * AuthorizationFailedException.
     */
    static Boolean verifyAuthorization(Configuration configuration, String result) {
        if (SdkPreferences.getInstance().isAuthorizationRequired() && !configuration.developerMode) {
            throw new AuthorizationFailedException();
        }
        return true;
    }

    /**
     * The converted error is thrown and caught so it can be emitted as a failure. If
     * ErrorRetriever.wrapNetworkError throws instead of returning, that throwable is emitted.
     */
    static SingleSource<Boolean> mapAuthorizationError(Throwable error) {
        try {
            throw ErrorRetriever.wrapNetworkError(error);
        } catch (Throwable converted) {
            return Single.error(converted);
        }
    }

    /**
     * This overload reads the static configuration at the moment the callable runs, while the
     * two-argument form used by runInitPipeline takes the configuration passed to init.
     */
    static Single<Boolean> updateCacheStrategyCacheFirstThenUpdateContent(Boolean result) {
        // onErrorReturn turns any failure of the whole refresh into the incoming result, so this
        // step can never fail init.
        return Single.fromCallable(() -> updateCachedContent(result)).onErrorReturn((Throwable error) -> onCachedContentUpdateFailed(result, error));
    }

    private static Single<Boolean> updateCacheStrategyCacheFirstThenUpdateContent(Configuration configuration, Boolean result) {
        return Single.fromCallable(() -> updateCachedContent(configuration, result)).onErrorReturn((Throwable error) -> onCachedContentUpdateFailed(result, error));
    }

    static Boolean updateCachedContent(Boolean result) {
        return updateCachedContent(configuration, result);
    }

    /**
     * Replays the cache-first-then-update records left in CacheStrategyDao. Each downloaded look,
     * SKU or SKU set is refreshed with the configured image source, then the table is emptied. The
     * incoming result is returned unchanged.
     */
    private static Boolean updateCachedContent(Configuration configuration, Boolean result) {
        List<CacheStrategyDao.CacheStrategyRow> rows = CacheStrategyDao.getAll();
        com.renvivel.common.utility.Logger.debug("PerfectLib",
            "[updateCacheStrategyCacheFirstThenUpdateContent] start update rows.size=" + rows.size());
        for (CacheStrategyDao.CacheStrategyRow row : rows) {
            try {
                // Rows in any other download state are skipped, but they are still removed by the
                // clear() below.
                if (row.state == CacheStrategyDao.DownloadState.DOWNLOADED) {
                    switch (row.type) {
                        case LOOK:
                            ApplyEffectUtility.LookCacheFirstThenUpdateStrategy.updateDownloadedLook(row, configuration.imageSource);
                            break;
                        case SKU:
                            SkuCacheStrategyHelper.updateSkuOnSdkInit(row, configuration.imageSource);
                            break;
                        case SKU_SET:
                            SkuCacheStrategyHelper.updateSkuSetOnSdkInit(row);
                            break;
                        default:
                            // An unexpected row type throws here and is caught by the catch below,
                            // so one bad row is logged and the loop goes on to the next.
                            throw new UnsupportedOperationException("type '" + row.type + "' is not supported");
                    }
                }
            } catch (Throwable e) {
                com.renvivel.common.utility.Logger.exception("PerfectLib", "Error occurred while updating data. row=" + row, e);
            }
        }
        com.renvivel.common.utility.Logger.debug("PerfectLib",
            "[updateCacheStrategyCacheFirstThenUpdateContent] update finished");
        // The table is cleared after the loop whatever happened per row, so a row that failed to
        // update is dropped and not retried. If getAll or clear itself throws, the caller's
        // onErrorReturn takes over.
        CacheStrategyDao.clear();
        com.renvivel.common.utility.Logger.debug("PerfectLib",
            "[updateCacheStrategyCacheFirstThenUpdateContent] CacheStrategyDao.clear() done");
        return result;
    }

    /**
     * Logs the failure and passes the result through, so init goes on with the content as it was
     * cached.
     */
    static Boolean onCachedContentUpdateFailed(Boolean result, Throwable error) {
        com.renvivel.common.utility.Logger.exception("PerfectLib", "Update CacheStrategyForCacheFirstThenUpdate data failed.", error);
        return result;
    }

    /**
     * Each step runs only after the previous one succeeds, and the Boolean emitted by
     * waitForAuthorization is carried through to onInitialized. The first three steps are wrapped
     * by onDebugConfigInitFailed, which also covers checkWorkerThread, so a failure there is
     * logged and init continues. A failure in any later step reaches onInitError, which releases
     * what was set up and re-emits the error. The outcome is delivered on the main thread, where
     * the state is updated and initFuture is settled.
     */
    @SuppressLint("CheckResult")
    static void runInitPipeline(ModelSource modelSource, final SettableFuture<Object> initFuture, Configuration configuration, InitialCallbackWrapper callbackWrapper) {
        //@formatter:off
        Completable.fromAction(PerfectLib::checkWorkerThread)
            .andThen(Completable.fromAction(PerfectLib::initDebugConfig))
            .andThen(DebugDumper.createDumpTask())
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext(PerfectLib::onDebugConfigInitFailed)
            .andThen(Single.fromCallable(PerfectLib::loadSdkConfig))
            .map(PerfectLib::initTracking)
            .flatMap((String tag) -> loadAuthorization(configuration))
            .map(PerfectLib::openDatabase)
            .map(PerfectLib::updateSkuDatabase)
            .flatMap((Boolean result) -> updateCacheStrategyCacheFirstThenUpdateContent(configuration, result))
            .flatMap((Boolean result) -> preload(configuration, callbackWrapper, result))
            .map((Boolean result) -> loadModules(modelSource, configuration, result))
            .doOnSuccess(PerfectLib::startTracking)
            .onErrorResumeNext(PerfectLib::onInitError)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                (Boolean result) -> onInitialized(modelSource, configuration, initFuture, result),
                (Throwable error) -> onInitFailed(initFuture, error)
            );
        //@formatter:on
    }

    /**
     * Applies the current DebugConfig to the dumper before the dump task in the pipeline is
     * created and run.
     */
    static void initDebugConfig() {
        DebugDumper.applyConfig(DebugConfig.current);
    }

    /**
     * Swallows the failure so that debug tooling never blocks init.
     */
    static CompletableSource onDebugConfigInitFailed(Throwable error) {
        com.renvivel.common.utility.Logger.exception("PerfectLib", "DebugConfig::init.", error);
        return Completable.complete();
    }

    /**
     * A missing config.json fails init with IOException. The API key is masked as *** in the log.
     * The returned tag is only threaded into initTracking and then dropped by the next flatMap.
     */
    static String loadSdkConfig() throws IOException {
        if (!SdkConfigLoader.CONFIG.isLoaded()) {
            throw new IOException("Can't load config.json from assets.");
        }
        Logger.debug("PerfectLib",
            com.google.common.base.MoreObjects.toStringHelper("SDK configurations").add("VERSION", getVersion())
                .add("COUNTLY_ID", SdkConfigLoader.CONFIG.countlyId)
                .add("API_KEY", "***")
                .add("PARAMETER_PLATFORM", SdkConfigLoader.CONFIG.platform)
                .add("PARAMETER_PRODUCT", SdkConfigLoader.CONFIG.product)
                .add("PARAMETER_VERSION", SdkConfigLoader.CONFIG.version)
                .add("PARAMETER_VERSION_TYPE", SdkConfigLoader.CONFIG.versionType)
                .add("DOMAINS", SdkConfigLoader.CONFIG.domains).toString());
        Logger.debug("PerfectLib", "localeCode=" + SettingHelper.getLocale());
        Logger.debug("PerfectLib", "countryCode=" + SettingHelper.getCountry());
        return "PerfectLib";
    }

    static String initTracking(String tag) {
        // The stored installation and device IDs are copied into sdkInfo before the analytics
        // helper is initialized.
        sdkInfo.installationId = SdkPreferences.getInstance().getInstallationId();
        sdkInfo.deviceId = SdkPreferences.getInstance().getDeviceId();
        CLFlurryAgentHelper.init(PfCommon.getContext());
        return tag;
    }

    static Boolean openDatabase(Boolean result) {
        try {
            // A null database from YmkDatabase.getWritableDatabase2() counts as a failure. Every
            // failure is wrapped in DatabaseOpenFailedException so callers see one type.
            ObjectUtils.requireNonNull(YmkDatabase.getWritableDatabase2());
            return result;
        } catch (Throwable e) {
            Logger.errorWithThrowable("PerfectLib", "Init DB failed.", e);
            throw new DatabaseOpenFailedException(e);
        }
    }

    static Boolean updateSkuDatabase(Boolean result) {
        SQLiteDatabase writableDatabase = YmkDatabase.getWritableDatabase2();
        // SKUs marked deleted by earlier saves are purged inside one transaction on the writable
        // database.
        SkuDbHelper.purgeDeleted(writableDatabase);
        return result;
    }

    /**
     * Runs only when preloadPath is set and its path is non-empty. The callback wrapper is handed
     * to the preloader, and a preload failure is logged and turned into completion, so the result
     * is passed on and init still succeeds.
     */
    static SingleSource<Boolean> preload(Configuration configuration, InitialCallbackWrapper callbackWrapper, Boolean result) {
        Path preloadPath = configuration.preloadPath;
        if (preloadPath != null && !TextUtils.isEmpty(preloadPath.path)) {
            return new ContentPreloader(preloadPath, callbackWrapper, configuration.imageSource).preloadAll()
                .onErrorResumeNext(PerfectLib::onPreloadFailed)
                .toSingle(() -> result);
        }
        com.renvivel.common.utility.Logger.debug("PerfectLib", "preloadPath is empty, ignore preload step");
        return Single.just(result);
    }

    /**
     * Swallows the preload error. Only the log shows the failure here.
     */
    static CompletableSource onPreloadFailed(Throwable error) {
        com.renvivel.common.utility.Logger.exception("PerfectLib", "preload failed.", error);
        return Completable.complete();
    }

    /**
     * Runs after the database and cache steps. It fixes the country preference, makes sure
     * SdkApplication is set up, and loads the model. Only after a successful load are the handlers
     * created for the configured image source and the tracker registered.
     */
    static Boolean loadModules(ModelSource modelSource, Configuration configuration, Boolean result) {
        initPreferences();
        SdkApplication.ensureInitialized();
        com.renvivel.common.utility.Logger.debug("PerfectLib", "is64bit=" + JniProxy.is64Bit());
        try {
            // Any failure of the model load, checked or not, is wrapped in
            // ModuleLoadFailedException. The handlers below are then never created, and
            // onInitError takes over.
            modelSource.load();
        } catch (Throwable e) {
            throw new ModuleLoadFailedException(e);
        }
        if (TestConfigController.getInstance().isEnabled()) {
            com.renvivel.common.utility.Logger.debug("PerfectLib", "enable test config");
        }
        // Both handlers are swapped in under one lock, so a reader never sees a new SKU handler
        // with the old look handler.
        synchronized (handlerLock) {
            skuHandler = new SkuHandler(configuration.imageSource);
            lookHandler = new LookHandler(configuration.imageSource);
        }
        sdkTracker.register();
        return result;
    }

    /**
     * doOnSuccess calls this only after every earlier step has succeeded, so analytics start only
     * for a completed init.
     */
    static void startTracking(Boolean result) {
        CLFlurryAgentHelper.onStart();
    }

    // Tears down whatever was set up before the failure, then reports the error.
    static SingleSource<Boolean> onInitError(Throwable error) {
        // defer builds the release chain only when an error actually arrives. Building it eagerly
        // would clear the handlers and replace cleanupFuture even on a successful init. If
        // teardown itself fails, that error is emitted in place of the original.
        return Completable.defer(PerfectLib::buildReleaseChain).andThen(Single.error(error));
    }

    /**
     * Session settings are published only on success, so a failed init leaves
     * Configuration.DEFAULT in place. initFuture is set last, so waiting callbacks see the updated
     * state and the new configuration.
     */
    static void onInitialized(ModelSource modelSource, Configuration configuration, SettableFuture<Object> initFuture, Boolean result) {
        // If release() was called while init was running, the state is already RELEASING and is
        // left as it is, so the queued release still finds the state it expects.
        if (state == State.INITIALIZING) {
            state = State.INITIALIZED;
        }
        sdkInfo.modelPath = modelSource.getPathKey();
        PerfectLib.configuration = configuration;
        CLFlurryAgentHelper.userId = configuration.userId;
        GpuImageSettings.debugEnabled = configuration.developerMode;
        DeveloperModeWatermark.enabled = configuration.developerMode;
        // A fresh container is used for each session, because the previous one was disposed by the
        // last release and a disposed container drops whatever is added later.
        disposables = new CompositeDisposable();
        Logger.debug("PerfectLib", "SDK initialized.");
        initFuture.set(result);
    }

    /**
     * The state is reset unconditionally, so after a failed init the SDK counts as released and
     * init can be called again.
     */
    static void onInitFailed(SettableFuture<Object> initFuture, Throwable error) {
        state = State.RELEASED;
        Logger.errorWithThrowable("PerfectLib", "SDK init failed.", error);
        initFuture.setException(error);
    }

    /**
     * Guards the public entry points that change lifecycle state.
     */
    static void checkMainThread() {
        if (!PfCommon.isOnMainThread()) {
            throw new UnsupportedOperationException("You must call this method on the main thread.");
        }
    }

    /**
     * getCountryCode is called for its side effect of loading or computing the country setting
     * before the modules load. The value is discarded.
     */
    static void initPreferences() {
        LocaleSettings.getCountryCode();
    }

    /**
     * Sets the max cache size while the PerfectLib starts downloading SKUs.
     *
     * @param maxCacheSizeInMb the max cache size in megabytes.
     */
    public static void setMaxCacheSize(int maxCacheSizeInMb) {
        // The SDK must be initialized. The usage event is recorded before argument validation, so
        // a rejected value is still counted.
        checkInitialized();

        ApiUsageEvent.PerfectLibUsage.setMaxCacheSize();

        // Zero is accepted. Only negative sizes are refused.
        if (maxCacheSizeInMb < 0) {
            throw new IllegalArgumentException("maxCacheSizeInMb can't less than zero.");
        }

        SdkPreferences.getInstance().setMaxCacheSizeInMb(maxCacheSizeInMb);
        Logger.debug("PerfectLib", "setMaxCacheSize=" + maxCacheSizeInMb);
    }

    /**
     * Gets the max cache size while the PerfectLib starts downloading SKUs.
     *
     * @return the max cache size in megabytes.
     * @see #setMaxCacheSize(int)
     */
    public static int getMaxCacheSize() {
        checkInitialized();

        ApiUsageEvent.PerfectLibUsage.getMaxCacheSize();

        return readMaxCacheSize();
    }

    /**
     * Reads the stored limit without the init check or usage event, so cleanUpCache can call it
     * during release, when the state is no longer INITIALIZED.
     */
    static int readMaxCacheSize() {
        return SdkPreferences.getInstance().getMaxCacheSizeInMb();
    }

    /**
     * Sets the locale code for PerfectLib SDK API that will return string with specified locale.
     *
     * @param localeCode e.g. <code>"zh_TW"</code>, <code>"en_US"</code>
     * @return {@code true} if {@code localeCode} matches the format <code>^[a-zA-Z]{2}_[a-zA-Z]{2}$</code>; {@code false} otherwise.
     */
    public static boolean setLocaleCode(String localeCode) {
        checkInitialized();

        ApiUsageEvent.PerfectLibUsage.setLocaleCode();

        // Null or empty input returns false rather than throwing, and the current locale is left
        // unchanged.
        if (TextUtils.isEmpty(localeCode)) {
            Logger.error("PerfectLib", "localeCode is empty string or null.");
            return false;
        }

        // Exactly two letters, an underscore and two letters, in any case. For example "en_US" and
        // "zh_tw" pass, while "en-US", "eng_US" and "en_US_x" return false.
        if (!Pattern.compile("^[a-zA-Z]{2}_[a-zA-Z]{2}$").matcher(localeCode).matches()) {
            Logger.error("PerfectLib", "localeCode doesn't match the pattern /" + "^[a-zA-Z]{2}_[a-zA-Z]{2}$" + ".");
            return false;
        }

        Logger.info("PerfectLib", "Set localeCode=\"" + localeCode + "\" to SDK.");

        SettingHelper.setLocale(localeCode);

        return true;
    }

    /**
     * Gets locale code.
     *
     * @return the locale code.
     */
    public static String getLocaleCode() {
        checkInitialized();

        ApiUsageEvent.PerfectLibUsage.getLocaleCode();

        return SettingHelper.getLocale();
    }

    /**
     * Sets country code.
     *
     * @param countryCode ISO 3166 country code.
     * @return {@code true} if {@code countryCode} matches the format <code>^[a-zA-Z]{2}$</code>; {@code false} otherwise.
     */
    public static boolean setCountryCode(String countryCode) {
        checkInitialized();

        ApiUsageEvent.PerfectLibUsage.setCountryCode();

        // Null or empty input returns false and neither changes the setting nor sends the event.
        if (TextUtils.isEmpty(countryCode)) {
            Logger.error("PerfectLib", "countryCode is empty string or null.");
            return false;
        }

        // Only two ASCII letters pass, so "TW" and "us" are accepted while "TWN" and "T1" return
        // false.
        if (!Pattern.compile("^[a-zA-Z]{2}$").matcher(countryCode).matches()) {
            Logger.error("PerfectLib", "countryCode doesn't match the pattern /" + "^[a-zA-Z]{2}$" + "/.");
            return false;
        }

        Logger.info("PerfectLib", "Set countryCode=\"" + countryCode + "\" to SDK.");

        SettingHelper.setCountry(countryCode);
        // The country event is sent only after a valid code has been stored.
        new CountrySetEvent(countryCode).send();

        return true;
    }

    /**
     * Gets country code.
     *
     * @return the country code.
     */
    public static String getCountryCode() {
        checkInitialized();

        ApiUsageEvent.PerfectLibUsage.getCountryCode();

        return SettingHelper.getCountry();
    }

    /**
     * Enables logging to Android device logcat.
     *
     * @param level the priority of logging, it should be one of {@link android.util.Log#VERBOSE}, {@link android.util.Log#DEBUG}, {@link android.util.Log#INFO}, {@link
     *              android.util.Log#WARN} and {@link android.util.Log#ERROR}.
     * @see #disableLogcat()
     */
    public static void enableLogcat(int level) {
        ApiUsageEvent.PerfectLibUsage.enableLogcat();
        // While the debug logcat flag is on, calls from the app are ignored, so the debug setting
        // is not overridden. No init check is done, so this can be called before init.
        if (DebugConfig.current.logcat) {
            com.renvivel.common.utility.Logger.debug("PerfectLib", "[enableLogcat] debug flag on, skip this method");
            return;
        }

        LogController.enableLogcat(true);
        LogController.setLogcatLevel(level);
    }

    /**
     * Disables logging to Android device logcat.
     *
     * @see #enableLogcat(int)
     */
    public static void disableLogcat() {
        ApiUsageEvent.PerfectLibUsage.disableLogcat();
        if (DebugConfig.current.logcat) {
            com.renvivel.common.utility.Logger.debug("PerfectLib", "[disableLogcat] debug flag on, skip this method");
            return;
        }

        LogController.enableLogcat(false);
    }

    /**
     * Enables file logger.
     *
     * @param logFile the log file.
     * @param level   the priority of logging, it should be one of {@link android.util.Log#VERBOSE}, {@link android.util.Log#DEBUG}, {@link android.util.Log#INFO},
     *                {@link android.util.Log#WARN} and {@link android.util.Log#ERROR}.
     * @see #disabledFileLogger()
     */
    public static void enableFileLogger(File logFile, int level) {
        ApiUsageEvent.PerfectLibUsage.enableFileLogger();
        // Same rule as the logcat methods: the debug file flag wins over the app's call.
        if (DebugConfig.current.file) {
            Logger.debug("PerfectLib", "[enableFileLogger] debug flag on, skip this method");
            return;
        }

        LogController.enableFileLogger(logFile);
        LogController.setFileLoggerLevel(level);
    }

    /**
     * Disables file logger.
     *
     * @see #enableFileLogger(File, int)
     */
    public static void disabledFileLogger() {
        ApiUsageEvent.PerfectLibUsage.disableFileLogger();

        if (DebugConfig.current.file) {
            Logger.debug("PerfectLib", "[disabledFileLogger] debug flag on, skip this method");
            return;
        }

        LogController.disableFileLogger();
    }

    /**
     * Releases the PerfectLib SDK. The SDK can be initialized again by calling {@link #init(Context, Configuration, InitialCallback)}.
     *
     * @param releaseCallback release callback.
     * @see State
     */
    public static void release(final ReleaseCallback releaseCallback) {
        // Must run on the main thread, as with init. Null checks come after the usage event, so a
        // null callback is counted and then throws.
        checkMainThread();

        ApiUsageEvent.PerfectLibUsage.release();

        ObjectUtils.requireNonNull(releaseCallback, "releaseCallback can't be null");

        // Already released: the callback is posted asynchronously, not called inline.
        if (state == State.RELEASED) {
            Logger.debug("PerfectLib", "SDK already released.");
            PfCommon.post(releaseCallback::onReleased);
            return;
        }

        // A repeated release only waits on the in-flight releaseFuture and starts no second
        // teardown.
        if (state == State.RELEASING) {
            Logger.debug("PerfectLib", "SDK is releasing.");
            awaitRelease(releaseCallback);
            return;
        }

        Logger.debug("PerfectLib", "SDK start releasing.");
        // Set before any async work. If init is still running, its onInitialized sees RELEASING
        // and does not overwrite it with INITIALIZED.
        state = State.RELEASING;

        // The new future is published first, so a later init waits on this release and
        // awaitRelease attaches to it.
        final SettableFuture<Object> newReleaseFuture = SettableFuture.create();
        releaseFuture = newReleaseFuture;

        // Wait for init to finish, then start the release task.
        CallbackUtils.addCallback(initFuture,
            new ReleaseTaskObserver(newReleaseFuture),
            AsyncTask.THREAD_POOL_EXECUTOR
        );
        awaitRelease(releaseCallback);
    }

    private static void awaitRelease(ReleaseCallback releaseCallback) {
        CallbackUtils.addCallback(releaseFuture,
            new ReleaseCallbackObserver(releaseCallback)
        );
    }

    /**
     * Runs the shared teardown and then stops analytics; a failure to stop is logged and ignored.
     * The result is reported on the main thread, where onReleased or onReleaseFailed resets the
     * session state and settles releaseFuture.
     */
    @SuppressLint("CheckResult")
    static void runReleaseChain(final SettableFuture<Object> releaseFuture) {
        buildReleaseChain().andThen(
            Completable.fromAction(CLFlurryAgentHelper::onStop)
                .onErrorResumeNext(PerfectLib::onFlurryStopFailed)
        ).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe(
            () -> onReleased(releaseFuture),
            (Throwable error) -> onReleaseFailed(releaseFuture, error)
        );
    }

    /**
     * Swallows the analytics stop failure, so it cannot turn a finished release into a failed one.
     */
    static CompletableSource onFlurryStopFailed(Throwable error) {
        com.renvivel.common.utility.Logger.exception("PerfectLib", "CLFlurryAgentHelper::onStop", error);
        return Completable.complete();
    }

    /**
     * onReleased and onReleaseFailed reset the same state, so even a failed release leaves
     * RELEASED with defaults, unless an init is already queued, and init() can be called again.
     * They differ only in the log line and the future's outcome.
     */
    static void onReleased(SettableFuture<Object> releaseFuture) {
        if (state == State.RELEASING) {
            state = State.RELEASED;
        }
        sdkInfo = new SdkInfo();
        configuration = Configuration.DEFAULT;
        CLFlurryAgentHelper.userId = null;
        GpuImageSettings.debugEnabled = false;
        DeveloperModeWatermark.enabled = false;
        Logger.debug("PerfectLib", "SDK released.");
        // The log controller is shut down after the final log line, so that message is still
        // written.
        LogController.shutdown();
        releaseFuture.set("PerfectLib");
    }

    static void onReleaseFailed(SettableFuture<Object> releaseFuture, Throwable error) {
        if (state == State.RELEASING) {
            state = State.RELEASED;
        }
        sdkInfo = new SdkInfo();
        configuration = Configuration.DEFAULT;
        CLFlurryAgentHelper.userId = null;
        GpuImageSettings.debugEnabled = false;
        DeveloperModeWatermark.enabled = false;
        Logger.errorWithThrowable("PerfectLib", "SDK release failed.", error);
        LogController.shutdown();
        releaseFuture.setException(error);
    }

    /**
     * Clears edit data, clears and releases the stylist caches, turns off high quality and
     * releases the Venus core's resources. A throw partway stops the remaining calls, and the
     * caller's onErrorResumeNext logs it.
     */
    static void startServices() {
        DataEditCenter.getInstance().clear();
        StylistController.getInstance().clearTransientCache();
        StylistController.getInstance().clearAllCaches();
        StylistController.getInstance().setHighQuality(false);
        StylistController.getInstance().clearGlobalCacheFiles();
        StylistController.getInstance().releaseGlobalCaches();
        StylistController.getInstance().releaseCaches();
        VenusHelper.getVenusCore().releaseResources();
    }

    /**
     * Each engine step has its own onErrorResumeNext, so a failure is logged and the next step
     * still runs. Resetting the task store's init state, the cleanup chain, unregistering the
     * tracker and the worker-thread check have no handler here, so a failure there fails the whole
     * release. subscribeOn puts the whole chain on the io scheduler, which checkWorkerThread at
     * the end asserts.
     */
    static Completable buildReleaseChain() {
        //@formatter:off
        Completable releaseEngines = Completable.fromAction(PerfectLib::startServices)
            .onErrorResumeNext(PerfectLib::onReleasePhotoEditorFailed)
            .andThen(Completable.fromAction(PerfectLib::clearTemplateSetting))
            .onErrorResumeNext(PerfectLib::onClearTemplateSettingFailed)
            .andThen(Completable.fromAction(ModelManager::releaseInstance))
            .onErrorResumeNext(PerfectLib::onVenusModelReleaseFailed);

        // The task store is fetched, and buildCleanupChain is called, while the chain is being
        // built and not when it is subscribed, so the handler swap happens as soon as this method
        // returns.
        SDKInitHandler taskStore = NetworkTaskManagerHolder.getTaskStore();
        Completable withCleanup = releaseEngines
            .andThen(Completable.fromAction(taskStore::resetInitState))
            .andThen(buildCleanupChain());

        return withCleanup
            .andThen(Completable.fromAction(sdkTracker::unregister))
            .andThen(Completable.fromAction(PerfectLib::checkWorkerThread))
            .subscribeOn(Schedulers.io());
        //@formatter:on
    }

    static CompletableSource onReleasePhotoEditorFailed(Throwable error) {
        com.renvivel.common.utility.Logger.exception("PerfectLib", "PerfectLib::releasePhotoEditorSingleton", error);
        return Completable.complete();
    }

    static void clearTemplateSetting() {
        MakeupEngineState.getInstance().reset();
    }

    static CompletableSource onClearTemplateSettingFailed(Throwable error) {
        com.renvivel.common.utility.Logger.exception("PerfectLib", "MakeupEngineState.getInstance().reset()", error);
        return Completable.complete();
    }

    static CompletableSource onVenusModelReleaseFailed(Throwable error) {
        com.renvivel.common.utility.Logger.exception("PerfectLib", "ModelManager.releaseInstance()", error);
        return Completable.complete();
    }

    /**
     * Takes the handlers out of the shared fields and publishes a new cleanupFuture at build time.
     * It then returns a chain that cleans the cache, disposes the SKU handler, releases the look
     * handler, resets product mapping and disposes the session's disposables.
     */
    private static Completable buildCleanupChain() {
        final SettableFuture<Object> newCleanupFuture = SettableFuture.create();
        cleanupFuture = newCleanupFuture;

        SkuHandler skuHandler;
        LookHandler lookHandler;

        // Handlers are swapped to null under the lock, so getters and clearLooks get null from
        // then on instead of a handler that is being torn down.
        synchronized (handlerLock) {
            skuHandler = PerfectLib.skuHandler;
            lookHandler = PerfectLib.lookHandler;
            PerfectLib.skuHandler = null;
            PerfectLib.lookHandler = null;
        }

        //@formatter:off
        Completable result = Completable.defer(() -> cleanUpCache(newCleanupFuture)).onErrorResumeNext(PerfectLib::onCleanUpFailed);
        // A handler may be null when init failed before loadModules created it. Such steps are
        // simply left out of the chain.
        if (skuHandler != null) {
            result = result.andThen(Completable.fromAction(skuHandler::dispose)).onErrorResumeNext(PerfectLib::onSkuHandlerReleaseFailed);
        }
        if (lookHandler != null) {
            result = result.andThen(Completable.fromAction(lookHandler::releaseResources)).onErrorResumeNext(PerfectLib::onLookHandlerReleaseFailed);
        }
        // This step has no handler of its own. If the reset throws, the dispose below is skipped,
        // and the final onErrorResumeNext logs the error and completes.
        result = result.andThen(Completable.fromAction(ProductMappingUtility::reset));

        // The current container is captured now, so the one that a later successful init installs
        // is not the one disposed here.
        CompositeDisposable disposables = PerfectLib.disposables;
        return result.andThen(Completable.fromAction(disposables::dispose)).onErrorResumeNext(PerfectLib::onProductMappingClearFailed);
        //@formatter:on
    }

    /**
     * Deferred by the caller so the size limit is read when the step runs. The future is passed on
     * so a following init can cancel the clean-up through cleanupFuture.
     */
    static CompletableSource cleanUpCache(SettableFuture<Object> cleanupFuture) {
        return CacheCleaner.cleanUpAsync(readMaxCacheSize(), cleanupFuture);
    }

    static CompletableSource onCleanUpFailed(Throwable error) {
        com.renvivel.common.utility.Logger.exception("PerfectLib", "cleanUp", error);
        return Completable.complete();
    }

    static CompletableSource onSkuHandlerReleaseFailed(Throwable error) {
        com.renvivel.common.utility.Logger.exception("PerfectLib", "skuHandler::dispose", error);
        return Completable.complete();
    }

    static CompletableSource onLookHandlerReleaseFailed(Throwable error) {
        com.renvivel.common.utility.Logger.exception("PerfectLib", "lookHandler::releaseResources", error);
        return Completable.complete();
    }

    static CompletableSource onProductMappingClearFailed(Throwable error) {
        com.renvivel.common.utility.Logger.exception("PerfectLib", "ProductMappingUtility::reset", error);
        return Completable.complete();
    }

    /**
     * PerfectLib SDK states.
     *
     * @return {@link State#INITIALIZED} indicates SDK initialization is completed, and PerfectLib can work correctly.
     * @see State
     */
    public static State getState() {
        // Records a usage event on each call. No init check, so it can be polled in any state.
        ApiUsageEvent.PerfectLibUsage.getState();
        return state;
    }

    static boolean isInitialized() {
        return state == State.INITIALIZED;
    }

    /**
     * Used at the start of the init pipeline and at the end of the release chain to check the
     * chain really runs off the main thread.
     */
    static void checkWorkerThread() {
        if (PfCommon.isOnMainThread()) {
            throw new UnsupportedOperationException("You must call this method on the worker thread.");
        }
    }

    /**
     * Only INITIALIZED passes. During INITIALIZING and RELEASING the guarded methods throw
     * IllegalStateException as well.
     */
    private static void checkInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("Use SDK without initialized.");
        }
    }

    /**
     * Gets the version name of the PerfectLib SDK.
     *
     * @return the SDK version name.
     */
    public static String getVersion() {
        ApiUsageEvent.PerfectLibUsage.getVersion();
        return "2.7.1.81.39101106";
    }

    /**
     * Gets the SKU handler.
     *
     * @return the {@link SkuHandler}.
     */
    public static SkuHandler getSkuHandler() {
        // Checked before the lock, so a caller in any state other than INITIALIZED gets an
        // exception rather than null.
        checkInitialized();

        ApiUsageEvent.PerfectLibUsage.getSkuHandler();

        synchronized (handlerLock) {
            return skuHandler;
        }
    }

    /**
     * Gets the {@code Look} handler.
     *
     * @return the {@link LookHandler}.
     */
    public static LookHandler getLookHandler() {
        checkInitialized();

        ApiUsageEvent.PerfectLibUsage.getLookHandler();

        synchronized (handlerLock) {
            return lookHandler;
        }
    }

    /**
     * Enables or disables the preview mode. SKUs and looks are cleared when the mode changes.
     *
     * @param isEnable            a boolean value that represents switch preview mode for testing SKUs
     * @param previewModeCallback a callback that is fired when the preview mode has been applied.
     * @see #init(Context, Configuration, InitialCallback)
     */
    public static void setPreviewMode(final boolean isEnable, final PreviewModeCallback previewModeCallback) {
        // No init check is done. The preview flag is read from preferences, so it can be changed
        // while the SDK is released.
        ApiUsageEvent.PerfectLibUsage.setPreviewMode();

        Logger.debug("PerfectLib", "setPreviewMode start. isEnable=" + isEnable);
        ObjectUtils.requireNonNull(previewModeCallback, "previewModeCallback can't be null");

        // No change requested: nothing is cleared, and the callback is posted asynchronously.
        if (isPreviewMode() == isEnable) {
            Logger.debug("PerfectLib", "setPreviewMode (unchanged) end. isEnable=" + isEnable);
            PfCommon.post(previewModeCallback::onFinish);
            return;
        }

        //@formatter:off
        SkuHandler.createClearAllTask()
            .andThen(Completable.defer(PerfectLib::clearLooks))
            .andThen(Completable.fromAction(() -> applyPreviewMode(isEnable)))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate(() -> finishPreviewMode(isEnable, previewModeCallback))
            .subscribe((CompletableObserver) RxObservers.logging());
        //@formatter:on
    }

    /**
     * Runs after the SKU clear, which is what the log line marks. It is deferred so the look
     * handler is read at that moment; with no handler, for example while released, this step
     * completes at once.
     */
    static CompletableSource clearLooks() {
        com.renvivel.common.utility.Logger.debug("PerfectLib", "clear sku finish");
        LookHandler handler;
        synchronized (handlerLock) {
            handler = PerfectLib.lookHandler;
        }
        return handler != null ? handler.clearLooks() : Completable.complete();
    }

    /**
     * Runs after looks are cleared, which the log line marks, and switches the domain, which is
     * the part of the chain that changes the mode.
     */
    static void applyPreviewMode(boolean isEnable) {
        com.renvivel.common.utility.Logger.debug("PerfectLib", "clear look finish");
        SDKInitHandler.updateDomain(isEnable);
    }

    /**
     * Called from doOnTerminate, so it also runs after a failed clear; the callback does not tell
     * success from failure.
     */
    static void finishPreviewMode(boolean isEnable, PreviewModeCallback previewModeCallback) {
        Logger.debug("PerfectLib", "setPreviewMode end. isEnable=" + isEnable);
        previewModeCallback.onFinish();
    }

    /**
     * Refer to {@link #setPreviewMode(boolean, PreviewModeCallback)}.
     *
     * @return {@code true} if PerfectLib is in preview mode.
     * @see #setPreviewMode(boolean, PreviewModeCallback)
     */
    public static boolean isPreviewMode() {
        ApiUsageEvent.PerfectLibUsage.isPreviewMode();
        return SdkPreferences.getInstance().isPreviewMode();
    }

    /**
     * Enables or disables the product mapping mode.
     *
     * @param isEnable {@code true} to enable the product mapping mode; {@code false} otherwise.
     * @see #isMappingMode()
     */
    public static void setMappingMode(boolean isEnable) {
        ApiUsageEvent.PerfectLibUsage.setMappingMode();
        ProductMappingUtility.setEnabled(isEnable);
    }

    /**
     * Refer to {@link #setMappingMode(boolean)}.
     *
     * @return {@code true} if enabled.
     * @see #setMappingMode(boolean)
     */
    public static boolean isMappingMode() {
        ApiUsageEvent.PerfectLibUsage.isMappingMode();
        return ProductMappingUtility.getEnabled();
    }

    /**
     * Updates product mapping from the server.
     *
     * @param callback the callback.
     */
    public static void updateMappingFromServer(EnableMappingModeCallback callback) {
        // Requires an initialized SDK on the main thread. A null callback throws before mapping is
        // enabled.
        checkInitialized();
        checkMainThread();

        ApiUsageEvent.PerfectLibUsage.updateMappingFromServer();

        ProductMappingUtility.enableMapping(ObjectUtils.requireNonNull(callback, "callback can't be null"));
    }

    /**
     * Sets download cache strategy.
     *
     * @param downloadCacheStrategy desirable download cache strategy.
     */
    public static void setDownloadCacheStrategy(DownloadCacheStrategy downloadCacheStrategy) {
        ApiUsageEvent.PerfectLibUsage.setDownloadCacheStrategy();
        // Null is refused with an exception and the previous strategy is kept.
        PerfectLib.downloadCacheStrategy = ObjectUtils.requireNonNull(downloadCacheStrategy, "downloadCacheStrategy can't be null");
    }

    /**
     * Gets download cache strategy.
     *
     * @return currently applied download cache strategy.
     */
    public static DownloadCacheStrategy getDownloadCacheStrategy() {
        ApiUsageEvent.PerfectLibUsage.getDownloadCacheStrategy();
        return downloadCacheStrategy;
    }

    /**
     * Gets the result of the last SDK init request.
     *
     * @return the pair of the init result, or {@code null} if there is none.
     */
    public static Pair<String, String> getInitResult() {
        // Null when no init request has produced a result yet; the getter then returns null rather
        // than a pair.
        Pair<String, GetDomainResponse> lastInitResult = SDKInitHandler.getLastInitResult();

        // The second element is the raw server response text, not the parsed GetDomainResponse.
        return lastInitResult != null
            ? Pair.create(lastInitResult.first, lastInitResult.second.getRawResponse())
            : null;
    }

    @Keep
    @KeepPublicClassMembers
    public interface EnableMappingModeCallback {

        void onFailure(Throwable throwable);

        void onSuccess();
    }

    /**
     * Separates how the model is found from how it is loaded. runInitPipeline only calls load()
     * and getPathKey(), the latter stored in sdkInfo after a successful init.
     */
    static abstract class ModelSource {

        static ModelSource fromPath(ModelPath modelPath) {
            return new ModelPathLoader(modelPath);
        }

        abstract String getPathKey();

        abstract void load();

        /**
         * Throws RuntimeException when ModelManager rejects the location, so initialize() is
         * called only for a location that was accepted.
         */
        static void setModelPath(ModelManager.ModelLocation modelLocation) {
            if (!ModelManager.setModelPath(modelLocation)) {
                throw new RuntimeException("setModelPath failed.");
            }
            ModelManager.getInstance().initialize();
        }
    }

    /**
     * Wraps the app's callback for one init call and collects preload errors by task name. The
     * same map is handed to whichever of onInitialized and onFailure is called.
     */
    static class InitialCallbackWrapper {

        final InitialCallback callback;

        /**
         * A concurrent map, because preload tasks may record errors from worker threads while the
         * callback is delivered elsewhere.
         */
        final Map<String, Throwable> preloadErrors = new ConcurrentHashMap<>();

        InitialCallbackWrapper(InitialCallback callback) {
            this.callback = ObjectUtils.requireNonNull(callback, "initialCallback can't be null!");
        }

        /**
         * For example, two failures for the same task name keep the first throwable; later ones
         * are dropped.
         */
        void recordError(String taskName, Throwable throwable) {
            // Record only the first error of each task.
            if (!preloadErrors.containsKey(taskName)) {
                preloadErrors.put(taskName, throwable);
            }
        }

        void notifyInitialized() {
            Logger.debug("InitialCallbackWrapper", "[onInitialized] preloadError=" + preloadErrors);
            callback.onInitialized(preloadErrors);
        }

        void notifyFailure(Throwable error) {
            Logger.error("InitialCallbackWrapper", "[onFailure] preloadError=" + preloadErrors);
            callback.onFailure(error, preloadErrors);
        }
    }

    /**
     * InitialCallback is used to monitor whether the PerfectLib SDK has been initialized successfully or not.
     *
     * @see #init(Context, Configuration, InitialCallback)
     */
    @Keep
    @KeepPublicClassMembers
    public interface InitialCallback {

        /**
         * This method will be called once if the PerfectLib SDK initialization failed.
         *
         * @param throwable     the failure.
         * @param preloadErrors the preloading errors, keyed by preloading item name.
         */
        void onFailure(Throwable throwable, Map<String, Throwable> preloadErrors);

        /**
         * This method will be called once if the PerfectLib SDK initialized successfully.
         *
         * @param preloadErrors the preloading errors, keyed by preloading item name. A non-empty map doesn't mean that the initialization failed.
         */
        void onInitialized(Map<String, Throwable> preloadErrors);
    }

    /**
     * Path of the directory storing the model files.
     *
     * @see ModelPath#assets(String)
     * @see ModelPath#file(String)
     */
    @Keep
    @KeepPublicClassMembers
    public static final class ModelPath {

        final boolean usesAssets;

        final String path;

        final boolean testing;

        /**
         * Null is refused here with its own message. file() passes null on to the constructor,
         * whose own null check also throws.
         */
        public static ModelPath assets(String path) {
            return new ModelPath(true, ObjectUtils.requireNonNull(path, "path can't be null"), false);
        }

        public static ModelPath file(String path) {
            return new ModelPath(false, path, false);
        }

        static ModelPath createForTesting() {
            return new ModelPath(false, "", true);
        }

        /**
         * The stored path always gets a trailing slash from IoUtils, so code that joins file names
         * to it does not add a separator itself.
         */
        private ModelPath(boolean usesAssets, String path, boolean testing) {
            this.usesAssets = usesAssets;
            this.path = IoUtils.ensureTrailingSlash(ObjectUtils.requireNonNull(path));
            this.testing = testing;
        }

        /**
         * Lists all three fields, so logging a configuration shows the model location and whether
         * it is in assets.
         */
        @Override
        public String toString() {
            return com.google.common.base.MoreObjects.toStringHelper("ModelPath").add("isAssets", usesAssets).add("path", path)
                .add("forTesting", testing).toString();
        }
    }
}
