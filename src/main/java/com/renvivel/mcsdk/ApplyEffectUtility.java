/*
 * Resolves makeup looks and SKUs, downloads or refreshes them by a CacheStrategy, and turns an SKU
 * into the palette, pattern and intensity data needed to apply it. Look requests enter at
 * downloadAndApplyLook: cache-first returns a stored look, update-first compares server metadata's
 * last-modified time with a saved date, and cache-first-then-update returns the stored look while
 * a background task fetches a newer zip and records it in a strategy table that
 * updateDownloadedLook later consumes. SKU requests enter at useSkuOrDownload with the same three
 * strategies and write fresh metadata to the main database. Background work goes through
 * runSkuTask or runLookTask, which throw when MakeupLib has no handler. generateApplySkuInfo
 * checks guids against the palette and pattern tables, so the SKU's items must already be stored.
 */
package com.renvivel.mcsdk;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.torletro.youcammakeup.AppDatabaseProvider;
import com.torletro.youcammakeup.database.SqliteUtils;
import com.torletro.youcammakeup.database.ymk.DatabaseOpenHelper;
import com.torletro.youcammakeup.database.ymk.cachestrategy.CacheStrategyForCacheFirstThenUpdateDao;
import com.torletro.youcammakeup.database.ymk.cachestrategy.CacheStrategyForCacheFirstThenUpdateDao.Row;
import com.torletro.youcammakeup.database.ymk.cachestrategy.CacheStrategyForCacheFirstThenUpdateDao.State;
import com.torletro.youcammakeup.database.ymk.cachestrategy.CacheStrategyForCacheFirstThenUpdateDao.Type;
import com.torletro.youcammakeup.database.ymk.makeupitem.MakeupItemDao;
import com.torletro.youcammakeup.database.ymk.makeupitem.MakeupItemMetadata;
import com.torletro.youcammakeup.database.ymk.palette.PaletteInfoDao;
import com.torletro.youcammakeup.database.ymk.patternpalette.PatternInfoDao;
import com.torletro.youcammakeup.database.ymk.patternpalette.PatternPaletteInfoDao;
import com.torletro.youcammakeup.database.ymk.sku.SkuMetadata;
import com.torletro.youcammakeup.database.ymk.sku.SkuMetadataDao;
import com.torletro.youcammakeup.effect.settings.EffectSettings;
import com.torletro.youcammakeup.kernelctrl.networkmanager.NetworkManager;
import com.torletro.youcammakeup.kernelctrl.networkmanager.ZipFileCache;
import com.torletro.youcammakeup.kernelctrl.sku.SkuItem;
import com.torletro.youcammakeup.kernelctrl.sku.SkuManager;
import com.torletro.youcammakeup.lookdownload.LookDownloadTasks;
import com.torletro.youcammakeup.template.PanelDataCenter;
import com.torletro.youcammakeup.template.SkuTemplateUtils;
import com.torletro.youcammakeup.template.TemplateUtils;
import com.torletro.youcammakeup.utility.networkcache.look.LookMetadataRequest;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableSet;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.renvivel.mcsdk.MakeupCam.DownloadAndApplyCallback;
import com.renvivel.mcsdk.internal.DownloadListener;
import com.renvivel.mcsdk.internal.ErrorCodeProvider;
import com.renvivel.common.PfCommon;
import com.renvivel.common.network.ProgressListener;
import com.renvivel.common.network.NetworkTaskManager.TaskPriority;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.SneakyThrow;
import com.renvivel.common.utility.FileUtils;
import com.renvivel.common.utility.Logger;
import com.pf.makeupcam.camera.IntensityDefaults;
import com.pf.ymk.model.BeautyMode;
import com.pf.ymk.model.YMKPrimitiveData;
import com.pf.ymk.model.YMKPrimitiveData.PrimitiveDataItem;
import com.pf.ymk.template.TemplateConsts;

import java.io.File;
import java.text.ParseException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApplyEffectUtility {

    /*package*/ final static Set<BeautyMode> FACE_BEAUTY_MODES = ImmutableSet.of(BeautyMode.SKIN_SMOOTHER, BeautyMode.FACE_RESHAPER, BeautyMode.EYE_ENLARGER);

    /**
     * Result of generateApplySkuInfo: the beauty mode, the resolved palette and pattern guids, and
     * the intensity items, or the shared EMPTY instance when there is nothing to apply.
     */
    public static class ApplyInfo {

        /** immutable instance with empty field. */
        public final static ApplyInfo EMPTY = new ApplyInfo();

        /**
         * True only for the no-arg constructor or after setEmpty; the full constructor leaves it
         * at the default false, and nothing sets it back to false.
         */
        private boolean empty;
        private final BeautyMode beautyMode;
        private final String skuGuid;
        private final String paletteGuid;
        private final String patternGuid;
        /**
         * Pattern guid when the mode is pattern-first, otherwise palette guid; finalSubItemGuid
         * holds the other one.
         */
        private final String finalSkuItemGuid;
        private final String finalSubItemGuid;
        /**
         * Palette items after IntensityUtils.apply has run on them; the list is stored as given,
         * not copied.
         */
        private final List<PrimitiveDataItem> intensities;
        /**
         * Radius from saved template data or the default fallback; always 0 for eye shadow and for
         * EMPTY.
         */
        private final int radiusIntensity;

        /**
         * Builds the EMPTY state: UNDEFINED mode, blank guids, an empty list and zero radius.
         */
        ApplyInfo() {
            this.empty = true;
            this.beautyMode = BeautyMode.UNDEFINED;
            this.skuGuid = "";
            this.paletteGuid = "";
            this.patternGuid = "";
            this.finalSkuItemGuid = "";
            this.finalSubItemGuid = "";
            this.intensities = Collections.emptyList();
            this.radiusIntensity = 0;
        }

        /**
         * Builds a non-empty instance; references are kept as passed, so later changes to
         * intensities show through the getter.
         */
        ApplyInfo(BeautyMode beautyMode, String skuGuid, String paletteGuid, String patternGuid, String finalSkuItemGuid,String finalSubItemGuid, List<PrimitiveDataItem> intensities,int radiusIntensity) {
            this.beautyMode = beautyMode;
            this.skuGuid = skuGuid;
            this.paletteGuid = paletteGuid;
            this.patternGuid = patternGuid;
            this.finalSkuItemGuid = finalSkuItemGuid;
            this.finalSubItemGuid = finalSubItemGuid;
            this.intensities = intensities;
            this.radiusIntensity = radiusIntensity;
        }

        public boolean isEmpty() {
            return empty;
        }

        /**
         * One-way switch: once set, isEmpty stays true for this instance.
         */
        public void setEmpty() {
            this.empty = true;
        }

        public BeautyMode getBeautyMode() {
            return beautyMode;
        }

        public String getPaletteGuid() {
            return paletteGuid;
        }

        public String getPatternGuid() {
            return patternGuid;
        }

        public String getFinalSkuItemGuid() {
            return finalSkuItemGuid;
        }

        public List<PrimitiveDataItem> getIntensities() {
            return intensities;
        }

        public String getSkuGuid() {
            return skuGuid;
        }

        public int getRadiusIntensity() {
            return radiusIntensity;
        }
    }

    /**
     * Thrown when a look guid has no usable metadata; callers can read LOOK_NOT_FOUND through
     * ErrorCodeProvider instead of parsing the message.
     */
    public final static class LookNotFoundException extends RuntimeException implements ErrorCodeProvider {

        /*package*/ LookNotFoundException(String detailMessage) {
            super(detailMessage);
        }

        @Override
        public ErrorCode getErrorCode() {
            return ErrorCode.LOOK_NOT_FOUND;
        }
    }

    /**
     * Thrown by checkLookStatus when the server marks a look with status code 2, and mapped to
     * LOOK_NOT_SUPPORTED.
     */
    public final static class LookNotSupportedException extends RuntimeException implements ErrorCodeProvider {

        /*package*/ LookNotSupportedException(String detailMessage) {
            super(detailMessage);
        }

        @Override
        public ErrorCode getErrorCode() {
            return ErrorCode.LOOK_NOT_SUPPORTED;
        }
    }

    /*package*/ static Single<SkuMetadata> downloadSku(final SkuMetadata skuTarget) {
        // Resolves to the downloaded copy of skuTarget, or fails the Single with
        // TemplateNotFoundException when checkDownloaded yields absent; it never starts a download
        // itself.
        return SkuManager.getInstance().checkDownloaded(skuTarget).flatMap(downloaded -> {
            if (!downloaded.isPresent()) {
                throw new NetworkManager.TemplateNotFoundException("Isn't downloaded sku=" + skuTarget.getGuid());
            }
            return Single.just(downloaded.get());
        });
    }

    /**
     * Decides which table must hold the item for the mode. Palette-only modes need a palette row,
     * accessory modes need a pattern row, and all others need a stored palette-pattern pair. For
     * example, HAIR_DYE with an empty palette guid is missing whatever the pattern guid is.
     */
    private static boolean isMissingItem(final BeautyMode beautyMode, final String patternGuid, final String paletteGuid) {
        final SQLiteDatabase db = AppDatabaseProvider.getReadableDatabase();
        boolean missing = false;
        switch (beautyMode) {
        case SKIN_TONER:
        case HAIR_DYE:
            if (TextUtils.isEmpty(paletteGuid) || PaletteInfoDao.get(db, paletteGuid) == null) {
                missing = true;
            }
            break;
        case EYE_WEAR:
        case HAIR_BAND:
        case NECKLACE:
        case EARRINGS:
        case HAT:
            if (TextUtils.isEmpty(patternGuid) || PatternInfoDao.get(db, patternGuid) == null) {
                missing = true;
            }
            break;
        default:
            if (TextUtils.isEmpty(paletteGuid) || TextUtils.isEmpty(patternGuid) || !PatternPaletteInfoDao.getRecord(db, paletteGuid, patternGuid).isPresent()) {
                missing = true;
            }
        }
        return missing;
    }

    /**
     * For the shared default SKU the first default template item of the mode (index 1) is used,
     * otherwise the SKU's first item; a null result becomes "" so callers only test for emptiness.
     */
    private static String getFallbackGuid(final BeautyMode beautyMode, final SkuMetadata sku) {
        final String s;
        if (isDefaultSku(sku)) {
            s = TemplateUtils.getItemGuid(beautyMode, YMKPrimitiveData.SourceType.DEFAULT, 1);
        } else {
            s = SkuTemplateUtils.getFirstItemGuid(sku.getGuid());
        }
        return s == null ? "" : s;
    }

    private static boolean isDefaultSku(final SkuMetadata sku) {
        // Identity comparison, so a separate SkuMetadata with the same guid as DEFAULT_SKU is not
        // treated as the default.
        return SkuManager.DEFAULT_SKU == sku;
    }

    private static String findPatternGuid(final BeautyMode beautyMode, final SkuMetadata sku, final String paletteGuid) {
        // Uses the first pattern linked to the palette; with no link it falls back to the first
        // available item guid of the SKU or panel.
        final List<String> guids = PatternPaletteInfoDao.queryPatternIdsByPalette(AppDatabaseProvider.getReadableDatabase(), paletteGuid, null);
        return guids.isEmpty() ? findFirstAvailableGuid(beautyMode, sku) : guids.get(0);
    }

    private static String findPaletteGuid(final BeautyMode beautyMode, final SkuMetadata sku, final String patternGuid) {
        // Uses the first palette linked to the pattern; with no link it falls back through
        // getFallbackGuid, not findFirstAvailableGuid.
        final List<String> guids = PatternPaletteInfoDao.queryPaletteIdsByPattern(AppDatabaseProvider.getReadableDatabase(), patternGuid, null);
        return guids.isEmpty() ? getFallbackGuid(beautyMode, sku) : guids.get(0);
    }

    private static String findFirstAvailableGuid(final BeautyMode beautyMode, final SkuMetadata sku) {
        // For a real SKU, returns the first non-null item that has a template; the default SKU, or
        // a SKU with no such item, falls through to the panel's first item guid for the mode, or
        // "" when the panel has none.
        if (!isDefaultSku(sku)) {
            for (final SkuMetadata.Item item : SkuManager.getInstance().getSku(sku.getGuid()).getItems()) {
                if (item != null && TemplateUtils.hasTemplate(item.getGuid())) {
                    return item.getGuid();
                }
            }
        }
        final List<String> itemGuids = PanelDataCenter.getItemGuids(beautyMode);
        return itemGuids.isEmpty() ? "" : itemGuids.get(0);
    }

    /**
     * Builds intensity parameters from saved template values, falling back step by step. The
     * primary comes from the first saved level, else from the palette's first item, else stays -1;
     * fallback's own primary is not used. Secondary and radius use -1 as "nothing saved" and then
     * take fallback's values. Example: no saved levels, first palette item at 60, saved radius -1
     * gives primary 60 and fallback's radius.
     */
    private static EffectSettings.Intensity resolveTemplateParams(final String patternGuid, final String paletteGuid, final EffectSettings.Intensity fallback) {
        final List<Integer> savedIntensityLevels = TemplateUtils.getSavedIntensities(patternGuid, paletteGuid);
        int primaryIntensity = savedIntensityLevels.isEmpty() ? -1 : savedIntensityLevels.get(0);
        final YMKPrimitiveData.Palette feature = TemplateUtils.getPalette(paletteGuid);
        if (primaryIntensity == -1) {
            final List<PrimitiveDataItem> intensityData = PanelDataCenter.getPaletteItems(feature);
            if (!CollectionUtils.isEmpty((Collection<?>) intensityData)) {
                primaryIntensity = intensityData.get(0).getIntensity();
            }
        }
        // Despite its name, savedPrimary holds the saved secondary intensity.
        int savedPrimary = TemplateUtils.getSavedSecondaryIntensity(patternGuid, paletteGuid);
        savedPrimary = savedPrimary == -1 ? fallback.getSecondaryIntensity() : savedPrimary;
        int savedRadius = TemplateUtils.getSavedRadiusIntensity(patternGuid, paletteGuid);
        savedRadius = savedRadius == -1 ? fallback.getRadiusIntensity() : savedRadius;

        return new EffectSettings.Intensity.Builder().intensity(primaryIntensity).secondaryIntensity(savedPrimary).radiusIntensity(savedRadius).build();
    }

    /**
     * This {@link Optional} object will be present if look guid is found in cache, otherwise
     * {@link Optional#absent()} instance is returned.
     */
    /*package*/ static Optional<YMKPrimitiveData.Look> findDownloadedLook(final String lookGuid) {
        YMKPrimitiveData.Look look = null;
        // Both an empty guid and a stored look whose guid differs from the request count as
        // absent, so only an exact match is returned.
        if (!TextUtils.isEmpty(lookGuid)) {
            final YMKPrimitiveData.Look looks = TemplateUtils.getLook(lookGuid);
            if (looks != null && lookGuid.equals(looks.getGuid())) {
                look = looks;
            }
        }
        return Optional.fromNullable(look);
    }

    /**
     * Download and apply look.
     *
     * @return If look specified by lookGuid is not found an {@link LookNotFoundException} instance is returned.
     * @see #findDownloadedLook(String)
     */
    /*package*/ static Single<YMKPrimitiveData.Look> downloadAndApplyLook(final String lookGuid, final CacheStrategy strategy, final DownloadAndApplyCallback callback, final DownloadListener listener) {
        Logger.debug("ApplyEffectUtility", "[getDownloadAndApplyLookSingle] cacheStrategy=" + strategy);
        // An unknown strategy throws at once instead of returning an error Single, so it reaches
        // the caller before any subscription.
        switch (strategy) {
        case CACHE_FIRST:
            return cacheFirstLookSingle(lookGuid, callback, listener);
        case UPDATE_FIRST:
            return updateFirstLookSingle(lookGuid, callback, listener);
        case CACHE_FIRST_THEN_UPDATE:
            return LookCacheFirstThenUpdateStrategy.downloadLookSingle(lookGuid, callback, listener);
        default:
            throw new IllegalArgumentException("[getDownloadAndApplyLookSingle] Unknown strategy=" + strategy);
        }
    }

    private static Single<YMKPrimitiveData.Look> cacheFirstLookSingle(final String lookGuid, final DownloadAndApplyCallback callback, final DownloadListener listener) {
        // Deferred so the cache check runs at subscribe time; a look downloaded between building
        // and subscribing is then found.
        return Single.defer(() -> {
            final Optional<YMKPrimitiveData.Look> look = findDownloadedLook(lookGuid);
            if (look.isPresent()) {
                Logger.debug("ApplyEffectUtility", "[newLookCacheFirstStrategySingle] Look downloaded. lookGuid=" + lookGuid);
                return Single.just(look.get());
            }
            Logger.debug("ApplyEffectUtility", "[newLookCacheFirstStrategySingle] Start downloading. lookGuid=" + lookGuid);
            return downloadLookThenApply(lookGuid, callback, CacheStrategy.CACHE_FIRST, listener);
        });
    }

    private static Single<YMKPrimitiveData.Look> updateFirstLookSingle(final String lookGuid, final DownloadAndApplyCallback callback, final DownloadListener listener) {
        // Deferred like the cache-first path, so each subscription checks the cache afresh.
        return Single.defer(() -> {
            final Optional<YMKPrimitiveData.Look> look = findDownloadedLook(lookGuid);
            if (look.isPresent()) {
                Logger.debug("ApplyEffectUtility", "[newLookUpdateFirstStrategySingle] Look status checking. lookGuid=" + lookGuid);
                // Querying metadata only happens for a cached look; an empty result or any query
                // error becomes absent through onErrorReturn, and the cached look is returned
                // unchanged.
                return LookHandler.queryLookMetadata(Collections.singletonList(lookGuid))
                        .map(metadataList -> Optional.of(metadataList.get(0)))
                        .onErrorReturn(throwable -> {
                            Logger.warn("ApplyEffectUtility", "[newLookUpdateFirstStrategySingle] Query look metadata failed. lookGuid=" + lookGuid, throwable);
                            return Optional.absent();
                        })
                        .flatMap(metadata -> {
                            if (metadata.isPresent()) {
                                final MakeupItemMetadata item = metadata.get();
                                // Refreshes only when the server time is strictly newer than the
                                // saved one, e.g. server 2000 against saved 1500 deletes the
                                // stored look and downloads again; equal or older times keep the
                                // cache.
                                if (item.getLastModified() > LookHandler.getModifiedDate(item)) {
                                    Logger.debug("ApplyEffectUtility", "[newLookUpdateFirstStrategySingle] Updating outdated look. lookGuid=" + lookGuid);
                                    ItemDeleter.delete(item.getGuid());
                                    // Calls downloadLook directly, skipping the metadata lookup
                                    // and checkLookStatus that downloadLookThenApply performs.
                                    return downloadLook(item, callback, CacheStrategy.UPDATE_FIRST, listener);
                                }
                            }
                            return Single.just(look.get());
                        });
            }
            Logger.debug("ApplyEffectUtility", "[newLookUpdateFirstStrategySingle] Start downloading. lookGuid=" + lookGuid);
            return downloadLookThenApply(lookGuid, callback, CacheStrategy.UPDATE_FIRST, listener);
        });
    }

    public static void runSkuTask(final Callable<Disposable> task) {
        // The handler is checked before the task runs, so no work starts once MakeupLib no longer
        // has a handler.
        final SkuHandler skuHandler = MakeupLib.getSkuHandler();
        if (skuHandler == null) {
            throw new IllegalStateException("SkuHandler is null. SDK might be released.");
        }

        final Disposable disposable;
        try {
            // Any checked exception from the task is rethrown unchecked, and nothing is added to
            // the handler in that case.
            disposable = task.call();
        } catch (Throwable e) {
            throw SneakyThrow.toRuntime(e);
        }
        // The returned disposable is kept in the SkuHandler's collection, tying the task's
        // lifetime to that handler.
        skuHandler.disposables.add(disposable);
    }

    /**
     * Does not dispose anything itself; it only registers an existing disposable with the
     * LookHandler through runLookTask.
     */
    public static void disposeOnLookHandler(final Disposable disposable) {
        runLookTask(() -> disposable);
    }

    public static void runLookTask(final Callable<Disposable> task) {
        final LookHandler lookHandler = MakeupLib.getLookHandler();
        if (lookHandler == null) {
            throw new IllegalStateException("LookHandler is null. SDK might be released.");
        }

        final Disposable disposable;
        try {
            disposable = task.call();
        } catch (Throwable e) {
            throw SneakyThrow.toRuntime(e);
        }
        lookHandler.taskDisposables.add(disposable);
    }

    /*package*/ static SingleSource<YMKPrimitiveData.Look> downloadLookThenApply(final String lookGuid, final DownloadAndApplyCallback callback, final CacheStrategy strategy, final DownloadListener listener) {
        // Cancellation is checked before the query and again at each later stage, so a cancel
        // between steps stops the chain with whatever throwIfCancelled throws.
        listener.throwIfCancelled();
        return queryLookCache(lookGuid)
                .map(looks -> {
                    listener.throwIfCancelled();
                    // The first valid metadata entry with the exact requested guid is passed
                    // through checkLookStatus; if none matches, the Single fails with
                    // LookNotFoundException.
                    for (final MakeupItemMetadata look : looks) {
                        if (!MakeupItemMetadata.isInvalid(look) && look.getGuid().equals(lookGuid)) {
                            return checkLookStatus(look);
                        }
                    }
                    throw new LookNotFoundException("No guid matched!");
                })
                .flatMap(look -> {
                    listener.throwIfCancelled();
                    return downloadLook(look, callback, strategy, listener);
                });
    }

    private static Single<YMKPrimitiveData.Look> downloadLook(final MakeupItemMetadata look, final DownloadAndApplyCallback callback, final CacheStrategy strategy, final DownloadListener listener) {
        listener.throwIfCancelled();
        // Progress values are posted to the callback on the main thread; after the download the
        // modified date is saved, which update-first later compares against, and the look is read
        // back from the template store.
        return LookDownloadTasks.createDownloadTask(look).cacheStrategy(strategy).listener(listener)
                .build()
                .toSingle(progress -> PfCommon.runOnMainThread(() -> callback.downloadProgress(progress.getProgress())), null)
                .f(e.a())
                .a(result -> LookHandler.saveModifiedDate(look))
                .map(result -> TemplateUtils.getLook(look.getGuid()));
    }

    /**
     * Check status code and URI of look.
     *
     * @throws LookNotFoundException if the status code is 1 or the URI is empty.
     * @throws LookNotSupportedException if the status code is 2.
     */
    public static MakeupItemMetadata checkLookStatus(final MakeupItemMetadata look) {
        // Status codes are checked before the URI, so a look with status 2 and an empty URI fails
        // as not supported.
        if (look.getStatusCode() == 1) {
            throw new LookNotFoundException("lookGuid=" + look.getGuid());
        } else if (look.getStatusCode() == 2) {
            throw new LookNotSupportedException("lookGuid=" + look.getGuid());
        } else if (TextUtils.isEmpty(look.getDownloadUri().toString())) {
            throw new LookNotFoundException("Empty URI. lookGuid=" + look.getGuid() + ", statusCode=" + look.getStatusCode());
        }
        return look;
    }

    private static Single<List<MakeupItemMetadata>> queryLookCache(final String lookGuid) {
        // An empty guid yields an error Single instead of a throw, so it arrives through the
        // subscriber's error path.
        return !TextUtils.isEmpty(lookGuid)
                ? new LookMetadataRequest(Collections.singletonList(lookGuid)).query()
                : Single.error(new IllegalArgumentException("Empty look guid."));
    }

    public static Single<SkuMetadata> useSkuOrDownload(final String guid, final CacheStrategy strategy, final DownloadListener listener, final TaskPriority priority) {
        // Must run on a worker thread because it reads the database synchronously before building
        // the Single.
        MakeupLib.assertWorkerThread();
        final SkuMetadata sku = SkuMetadataDao.query(AppDatabaseProvider.getReadableDatabase(), guid);
        // A stored metadata row does not mean the files exist, so the strategy path still checks
        // the download state first.
        if (sku != null) {
            Logger.debug("ApplyEffectUtility", "[useSkuOrDownloadIt] Check sku download state. skuGuid=" + guid);
            return fetchSkuWithStrategy(guid, sku, strategy, listener, priority);
        } else {
            Logger.debug("ApplyEffectUtility", "[useSkuOrDownloadIt] Start download. skuGuid=" + guid);
            return downloadSkuGuid(guid, listener, priority);
        }
    }

    private static Single<SkuMetadata> fetchSkuWithStrategy(final String guid, final SkuMetadata sku, final CacheStrategy strategy, final DownloadListener listener, final TaskPriority priority) {
        // When checkDownloaded yields absent, the strategy is ignored and a full download runs.
        return SkuManager.getInstance().checkDownloaded(sku).flatMap(downloaded -> {
            if (downloaded.isPresent()) {
                Logger.debug("ApplyEffectUtility", "[useSkuOrDownloadIt] Sku downloaded. skuGuid=" + guid);
                Logger.debug("ApplyEffectUtility", "[useSkuOrDownloadIt] CacheStrategy is " + strategy);
                switch (strategy) {
                case CACHE_FIRST:
                    return Single.just(downloaded.get());
                case UPDATE_FIRST:
                    return downloadIfSkuUpdated(downloaded.get(), listener);
                case CACHE_FIRST_THEN_UPDATE:
                    // The update runs in the background and is tracked by the SkuHandler, while
                    // the current copy is returned at once; errors are only logged, so the caller
                    // never sees them.
                    runSkuTask(() -> downloadIfSkuUpdated(downloaded.get(), listener).subscribe(
                            updated -> Logger.debug("ApplyEffectUtility", "downloadThenUpdateOnNextSdkInit task done, guid=" + downloaded.get().getGuid()),
                            throwable -> Logger.error("ApplyEffectUtility", "downloadThenUpdateOnNextSdkInit failed, guid=" + downloaded.get().getGuid())));
                    return Single.just(downloaded.get());
                default:
                    throw new IllegalArgumentException("Unknown strategy=" + strategy);
                }
            }
            Logger.debug("ApplyEffectUtility", "[useSkuOrDownloadIt] Start download. skuGuid=" + guid);
            return downloadSkuGuid(guid, listener, priority);
        });
    }

    public static Single<ConcurrentHashMap<String, SkuMetadata>> downloadSkuMap(final SkuMetadata sku) {
        // Queries metadata only, without files, at normal priority, and collects the results keyed
        // by guid; a repeated guid keeps its last entry.
        return SkuManager.getInstance()
                .querySkuMetadata(Collections.singleton(sku.getGuid()), new SkuManager.SkuSyncRequest.Builder().priority(TaskPriority.NORMAL).downloadFiles(false).build())
                .b(de_2.a())
                .collectInto(new ConcurrentHashMap<>(), (skuMap, item) -> skuMap.put(item.getGuid(), item));
    }

    private static Single<SkuMetadata> downloadIfSkuUpdated(final SkuMetadata sku, final DownloadListener listener) {
        Logger.debug("ApplyEffectUtility", "downloadIfSkuUpdated failed.");
        // A failed metadata query becomes an empty map, so the original sku is returned and no
        // update runs.
        return downloadSkuMap(sku)
                .onErrorReturn(throwable -> {
                    Logger.warn("ApplyEffectUtility", "downloadIfSkuUpdated failed.", throwable);
                    return new ConcurrentHashMap<>();
                })
                .flatMap(skuMap -> {
                    // updateSkus runs whenever the server returns this guid; only
                    // saveSkusToDatabase compares timestamps, and the result is the server's
                    // metadata from the map.
                    if (!skuMap.isEmpty() && skuMap.get(sku.getGuid()) != null) {
                        final Collection<SkuMetadata> updatedSkus = skuMap.values();
                        saveSkusToDatabase(updatedSkus);
                        final SkuManager.SkuSyncRequest request = new SkuManager.SkuSyncRequest.Builder().priority(TaskPriority.NORMAL).build();
                        return SkuManager.getInstance().updateSkus(updatedSkus, request, listener).toList().map(results -> skuMap.get(sku.getGuid()));
                    }
                    return Single.just(sku);
                });
    }

    private static Single<SkuMetadata> downloadSkuGuid(final String guid, final DownloadListener listener, final TaskPriority priority) {
        return downloadSkuGuidOrError(guid, listener, priority)
                .map(results -> {
                    // Only the first result is read, matching the single guid sent by
                    // downloadSkuGuidOrError; a failed item rethrows its stored error unchecked.
                    final SkuItem<String> result = results.get(0);
                    if (!result.isSuccessful()) {
                        throw SneakyThrow.toRuntime(result.getError());
                    }
                    return SkuManager.getInstance().getSku(result.getValue());
                })
                .f(ij.a());
    }

    private static Single<List<SkuItem<String>>> downloadSkuGuidOrError(final String guid, final DownloadListener listener, final TaskPriority priority) {
        // An empty guid becomes an error Single instead of a query with no guids.
        return !TextUtils.isEmpty(guid)
                ? downloadSkus(Collections.singletonList(guid), listener, priority)
                : Single.error(new IllegalArgumentException("Empty sku guid."));
    }

    private static Single<List<SkuItem<String>>> downloadSkus(final Collection<String> guids, final DownloadListener listener, final TaskPriority priority) {
        // Metadata is queried at the caller's priority, but each SKU's files are downloaded at
        // normal priority.
        return SkuManager.getInstance()
                .querySkuMetadata(guids, new SkuManager.SkuSyncRequest.Builder().priority(priority).build())
                .c(result -> Observable.fromIterable((Iterable<SkuMetadata>) result.getValue()))
                .flatMap(sku -> SkuManager.getInstance()
                        .downloadSkus(Collections.singleton(sku), new SkuManager.SkuSyncRequest.Builder().priority(TaskPriority.NORMAL).build(), false, listener)
                        .map(downloaded -> {
                            final SQLiteDatabase db = DatabaseOpenHelper.Databases.MAIN.getHelper().getWritableDatabase();
                            // The stored row is replaced only after its download emits, and the
                            // delete and insert share one transaction so the old row stays if the
                            // insert fails.
                            SqliteUtils.runInTransaction(db, () -> {
                                SkuMetadataDao.delete(db, sku.getGuid());
                                SkuMetadataDao.insert(db, sku.getGuid(), sku);
                            });
                            return downloaded;
                        }))
                .toList();
    }

    /*package*/ static void saveSkusToDatabase(final Iterable<SkuMetadata> skus) {
        final SQLiteDatabase db = DatabaseOpenHelper.Databases.MAIN.getHelper().getWritableDatabase();
        // Removes stored skus that are older than the given ones.
        SqliteUtils.runInTransaction(db, () -> {
            // A stored copy strictly older than the incoming one loses its SKU data and items;
            // equal timestamps and guids not yet stored are left alone, and nothing new is
            // inserted here.
            for (final SkuMetadata sku : skus) {
                final SkuMetadata storedSku = SkuMetadataDao.query(db, sku.getGuid());
                if (storedSku != null && storedSku.getLastModified() < sku.getLastModified()) {
                    SkuManager.getInstance().deleteSku(storedSku, true);
                    ItemDeleter.delete(storedSku.getGuid());
                }
            }
        });
    }

    /*package*/ static ApplyInfo generateApplySkuInfo(final String requestedSkuGuid, final String requestedSkuItemGuid, final String requestedSubItemGuid, final SkuMetadata sku) {
        // Beauty mode, palette and pattern are all derived from the SKU type plus the requested
        // item and sub-item guids.
        final BeautyMode beautyMode = SkuTemplateUtils.getBeautyMode(sku.getType());
        String paletteGuid = SkuTemplateUtils.getPaletteGuid(sku.getType(), requestedSkuItemGuid, requestedSubItemGuid);
        String patternGuid = SkuTemplateUtils.getPatternGuid(sku.getType(), requestedSkuItemGuid, requestedSubItemGuid);
        // Decides which guid is the primary item: in pattern-first modes the pattern is chosen
        // first and the palette follows from it, otherwise the reverse.
        final boolean patternFirst = SkuTemplateUtils.isPatternFirst(beautyMode);
        // If invalid input is passed, we try to fix it by find first
        // available item from database.
        if (isMissingItem(beautyMode, patternGuid, paletteGuid)) {
            Logger.debug("ApplyEffectUtility", "[generateApplySkuInfo] Invalid sku parameter. Try to find first item."
                    + " skuGuid=" + requestedSkuGuid + ", skuItemGuid=" + requestedSkuItemGuid + ", subItemGuid=" + requestedSubItemGuid
                    + ", beautyMode=" + beautyMode + ", patternGuid=" + patternGuid + ", paletteGuid=" + paletteGuid);
            // Keeps a non-empty primary guid, else picks a fallback; the secondary guid is the
            // requested sub-item when given, else the first linked one. Example: pattern-first,
            // empty pattern and no sub-item gives the first available item as pattern and its
            // first linked palette.
            if (patternFirst) {
                patternGuid = TextUtils.isEmpty(patternGuid) ? findFirstAvailableGuid(beautyMode, sku) : patternGuid;
                paletteGuid = !TextUtils.isEmpty(requestedSubItemGuid) ? requestedSubItemGuid : findPaletteGuid(beautyMode, sku, patternGuid);
            } else {
                paletteGuid = TextUtils.isEmpty(paletteGuid) ? getFallbackGuid(beautyMode, sku) : paletteGuid;
                patternGuid = !TextUtils.isEmpty(requestedSubItemGuid) ? requestedSubItemGuid : findPatternGuid(beautyMode, sku, paletteGuid);
            }
            // A second check after repair throws synchronously, so callers get an exception rather
            // than an ApplyInfo with unusable guids.
            if (isMissingItem(beautyMode, patternGuid, paletteGuid)) {
                throw new IllegalArgumentException("[generateApplySkuInfo] Invalid sku parameter. No item can be applied."
                        + " skuGuid=" + requestedSkuGuid + ", skuItemGuid=" + requestedSkuItemGuid + ", subItemGuid=" + requestedSubItemGuid
                        + ", beautyMode=" + beautyMode + ", patternGuid=" + patternGuid + ", paletteGuid=" + paletteGuid);
            }
        }

        // Example: in a pattern-first mode with pattern P and palette Q, finalSkuItemGuid is P and
        // finalSubItemGuid is Q.
        final String finalSkuItemGuid = patternFirst ? patternGuid : paletteGuid;
        final String finalSubItemGuid = patternFirst ? paletteGuid : patternGuid;

        Logger.debug("ApplyEffectUtility", "[generateApplySkuInfo] Usable IDs :"
                + " skuGuid=" + requestedSkuGuid + ", skuItemGuid=" + requestedSkuItemGuid + ", subItemGuid=" + requestedSubItemGuid
                + ", beautyMode=" + beautyMode + ", finalSkuItemGuid=" + finalSkuItemGuid + ", finalSubItemGuid=" + finalSubItemGuid);
        // Starts from the palette's own item list; IntensityUtils.apply below sets the levels on
        // these items.
        final List<PrimitiveDataItem> intensities = PanelDataCenter.getPaletteItems(TemplateUtils.getPalette(paletteGuid));
        final int defaultIntensity;
        final List<Integer> intensityLevels;
        final int radiusIntensity;
        switch (beautyMode) {
        // Eye shadow uses the saved levels directly, with a default of 0 and no radius, skipping
        // resolveTemplateParams.
        case EYE_SHADOW:
            intensityLevels = TemplateUtils.getSavedIntensities(patternGuid, paletteGuid);
            defaultIntensity = 0;
            radiusIntensity = 0;
            break;
        default:
            // Other modes take a per-mode default as the fallback primary and get radius and
            // levels from saved template values when present.
            defaultIntensity = IntensityDefaults.getDefaultIntensity(beautyMode);
            final EffectSettings.Intensity defaultParams = resolveTemplateParams(patternGuid, paletteGuid,
                    new EffectSettings.Intensity.Builder().intensity(defaultIntensity).build());
            intensityLevels = defaultParams.getIntensities();
            radiusIntensity = defaultParams.getRadiusIntensity();
            break;
        }
        // apply's return value, if any, is not kept, so ApplyInfo receives only what apply leaves
        // in the intensities list.
        TemplateConsts.IntensityUtils.apply(intensities, intensityLevels, defaultIntensity);
        Logger.debug("ApplyEffectUtility", "[generateApplySkuInfo] Start apply."
                + " beautyMode:" + beautyMode + ", skuGuid:" + requestedSkuGuid + ", patternGuid:" + patternGuid
                + ", paletteGuid:" + paletteGuid
                + ", intensity:" + (CollectionUtils.isEmpty((Collection<?>) intensities) ? "N/A" : intensities.get(0).getIntensity())
                + ",radiusIntensity:" + radiusIntensity);
        return new ApplyInfo(beautyMode, requestedSkuGuid, paletteGuid, patternGuid, finalSkuItemGuid, finalSubItemGuid, intensities, radiusIntensity);
    }

    public static void removeLook(final String guid) {
        // Removes the stored look data by guid through ItemDeleter; used before re-installing an
        // updated look.
        ItemDeleter.delete(guid);
    }

    public static void release() {
        // Clears the stored status preferences of both the SKU and the look handler.
        SkuHandler.clearStatusPreferences();
        LookHandler.clearStatusPreferences();
    }

    /**
     * Cache-first-then-update for looks, tracked by one row per look in the strategy table:
     * DOWNLOADING while a check or download runs, DOWNLOADED once the zip is fetched, and deleted
     * when the look is current, the task fails, or updateDownloadedLook finishes.
     */
    @NBSInstrumented
    /*package*/ static final class LookCacheFirstThenUpdateStrategy {

        static Single<YMKPrimitiveData.Look> downloadLookSingle(final String lookGuid, final DownloadAndApplyCallback callback, final DownloadListener listener) {
            // A cached look is returned at once, and a background update starts only if no row is
            // recorded for it; an uncached look is fully downloaded with this strategy.
            return Single.defer(() -> {
                final Optional<YMKPrimitiveData.Look> look = ApplyEffectUtility.findDownloadedLook(lookGuid);
                if (look.isPresent()) {
                    Logger.debug("LookCacheFirstThenUpdateStrategy", "[newSingle] Look status checking. lookGuid=" + lookGuid);
                    if (isUpdateRecorded(lookGuid)) {
                        return Single.just(look.get());
                    }
                    ApplyEffectUtility.runLookTask(() -> startLookUpdateTask(lookGuid, listener));
                    return Single.just(look.get());
                }
                Logger.debug("LookCacheFirstThenUpdateStrategy", "[newSingle] Start downloading. lookGuid=" + lookGuid);
                return ApplyEffectUtility.downloadLookThenApply(lookGuid, callback, CacheStrategy.CACHE_FIRST_THEN_UPDATE, listener);
            });
        }

        static boolean isUpdateRecorded(final String lookGuid) {
            // The lookup and the insert of a DOWNLOADING row share one transaction, so the caller
            // that inserts the row starts the update and later callers return true and skip it.
            return SqliteUtils.callInTransaction(CacheStrategyForCacheFirstThenUpdateDao.getDatabase(), () -> {
                final Optional<Row> row = CacheStrategyForCacheFirstThenUpdateDao.query(lookGuid);
                if (row.isPresent()) {
                    Logger.debug("LookCacheFirstThenUpdateStrategy", "Look is updating or updated. lookGuid=" + lookGuid + ", state=" + row.get().state);
                    return true;
                }
                recordLookDownloading(lookGuid, null);
                return false;
            });
        }

        static Disposable startLookUpdateTask(final String lookGuid, final DownloadListener listener) {
            return new LookMetadataRequest(Collections.singletonList(lookGuid), true, true, false)
                    .query()
                    .map(looks -> looks.get(0))
                    .flatMap(look -> {
                        // Any difference in last-modified time triggers an update here, unlike
                        // update-first, which needs a strictly newer server time.
                        if (look.getLastModified() != LookHandler.getModifiedDate(look)) {
                            recordLookDownloading(lookGuid, look);
                            Logger.debug("LookCacheFirstThenUpdateStrategy", "[startLookUpdateTask] Updating outdated look. lookGuid=" + lookGuid);
                            // Only the zip is fetched, at low priority, with unzip, install and
                            // apply all off; installing is left to updateDownloadedLook, which
                            // reads the metadata saved in the row.
                            return LookDownloadTasks.createDownloadTask(look).unzip(false).install(false).apply(false)
                                    .cacheStrategy(CacheStrategy.CACHE_FIRST_THEN_UPDATE).listener(listener).priority(TaskPriority.LOW)
                                    .build()
                                    .toDownloadSingle()
                                    .f(m.a());
                        }
                        Logger.debug("LookCacheFirstThenUpdateStrategy", "Look is up-to-date. lookGuid=" + lookGuid);
                        // An up-to-date look drops its row, so a later call can check again.
                        CacheStrategyForCacheFirstThenUpdateDao.delete(lookGuid);
                        return Single.just(look);
                    })
                    .subscribe(result -> {
                        Logger.debug("LookCacheFirstThenUpdateStrategy", "[startLookUpdateTask] Look updated. lookGuid=" + lookGuid);
                        CacheStrategyForCacheFirstThenUpdateDao.updateState(lookGuid, State.DOWNLOADED);
                    }, throwable -> {
                        Logger.warn("LookCacheFirstThenUpdateStrategy", "[startLookUpdateTask] Update look failed. lookGuid=" + lookGuid, throwable);
                        // Failure deletes the row so the next cached request starts a fresh update
                        // task.
                        CacheStrategyForCacheFirstThenUpdateDao.delete(lookGuid);
                    });
        }

        /**
         * Called first with null from isUpdateRecorded, storing empty metadata, then again by the
         * update task with the server metadata as JSON for updateDownloadedLook to parse.
         */
        static void recordLookDownloading(final String lookGuid, final MakeupItemMetadata look) {
            final Type type = Type.LOOK;
            final String metadataJson = look != null ? look.toJson().toString() : "";
            final State state = State.DOWNLOADING;
            CacheStrategyForCacheFirstThenUpdateDao.insert(new Row(lookGuid, type, metadataJson, state));
        }

        static void updateDownloadedLook(final Row row) {
            MakeupItemMetadata parsedLook;
            try {
                // Unparseable metadata drops the row, so it is not tried again.
                parsedLook = new MakeupItemMetadata(new JSONObject(row.metadata));
            } catch (JSONException | ParseException e) {
                Logger.warn("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] Parse JSON failed. row=" + row, e);
                CacheStrategyForCacheFirstThenUpdateDao.delete(row.guid);
                return;
            }
            Logger.debug("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] MakeupItemMetadata parsed.");
            final File zipFile = ZipFileCache.getZipFile(parsedLook.getGuid(), parsedLook.getDownloadUri());
            // With no cached zip, the method returns early and leaves the row in place.
            if (zipFile == null) {
                Logger.error("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] Can't update look due to null ZIP file. row=" + row);
                return;
            }
            Logger.debug("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] zipFile=" + zipFile);
            try {
                // The old look is removed before installing from the zip; the install blocks this
                // thread until it completes and ignores interrupts.
                ApplyEffectUtility.removeLook(row.guid);
                Logger.debug("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] Old look deleted.");
                //noinspection UnstableApiUsage
                com.google.common.util.concurrent.Uninterruptibles.getUninterruptibly(
                        LookDownloadTasks.createFileDownloadTask(parsedLook, zipFile)
                        .apply(false)
                        .build()
                        .toFuture((ProgressListener) null)
                );
                Logger.debug("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] Look updated.");
                LookHandler.saveModifiedDate(parsedLook);
                Logger.debug("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] Modified date updated.");
                // The item row is updated by the parsed metadata's id after the new modified date
                // is saved, keeping later update checks in step with the installed files.
                MakeupItemDao.update(AppDatabaseProvider.getWritableDatabase(), parsedLook.getId(), parsedLook);
                Logger.debug("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] MakeupItemMetadata updated.");
            } catch (Throwable e) {
                // Failures are only logged; the finally block still removes the row and the zip,
                // so this row is not retried.
                Logger.warn("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] updateDownloadedLook failed.", e);
            } finally {
                CacheStrategyForCacheFirstThenUpdateDao.delete(row.guid);
                Logger.debug("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] Record deleted.");
                FileUtils.delete(zipFile);
                Logger.debug("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] ZIP deleted.");
            }
        }
    }
}
