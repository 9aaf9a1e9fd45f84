/*
 * Downloads makeup looks and products (skus) under one of three cache strategies, and turns a
 * stored sku into the palette, pattern, sub-palette GUIDs and color intensities it should be
 * applied with. It then fills camera item-request builders for hair dye, foundation, face contour,
 * eyebrow and lip liner. Download flows are RxJava Singles; sku downloads run on a shared pool
 * exposed as `scheduler`. Background update tasks started by CACHE_FIRST_THEN_UPDATE are added to
 * the sku or look handler's disposables. For looks, the cache-strategy table records which updates
 * are pending: isLookUpdated, startLookUpdateTask and updateDownloadedLook all read and write it.
 * The resolution methods read the local database synchronously, several assert a worker thread,
 * and ApplySkuInfo carries their result to callers.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.renvivel.common.PfCommon;
import com.renvivel.common.concurrent.NamedThreadFactory;
import com.renvivel.common.concurrent.ThreadChecks;
import com.renvivel.common.guava.predicate.StringPredicates;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.network.Pair2;
import com.renvivel.common.network.NetworkTaskManager.Priority;
import com.renvivel.common.network.ProgressListener;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.SneakyThrow;
import com.renvivel.perfectlib.exceptions.LookNotFoundException;
import com.renvivel.perfectlib.exceptions.LookNotSupportedException;
import com.renvivel.perfectlib.exceptions.SkuNotFoundException;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.internal.FaceContourHelper;
import com.renvivel.perfectlib.makeupcam.camera.CameraController.ItemRequest;
import com.renvivel.perfectlib.makeupcam.camera.HighlightContourSettings;
import com.renvivel.perfectlib.makeupcam.camera.LipLinerPayload;
import com.renvivel.perfectlib.makeupcam.camera.MakeupEngineState;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.camera.panel.LookDownloadTasks;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.database.ymk.DatabaseOpenHelper;
import com.renvivel.perfectlib.ymk.database.ymk.cachestrategy.CacheStrategyDao;
import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfoDao;
import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo;
import com.renvivel.perfectlib.ymk.database.ymk.palette.PaletteDao;
import com.renvivel.perfectlib.ymk.database.ymk.palette.PaletteTexture;
import com.renvivel.perfectlib.ymk.database.ymk.palette.PaletteTextureInfoDao;
import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternInfoDao;
import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternPalette;
import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternPaletteInfoDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuDao2;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuItemRecord;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord;
import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSet;
import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSetItem;
import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSetSupportedPattern;
import com.renvivel.perfectlib.ymk.kernelctrl.dataeditcenter.MakeupSettings;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetsResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.ProductGuidBySkuGuidResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.sku.SkuManager;
import com.renvivel.perfectlib.ymk.kernelctrl.sku.UnwrapResultFunction;
import com.renvivel.perfectlib.ymk.kernelctrl.sku.SkuResult;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.model.MakeupType;
import com.renvivel.perfectlib.ymk.model.YmkModel;
import com.renvivel.perfectlib.ymk.model.YmkModel.ArgbColor;
import com.renvivel.perfectlib.ymk.model.YmkModel.FaceMask;
import com.renvivel.perfectlib.ymk.model.YmkModel.LookLayer;
import com.renvivel.perfectlib.ymk.model.YmkModel.MakeupLook;
import com.renvivel.perfectlib.ymk.model.YmkModel.Palette;
import com.renvivel.perfectlib.ymk.model.YmkModel.Pattern;
import com.renvivel.perfectlib.ymk.model.YmkModel.ShadowStyle;
import com.renvivel.perfectlib.ymk.template.EffectTypes;
import com.renvivel.perfectlib.ymk.template.PanelDataCenter;
import com.renvivel.perfectlib.ymk.template.PatternInfo;
import com.renvivel.perfectlib.ymk.template.Template2;
import com.renvivel.perfectlib.ymk.template.TemplateConsts;
import com.renvivel.perfectlib.ymk.unit.sku.SkuSetUnit;
import com.renvivel.perfectlib.ymk.unit.sku.SkuUnit;
import com.renvivel.perfectlib.ymk.utility.networkcache.RequestFactory;
import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.util.concurrent.Uninterruptibles;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;
import com.renvivel.perfectlib.ymk.template.TemplateUtils;

/**
 * Utility class for apply effects.
 */
public final class ApplyEffectUtility
{
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * The pool is twice the processor count minus one, for example 7 threads on a 4-core device.
     * Core and maximum sizes are equal, and the work queue is unbounded, so the pool never grows
     * past the core size.
     */
    private static final int corePoolSize = cpuCount * 2 - 1;
    private static final int maxPoolSize = corePoolSize;
    private static final TimeUnit keepAliveTimeUnit = TimeUnit.SECONDS;
    /**
     * This must stay below the size and time-unit fields: static initializers run in textual
     * order, and createExecutor reads corePoolSize, maxPoolSize and keepAliveTimeUnit, which would
     * still be 0 or null if executor were declared first.
     */
    private static final Executor executor = ApplyEffectUtility.createExecutor();

    /**
     * Each per-task sku download and each per-sku download in downloadSkuSets subscribes on this
     * scheduler. So at most corePoolSize of them run at once, and the rest wait in the executor's
     * queue.
     */
    final static Scheduler scheduler = Schedulers.from(executor);

    // @formatter:off
    final static Set<MakeupType> presetBeautyModes = ImmutableSet.of(
        MakeupType.SKIN_SMOOTHER,
        MakeupType.FACE_RESHAPER,
        MakeupType.EYE_ENLARGER);
    // @formatter:on

    private static Executor createExecutor()
    {
        // Threads that stay idle this many seconds are reclaimed, in the unit given by
        // keepAliveTimeUnit.
        final long keepAliveTime = 30;
        final ThreadPoolExecutor threadPool = new ThreadPoolExecutor(
            corePoolSize,
            maxPoolSize,
            keepAliveTime,
            keepAliveTimeUnit,
            new LinkedBlockingQueue<Runnable>(),
            NamedThreadFactory.createCounting("SkuAndLookDownloadExecutor#"));
        // This lets core threads time out too, so a pool with no work holds no threads; the next
        // submitted task starts a new one.
        threadPool.allowCoreThreadTimeOut(true);
        return threadPool;
    }

    // Delivers each value to the callback on the main thread; a null callback is ignored.
    static <T> Consumer<T> wrapCallback(final Consumer<T> callback)
    {
        // The null check runs for each value rather than when wrapping, so wrapping a null
        // callback gives a consumer that drops every value. Each value is posted as its own task
        // through PfCommon.post.
        return (T value) -> {
            if (callback == null)
            {
                return;
            }
            PfCommon.post(() -> {
                try
                {
                    callback.accept(value);
                }
                catch (final Exception e)
                {
                    // Anything the callback throws goes to SneakyThrow.handleUncaught inside the
                    // posted task, rather than back into the Rx chain that produced the value.
                    SneakyThrow.handleUncaught(e);
                }
            });
        };
    }

    /**
     * Returns true when the GUID pair cannot be applied from local data. Skin toner and hair dye
     * need only a palette row. The five accessory modes need only a pattern row. Every other mode
     * needs both GUIDs non-empty and a row linking them in the pattern-palette table. An empty
     * GUID counts as missing without any query.
     */
    private static boolean isMissingItem(
        final MakeupType beautyMode,
        final String patternGuid,
        final String paletteGuid)
    {
        final SQLiteDatabase readableDatabase = YmkDatabase.getReadableDatabase2();
        switch (beautyMode)
        {
            case SKIN_TONER:
            case HAIR_DYE:
                return TextUtils.isEmpty(paletteGuid) || PaletteDao.getById(readableDatabase, paletteGuid) == null;

            case EYE_WEAR:
            case HAIR_BAND:
            case NECKLACE:
            case EARRINGS:
            case HAT:
                return TextUtils.isEmpty(patternGuid) || PatternInfoDao.getById(readableDatabase, patternGuid) == null;
        }
        return TextUtils.isEmpty(paletteGuid) || TextUtils.isEmpty(patternGuid) ||
            !PatternPaletteInfoDao.findFirstByPaletteAndPattern(readableDatabase, paletteGuid, patternGuid).isPresent();
    }

    // Returns the first item GUID of the sku, or an empty string if there is none.
    private static String findFirstItemGuidForSku(final SkuRecord sku)
    {
        // This rejects a null or EMPTY record with IllegalArgumentException before any query runs.
        validateProduct(sku);
        final List<SkuItemRecord> items = SkuDao2.findBySkuGuid(YmkDatabase.getReadableDatabase2(), sku.getSkuGuid());
        // Null records are dropped and each remaining record contributes its item GUID, in the
        // order SkuDao2.findBySkuGuid returns them. The whole list is built, but only its first
        // element is used.
        final ImmutableList<String> rs =
            FluentIterable.from(items).filter(Predicates.notNull()).transform(ApplyEffectUtility::mapSkuGuid).toList();
        return rs.isEmpty() ? "" : rs.get(0);
    }

    /**
     * Returns the item GUID of the record. requireNonNull makes a null record fail here rather
     * than at the getter.
     */
    static String mapSkuGuid(final SkuItemRecord skuItem)
    {
        return ObjectUtils.requireNonNull(skuItem).getItemGuid();
    }

    private static void validateProduct(final SkuRecord sku)
    {
        // The EMPTY check compares by identity, so a different record whose fields are empty
        // passes validation.
        if (sku == null || sku == SkuRecord.EMPTY)
        {
            throw new IllegalArgumentException("Invalid product");
        }
    }

    /**
     * Lists the pattern ids linked to the given palette id and returns the first one that
     * findFirstMatchingPattern accepts for the mode, or "" when none qualifies. The "" and false
     * arguments go to the DAO as they are.
     */
    private static String findDefaultPatternGuid(final MakeupType beautyMode, final String skuItemGuid)
    {
        final SQLiteDatabase readableDatabase = YmkDatabase.getReadableDatabase2();
        return findFirstMatchingPattern(
            beautyMode,
            PatternPaletteInfoDao.getPatternIdsByPaletteId(readableDatabase, skuItemGuid, "", false)).or("");
    }

    /**
     * Returns the first id that PatternPaletteInfoDao.getPaletteIdsByPatternId gives for the given
     * id, or "" when it gives none. Only the ombre branch of buildApplySkuInfoInternal calls this,
     * where palette and pattern swap roles.
     */
    private static String findFirstPatternGuid(final String paletteId)
    {
        final SQLiteDatabase readableDatabase = YmkDatabase.getReadableDatabase2();
        final List<String> patternIds =
            PatternPaletteInfoDao.getPaletteIdsByPatternId(readableDatabase, paletteId, false);
        return patternIds.isEmpty() ? "" : patternIds.get(0);
    }

    /**
     * Collects the sku's item GUIDs the same way findFirstItemGuidForSku does. It then returns the
     * first one that has a pattern row whose dimension the mode allows, or "" otherwise.
     */
    private static String findFirstPaletteGuid(final MakeupType beautyMode, final SkuRecord sku)
    {
        validateProduct(sku);
        final SQLiteDatabase readableDatabase = YmkDatabase.getReadableDatabase2();
        final List<SkuItemRecord> items =
            SkuDao2.findBySkuGuid(readableDatabase, sku.getSkuGuid());
        final ImmutableList<String> ids =
            FluentIterable.from(items).filter(Predicates.notNull()).transform(ApplyEffectUtility::mapSkuGuid).toList();
        return findFirstMatchingPattern(beautyMode, ids).or("");
    }

    private static Optional<String> findFirstMatchingPattern(
        final MakeupType beautyMode,
        final List<String> ids)
    {
        // Ids are tried in list order. An id is accepted only if PatternInfoDao finds a row for it
        // and SubItemInfo does not mark its dimension unavailable for this mode. An empty list
        // gives absent.
        for (final String patternId : ids)
        {
            final SQLiteDatabase readableDatabase = YmkDatabase.getReadableDatabase2();
            final PatternInfo info = PatternInfoDao.getById(readableDatabase, patternId);
            if (info != null && !SubItemInfo
                .isUnavailable(beautyMode, YmkModel.DimensionType.fromLabel(info.getDimensionLabel())))
                return Optional.of(patternId);
        }
        return Optional.absent();
    }

    // Falls back to the palette's first color intensity and then to the given defaults.
    private static SkuUnit.Intensities resolveIntensities(
        final String patternGuid,
        final String paletteGuid,
        final SkuUnit.Intensities defaults)
    {
        // Main intensity chain: the first value from Template2.getIntensities, else the first
        // palette color's intensity, else -1. Only the secondary and radius values fall back to
        // the defaults argument; the main intensity ends at -1 when both sources are empty.
        // Example: getIntensities returns [], the first palette color has 40, and
        // getRadiusIntensity returns 25. The result is intensity 40, radius 25, and the default
        // secondary intensity if getSecondaryIntensity returned -1.
        final List<Integer> intensities = Template2.getIntensities(patternGuid, paletteGuid);
        int intensity;
        if (!intensities.isEmpty())
        {
            intensity = intensities.get(0);
        }
        else
        {
            intensity = -1;
        }
        final Palette palette = Template2.loadPalette(paletteGuid);
        if (intensity == -1)
        {
            final List<ArgbColor> colors = PanelDataCenter.getPatternItems(palette);
            if (!CollectionUtils.isEmpty(colors))
            {
                intensity = colors.get(0).getIntensity();
            }
            else
            {
                intensity = -1;
            }
        }
        final int secondaryIntensity = Template2.getSecondaryIntensity(patternGuid, paletteGuid);
        final int finalSecondaryIntensity = secondaryIntensity == -1 ? defaults.getSecondaryIntensity() : secondaryIntensity;
        final int radiusIntensity = Template2.getRadiusIntensity(patternGuid, paletteGuid);
        final int finalRadiusIntensity = radiusIntensity == -1 ? defaults.getRadiusIntensity() : radiusIntensity;
        return new SkuUnit.Intensities.Builder()
            .setIntensity(intensity)
            .setSecondaryIntensity(finalSecondaryIntensity)
            .setRadiusIntensity(finalRadiusIntensity)
            .build();
    }

    static Optional<MakeupLook> findLookOptional(final String lookId)
    {
        // An empty or null id returns absent without touching the templates.
        final boolean hadId = !TextUtils.isEmpty(lookId);
        if (!hadId)
            return Optional.absent();

        final MakeupLook look = Template2.getMakeupLook(lookId);
        // The loaded look must carry exactly the requested id. A look returned under a different
        // id counts as absent, which makes every download strategy fetch the look again.
        return Optional.fromNullable(look != null && lookId.equals(look.getId()) ? look : null);
    }

    static Single<MakeupLook> downloadAndApplyLook(final String lookGuid,
                                                   final DownloadCacheStrategy cacheStrategy,
                                                   final Configuration.ImageSource imageSource,
                                                   final MakeupCam.DownloadAndApplyCallback callback,
                                                   final DownloadTaskCancelable cancelable)
    {
        Logger.info("ApplyEffectUtility", "[getDownloadAndApplyLookSingle] cacheStrategy=" + cacheStrategy);
        // The strategy is checked when this method is called, not on subscription: an unknown
        // value throws here, and a null one throws NullPointerException from the enum switch.
        switch (cacheStrategy)
        {
            case CACHE_FIRST:
                return downloadLookCacheFirst(lookGuid, callback, imageSource, cancelable);
            case UPDATE_FIRST:
                return downloadLookUpdateFirst(lookGuid, callback, imageSource, cancelable);
            case CACHE_FIRST_THEN_UPDATE:
                return LookCacheFirstThenUpdateStrategy.downloadLookCacheFirstThenUpdate(lookGuid, imageSource, callback, cancelable);
            default:
                throw new IllegalArgumentException("[getDownloadAndApplyLookSingle] Unknown strategy=" + cacheStrategy);
        }
    }

    /**
     * Looks under CACHE_FIRST_THEN_UPDATE: a cached look is returned at once, and at most one
     * background check per pending cache-strategy row compares it with the server. A newer version
     * is fetched without being saved and recorded as a DOWNLOADED row; updateDownloadedLook turns
     * such a row into an installed look.
     */
    @NBSInstrumented
    static final class LookCacheFirstThenUpdateStrategy
    {
        static Single<MakeupLook> downloadLookCacheFirstThenUpdate(final String lookGuid,
                                                                   final Configuration.ImageSource imageSource,
                                                                   final MakeupCam.DownloadAndApplyCallback callback,
                                                                   final DownloadTaskCancelable cancelable)
        {
            // Single.defer runs the cache check and the row bookkeeping at each subscription
            // rather than when the Single is built.
            return Single.defer(() -> {
                final Optional<MakeupLook> lookOptional = findLookOptional(lookGuid);
                if (lookOptional.isPresent())
                {
                    Logger.info("LookCacheFirstThenUpdateStrategy", "[newSingle] Look status checking. lookGuid=" + lookGuid);
                    // isLookUpdated both checks and claims. When no row exists, it inserts a
                    // DOWNLOADING row and returns false, so only that subscriber starts an update
                    // task. Later calls see the row and just return the cached look. Both branches
                    // emit the cached look immediately.
                    if (isLookUpdated(lookGuid))
                    {
                        return Single.just(lookOptional.get());
                    }
                    // The creator subscribes the update task right away. If the look handler is
                    // null, addLookDisposable throws before the creator runs; inside defer that
                    // becomes an error of the returned Single.
                    addLookDisposable(() -> startLookUpdateTask(lookGuid, imageSource, cancelable));
                    return Single.just(lookOptional.get());
                }
                Logger.info("LookCacheFirstThenUpdateStrategy", "[newSingle] Start downloading. lookGuid=" + lookGuid);
                // A look that is not cached is downloaded like under the other strategies, and no
                // cache-strategy row is written on this path.
                return downloadLook(lookGuid, callback, DownloadCacheStrategy.CACHE_FIRST_THEN_UPDATE, imageSource, cancelable);
            });
        }

        // Returns true if the look is already updating or updated; otherwise marks it as downloading.
        static boolean isLookUpdated(final String lookGuid)
        {
            // runInTransaction returns Object, hence the cast. The row lookup and the DOWNLOADING
            // insert share one transaction.
            return (Boolean) DbUtility.runInTransaction(CacheStrategyDao.writableDatabase(), () -> {
                final Optional<CacheStrategyDao.CacheStrategyRow> rowOptional = CacheStrategyDao.findByGuid(lookGuid);
                if (rowOptional.isPresent())
                {
                    Logger.info("LookCacheFirstThenUpdateStrategy", "Look is updating or updated. lookGuid=" + lookGuid +
                        ", state=" + rowOptional.get().state);
                    return true;
                }
                // The claim row is written with empty JSON here. The update task overwrites it
                // with real metadata once it finds a newer version.
                markLookDownloading(lookGuid, null);
                return false;
            });
        }

        static Disposable startLookUpdateTask(final String lookGuid,
                                              final Configuration.ImageSource imageSource,
                                              final DownloadTaskCancelable cancelable)
        {
            // This requests metadata for this one look. If the response list is empty, get(0)
            // throws, which reaches the error consumer and deletes the claim row.
            return new RequestFactory.MakeupRequest(Collections.singletonList(lookGuid), true, true)
                .createObservable()
                .map((List<MakeupInfo> infos) -> infos.get(0))
                .flatMap((MakeupInfo info) -> {
                    // The server's last-modified time is compared with the date saved at the last
                    // download. When it is newer, the row is rewritten with the fetched metadata,
                    // still DOWNLOADING. The download then runs at LOW priority with cache, save
                    // and verify turned off, and its errors pass through ErrorHandler.
                    if (info.getLastModified() > LookHandler.getLookModifiedDate(info))
                    {
                        markLookDownloading(lookGuid, info);
                        Logger.info("LookCacheFirstThenUpdateStrategy", "[startLookUpdateTask] Updating outdated look. lookGuid=" + lookGuid);
                        return LookDownloadTasks.createDownloadTask(info)
                            .setCacheEnabled(false)
                            .setSaveEnabled(false)
                            .setVerifyEnabled(false)
                            .setCacheStrategy(DownloadCacheStrategy.CACHE_FIRST_THEN_UPDATE)
                            .setImageSource(imageSource)
                            .setSession(cancelable)
                            .setPriority(Priority.LOW)
                            .build()
                            .results()
                            .onErrorResumeNext(ErrorHandler.getInstance());
                    }
                    Logger.info("LookCacheFirstThenUpdateStrategy", "Look is up-to-date. lookGuid=" + lookGuid);
                    // An up-to-date look drops its claim row, so the next CACHE_FIRST_THEN_UPDATE
                    // request for it runs a fresh server check.
                    CacheStrategyDao.deleteByGuid(lookGuid);
                    return Single.just(info);
                })
                .subscribe((Object result) -> {
                    Logger.info("LookCacheFirstThenUpdateStrategy", "[startLookUpdateTask] Look updated. lookGuid=" + lookGuid);
                    // The DOWNLOADED state is what updateDownloadedLook later consumes. On failure
                    // the row is deleted instead, so a later request can retry from scratch.
                    CacheStrategyDao.updateState(lookGuid, CacheStrategyDao.DownloadState.DOWNLOADED);
                }, (Throwable throwable) -> {
                    Logger.warning("LookCacheFirstThenUpdateStrategy", "[startLookUpdateTask] Update look failed. lookGuid=" + lookGuid, throwable);
                    CacheStrategyDao.deleteByGuid(lookGuid);
                });
        }

        /**
         * Writes a LOOK row in DOWNLOADING state through addOrUpdate, with the metadata serialized
         * as JSON, or "" when info is null. The same call therefore both creates the claim row and
         * later overwrites it with metadata.
         */
        private static void markLookDownloading(final String lookGuid, final MakeupInfo info)
        {
            String json;
            if (info != null)
            {
                JSONObject jsonObject = info.getJson();
                json = !(jsonObject instanceof JSONObject) ? jsonObject.toString() : NBSJSONObjectInstrumentation.toString
                        ((JSONObject) jsonObject);
            }
            else
            {
                json = "";
            }
            CacheStrategyDao.addOrUpdate(new CacheStrategyDao.CacheStrategyRow(
                lookGuid,
                CacheStrategyDao.ItemType.LOOK,
                json,
                CacheStrategyDao.DownloadState.DOWNLOADING));
        }

        /**
         * Installs a look recorded by the update task. It rebuilds MakeupInfo from the stored
         * JSON, force-deletes the cached look, downloads it again with saving on, then saves the
         * modified date and the metadata row. The download future is awaited with
         * getUninterruptibly, so the calling thread blocks until the download ends.
         */
        static void updateDownloadedLook(final CacheStrategyDao.CacheStrategyRow row, final Configuration.ImageSource imageSource)
        {
            final MakeupInfo info;
            try
            {
                info = new MakeupInfo(NBSJSONObjectInstrumentation.init(row.jsonString));
            }
            catch (final JSONException | ParseException e)
            {
                // A row whose JSON cannot be parsed is deleted and skipped, so it is never
                // retried.
                Logger.warning("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] Parse JSON failed. row=" + row, e);
                CacheStrategyDao.deleteByGuid(row.guid);
                return;
            }

            Logger.info("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] MakeupItemMetadata parsed.");

            try
            {
                // The old look is removed before the new download starts. If the download then
                // fails, the finally block still deletes the row, and the look is no longer
                // cached.
                CacheCleaner.deleteById(row.guid, true); // forceDelete=true
                Logger.info("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] Old look deleted.");

                // getUninterruptibly keeps waiting even if the thread is interrupted. An
                // ExecutionException from a failed download lands in the Throwable handler below.
                Uninterruptibles.getUninterruptibly(LookDownloadTasks.createDownloadTask(info)
                    .setSaveEnabled(true)
                    .setImageSource(imageSource)
                    .build()
                    .download((ProgressListener) null));
                Logger.info("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] Look updated.");

                // The modified date is saved only after the download succeeds, so a failed install
                // never makes the look count as current in the newer-than checks.
                LookHandler.saveLookModifiedDate(info);
                Logger.info("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] Modified date updated.");

                MakeupInfoDao.insertOrReplace(YmkDatabase.getWritableDatabase2(), info.getMakeupId(), info);
                Logger.info("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] MakeupItemMetadata updated.");
            }
            catch (final Throwable throwable)
            {
                Logger.warning("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] updateDownloadedLook failed.", throwable);
            }
            finally
            {
                // The row is deleted on every outcome, so each recorded update is attempted at
                // most once.
                CacheStrategyDao.deleteByGuid(row.guid);
                Logger.info("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] Record deleted.");
            }
        }
    }


    /**
     * A cached look whose id matches is emitted without any network request. Only a missing look
     * leads to a metadata query and a download.
     */
    static Single<MakeupLook> downloadLookCacheFirst(final String lookGuid,
                                                             final MakeupCam.DownloadAndApplyCallback callback,
                                                             final Configuration.ImageSource imageSource,
                                                             final DownloadTaskCancelable cancelable)
    {
        return Single.defer(() -> {
            final Optional<MakeupLook> lookOptional = findLookOptional(lookGuid);
            if (lookOptional.isPresent())
            {
                Logger.info("ApplyEffectUtility", "[newLookCacheFirstStrategySingle] Look downloaded. lookGuid=" + lookGuid);
                return Single.just(lookOptional.get());
            }
            Logger.info("ApplyEffectUtility", "[newLookCacheFirstStrategySingle] Start downloading. lookGuid=" + lookGuid);
            return downloadLook(lookGuid, callback, DownloadCacheStrategy.CACHE_FIRST, imageSource, cancelable);
        });
    }

    /**
     * For a cached look, fresh metadata is fetched first. If the query fails, or the list is empty
     * and get(0) throws inside map, onErrorReturn turns it into absent, so the cached look is
     * still returned offline. When the server copy is newer, the cached look is force-deleted and
     * downloaded again. That download goes straight to downloadLookByStrategy, without the
     * checkLookReady status check that downloadLook applies.
     */
    static Single<MakeupLook> downloadLookUpdateFirst(final String lookGuid,
                                                              final MakeupCam.DownloadAndApplyCallback callback,
                                                              final Configuration.ImageSource imageSource,
                                                              final DownloadTaskCancelable cancelable)
    {
        return Single.defer(() -> {
            final Optional<MakeupLook> lookOptional = findLookOptional(lookGuid);
            if (lookOptional.isPresent())
            {
                Logger.info("ApplyEffectUtility", "[newLookUpdateFirstStrategySingle] Look status checking. lookGuid=" + lookGuid);
                return LookHandler.fetchLookMetadata(Collections.singletonList(lookGuid))
                    .map((List<MakeupInfo> infos) -> Optional.of(infos.get(0)))
                    .onErrorReturn((Throwable throwable) -> {
                        Logger.warning("ApplyEffectUtility", "[newLookUpdateFirstStrategySingle] Query look metadata failed. lookGuid=" + lookGuid, throwable);
                        return Optional.<MakeupInfo>absent();
                    })
                    .flatMap((Optional<MakeupInfo> infoOptional) -> {
                        if (infoOptional.isPresent())
                        {
                            final MakeupInfo info = infoOptional.get();
                            if (info.getLastModified() > LookHandler.getLookModifiedDate(info))
                            {
                                Logger.info("ApplyEffectUtility", "[newLookUpdateFirstStrategySingle] Updating outdated look. lookGuid=" + lookGuid);
                                CacheCleaner.deleteById(info.getVersion(), true);
                                return downloadLookByStrategy(info, callback, DownloadCacheStrategy.UPDATE_FIRST, imageSource, cancelable);
                            }
                        }
                        return Single.just(lookOptional.get());
                    });
            }
            Logger.info("ApplyEffectUtility", "[newLookUpdateFirstStrategySingle] Start downloading. lookGuid=" + lookGuid);
            return downloadLook(lookGuid, callback, DownloadCacheStrategy.UPDATE_FIRST, imageSource, cancelable);
        });
    }

    public static void addSkuDisposable(final Disposable disposable)
    {
        // Wraps an already-created disposable so it goes through the same handler check.
        ApplyEffectUtility.addSkuDisposable(() -> disposable);
    }

    /**
     * Adds the created disposable to the {@link SkuHandler}'s disposables.
     *
     * @param disposableCreator Creates the disposable. Anything it throws is rethrown unchecked.
     * @throws IllegalStateException If the SkuHandler is null, e.g. the SDK has been released.
     */
    public static void addSkuDisposable(final Callable<Disposable> disposableCreator)
    {
        // The handler is looked up before the creator runs, so when it is null no task is started
        // and nothing needs disposing.
        final SkuHandler skuHandler = PerfectLib.getSkuHandler();
        if (skuHandler == null)
        {
            throw new IllegalStateException("SkuHandler is null. SDK might be released.");
        }

        final Disposable disposable;
        try
        {
            disposable = disposableCreator.call();
        }
        catch (final Throwable t)
        {
            throw SneakyThrow.toRuntime(t);
        }

        skuHandler.compositeDisposable.add(disposable);
    }

    public static void addLookDisposable(final Disposable disposable)
    {
        ApplyEffectUtility.addLookDisposable(() -> disposable);
    }

    /**
     * Adds the created disposable to the {@link LookHandler}'s disposables.
     *
     * @param disposableCreator Creates the disposable. Anything it throws is rethrown unchecked.
     * @throws IllegalStateException If the LookHandler is null, e.g. the SDK has been released.
     */
    public static void addLookDisposable(final Callable<Disposable> disposableCreator)
    {
        // The same order as for skus: a null handler throws before the creator can start a task.
        final LookHandler lookHandler = PerfectLib.getLookHandler();
        if (lookHandler == null)
        {
            throw new IllegalStateException("LookHandler is null. SDK might be released.");
        }

        final Disposable disposable;
        try
        {
            disposable = disposableCreator.call();
        }
        catch (final Throwable throwable)
        {
            throw SneakyThrow.toRuntime(throwable);
        }
        lookHandler.taskDisposables.add(disposable);
    }

    /**
     * Cancellation is checked before the metadata request and again before the download. The GUID
     * is matched against the response, and the matched metadata must pass checkLookReady. A
     * cancellation at the first check throws at call time; every caller calls this inside
     * Single.defer, so it surfaces as an error of the returned Single.
     */
    private static SingleSource<MakeupLook> downloadLook(final String lookGuid,
                                                         final MakeupCam.DownloadAndApplyCallback
                                                             callback,
                                                         final DownloadCacheStrategy
                                                             cacheStrategy,
                                                         final Configuration.ImageSource imageSource,
                                                         final DownloadTaskCancelable cancelable)
    {
        cancelable.throwIfCanceled();
        return queryLookMetadata(lookGuid)
            .map((List<MakeupInfo> makeupInfos) -> getMakeupInfoByGuid(cancelable, lookGuid, makeupInfos))
            .flatMap((MakeupInfo makeupInfo) -> {
                cancelable.throwIfCanceled();
                return downloadLookByStrategy(makeupInfo, callback, cacheStrategy, imageSource, cancelable);
            });
    }

    static MakeupInfo getMakeupInfoByGuid(final DownloadTaskCancelable cancelable,
                                          final String lookGuid,
                                          final Iterable<MakeupInfo> makeupInfos)
    {
        cancelable.throwIfCanceled();

        // Entries match on getVersion equal to the look GUID, and empty entries are skipped.
        // Example: a request for "A" with response [version "B", version "A" with status 0 and a
        // URL] returns the second entry. A matching entry that fails checkLookReady throws at once
        // instead of trying later entries.
        for (final MakeupInfo makeupInfo : makeupInfos)
        {
            if (!MakeupInfo.isEmpty(makeupInfo) && makeupInfo.getVersion().equals(lookGuid))
                return checkLookReady(makeupInfo);
        }
        throw new LookNotFoundException("No guid matched!");
    }

    private static Single<MakeupLook> downloadLookByStrategy(final MakeupInfo makeupInfo,
                                                             final MakeupCam.DownloadAndApplyCallback callback,
                                                             final DownloadCacheStrategy cacheStrategy,
                                                             final Configuration.ImageSource imageSource,
                                                             final DownloadTaskCancelable cancelable)
    {
        // A cancelled session throws here, before the download task is built.
        cancelable.throwIfCanceled();

        // Progress values are posted through PfCommon.post. Errors are mapped by ErrorMapper2
        // before the success step, so saveLookModifiedDate runs only after a successful download.
        // The emitted look is then read back from Template2 by version. If that read returns null,
        // RxJava's map fails the Single with NullPointerException.
        return LookDownloadTasks.createDownloadTask(makeupInfo)
            .setCacheStrategy(cacheStrategy)
            .setImageSource(imageSource)
            .setSession(cancelable)
            .build()
            .observe(progress -> PfCommon.post(() -> notifyLookProgress(callback, progress)))
            .onErrorResumeNext((io.reactivex.functions.Function<Throwable, SingleSource<Pair2.FilePair>>) ErrorMapper2.instance())
            .doOnSuccess((Pair2.FilePair result) -> {
                LookHandler.saveLookModifiedDate(makeupInfo);
            })
            .map((Pair2.FilePair result) -> Template2.getMakeupLook(makeupInfo.getVersion()));
    }

    static void notifyLookProgress(final MakeupCam.DownloadAndApplyCallback callback, final Pair2.ProgressPair progress)
    {
        // Only the progress fraction of the pair reaches the callback.
        callback.downloadProgress(progress.getProgress());
    }

    public static MakeupInfo checkLookReady(final MakeupInfo metadata)
    {
        // Status 1 maps to LookNotFoundException and status 2 to LookNotSupportedException. Any
        // other status with an empty URL is also reported as not found. Otherwise the same object
        // is returned.
        if (metadata.getStatusCode() == 1)
        {
            throw new LookNotFoundException("lookGuid=" + metadata.getVersion());
        }
        else if (metadata.getStatusCode() == 2)
        {
            throw new LookNotSupportedException("lookGuid=" + metadata.getVersion());
        }
        else if (TextUtils.isEmpty(metadata.getUrl()))
        {
            throw new LookNotFoundException(
                "Empty URI. lookGuid=" + metadata.getVersion() + ", statusCode=" + metadata.getStatusCode());
        }
        return metadata;
    }

    private static Single<List<MakeupInfo>> queryLookMetadata(final String lookGuid)
    {
        // An empty GUID becomes an error Single rather than an exception, so it reaches callers
        // through their onError path.
        if (!TextUtils.isEmpty(lookGuid))
            return new RequestFactory.MakeupRequest(Collections.singletonList(lookGuid)).createObservable();
        return Single.error(new IllegalArgumentException("Empty look guid."));
    }

    public static Single<SkuRecord> downloadSku(final String skuGuid,
                                                final DownloadCacheStrategy cacheStrategy,
                                                final Configuration.ImageSource imageSource,
                                                final DownloadTaskCancelable cancelable,
                                                final Priority priority,
                                                final Consumer<Double> progressCallback)
    {
        // This throws when not on a worker thread, because the database lookup below runs
        // synchronously.
        PerfectLib.checkWorkerThread();

        final SQLiteDatabase readableDatabase = YmkDatabase.getReadableDatabase2();
        final Optional<SkuRecord> skuOptional = SkuDao.findByGuid(readableDatabase, skuGuid);
        // A sku already stored goes through the cache strategy. A missing sku is always downloaded
        // at the given priority, whatever the strategy.
        if (skuOptional.isPresent())
        {
            Logger.info("ApplyEffectUtility", "[useSkuByCacheStrategy] Check sku download state. skuGuid=" + skuGuid);
            return applySkuByStrategy(skuGuid, skuOptional.get(), cacheStrategy, imageSource, cancelable, progressCallback);
        }
        else
        {
            Logger.info("ApplyEffectUtility", "[useSkuByCacheStrategy] Start download. skuGuid=" + skuGuid);
            return downloadSkuAndApply(skuGuid, cancelable, priority, imageSource, progressCallback);
        }
    }

    private static Single<SkuRecord> applySkuByStrategy(final String skuGuid,
                                                        final SkuRecord sku,
                                                        final DownloadCacheStrategy cacheStrategy,
                                                        final Configuration.ImageSource imageSource,
                                                        final DownloadTaskCancelable cancelable,
                                                        final Consumer<Double> callback)
    {
        Logger.info("ApplyEffectUtility", "[useSkuByCacheStrategy] Sku downloaded. skuGuid=" + skuGuid);
        Logger.info("ApplyEffectUtility", "[useSkuByCacheStrategy] CacheStrategy is " + cacheStrategy);
        // CACHE_FIRST returns the stored record as is. UPDATE_FIRST asks the server whether it
        // changed. CACHE_FIRST_THEN_UPDATE returns the stored record immediately and starts
        // downloadThenUpdate in the background, whose result is only logged.
        switch (cacheStrategy)
        {
            case CACHE_FIRST:
                return Single.just(sku);
            case UPDATE_FIRST:
                return downloadIfSkuUpdated(sku, cancelable, imageSource, callback);
            case CACHE_FIRST_THEN_UPDATE:
                // addSkuDisposable runs synchronously, so a null SkuHandler throws
                // IllegalStateException out of this call rather than through the returned Single.
                addSkuDisposable(() -> SkuCacheStrategyHelper.downloadThenUpdate(sku, imageSource, cancelable)
                    .subscribe((SkuRecord updated) -> Logger.info("ApplyEffectUtility",
                            "downloadThenUpdateOnNextSdkInit task done, guid=" + sku.getSkuGuid()),
                        (Throwable throwable) -> Logger.error("ApplyEffectUtility",
                            "downloadThenUpdateOnNextSdkInit failed, guid=" + sku.getSkuGuid())));
                return Single.just(sku);
        }
        throw new IllegalArgumentException("Unknown strategy=" + cacheStrategy);
    }

    static Single<SkuData> fetchSkuMetadata(final String skuGuid)
    {
        // The call fails with a plain Exception when the map has no entry for this GUID, including
        // an empty response.
        return fetchSkuMetadataMap(Collections.singleton(skuGuid)).map((Map<String, SkuData> metadataMap) -> {
            if (metadataMap.isEmpty() || metadataMap.get(skuGuid) == null)
            {
                throw new Exception("get metadata from server failed, guid=" + skuGuid);
            }
            return metadataMap.get(skuGuid);
        });
    }

    static Single<Map<String, SkuData>> fetchSkuMetadataMap(final Collection<String> skuGuids)
    {
        // Metadata is requested at NORMAL priority with fromCache false, and the unwrapped results
        // are keyed by sku GUID. If two results share a GUID, the later one wins. A null GUID
        // would throw, since ConcurrentHashMap rejects null keys.
        return SkuManager.requestSkuMetadataByGuids(skuGuids,
                new SkuManager.RequestOptions.RequestOptionsBuilder()
                    .setPriority(Priority.NORMAL)
                    .setFromCache(false)
                    .build())
            .flattenAsObservable((io.reactivex.functions.Function<SkuResult<Collection<SkuData>>, Iterable<SkuData>>) UnwrapResultFunction.getInstance())
            .collectInto(new ConcurrentHashMap<String, SkuData>(), (Map<String, SkuData> metadataMap, SkuData skuData) -> {
                metadataMap.put(skuData.getSkuGuid(), skuData);
            });
    }

    private static Single<SkuRecord> downloadIfSkuUpdated(
        final SkuRecord sku,
        final DownloadTaskCancelable cancelable,
        final Configuration.ImageSource imageSource,
        final Consumer<Double> progressCallback)
    {
        Logger.info("ApplyEffectUtility", "downloadIfSkuUpdated start.");
        // saveSkuMetadata deletes the local sku when the server copy is newer. The lookup
        // afterwards tells which case applied. Example: local lastModified 100 and server 200
        // gives deleted, so it is downloaded again at NORMAL priority. A server value of 100
        // leaves the stored record, which is returned.
        return fetchSkuMetadata(sku.getSkuGuid()).flatMap((SkuData skuData) -> {
            saveSkuMetadata(Collections.singleton(skuData));
            final Optional<SkuRecord> skuOptional = SkuDao.findByGuid(YmkDatabase.getReadableDatabase2(), skuData.getSkuGuid());
            if (!skuOptional.isPresent())
            {
                return downloadSkuAndApply(skuData.getSkuGuid(), cancelable, Priority.NORMAL, imageSource, progressCallback);
            }
            return Single.just(skuOptional.get());
        });
    }

    private static Single<SkuRecord> downloadSkuAndApply(final String skuGuid,
                                                         final DownloadTaskCancelable cancelable,
                                                         final Priority priority,
                                                         final Configuration.ImageSource imageSource,
                                                         final Consumer<Double> progressCallback)
    {
        // Download errors are translated by ErrorMapper3 before reaching the caller.
        return downloadSkuIfNeeded(skuGuid, cancelable, priority, imageSource, progressCallback)
            .onErrorResumeNext(ErrorMapper3.getInstance());
    }

    private static Single<SkuRecord> downloadSkuIfNeeded(final String skuGuid,
                                                         final DownloadTaskCancelable cancelable,
                                                         final Priority priority,
                                                         final Configuration.ImageSource imageSource,
                                                         final Consumer<Double> callback)
    {
        // An empty GUID becomes an error Single instead of a request.
        if (TextUtils.isEmpty(skuGuid))
        {
            return Single.error(new IllegalArgumentException("Empty sku guid."));
        }

        return downloadSkuByProtocol(skuGuid, cancelable, priority, imageSource, callback);
    }

    private static Single<SkuRecord> downloadSkuByProtocol(final String skuGuid,
                                                           final DownloadTaskCancelable cancelable,
                                                           final Priority priority,
                                                           final Configuration.ImageSource imageSource,
                                                           final Consumer<Double> callback)
    {
        Logger.info("ApplyEffectUtility", "[downloadSkuByProtocolMethod] id=" + skuGuid);
        final Consumer<Double> progressCallback = wrapCallback(callback);
        // Observable.defer makes the 0 progress report and the metadata request happen at
        // subscription. All metadata is gathered into one list before planning, so the plan sees
        // every item of the sku.
        return Observable.defer(() -> fetchProgressThenMetadata(progressCallback, skuGuid))
            .toList()
            .flatMap((List<SkuData> metadataList) -> {
                Logger.info("ApplyEffectUtility", "[downloadSkuByProtocolMethod] metadataList.size=" + metadataList.size());
                final SkuDataForProtocol plan = SkuDataForProtocol.create(metadataList, imageSource);
                // With no download tasks, the plan goes straight to saving and no further progress
                // is reported after 0.
                if (plan.unmodifiableTasks.isEmpty())
                {
                    return Single.just(plan);
                }
                // The count is a double so the division below is fractional. Example: with 4
                // tasks, completions report 0.25, 0.5, 0.75, 1.0, in completion order. Integer
                // division would report 0 until the last task finished.
                final double taskCount = plan.unmodifiableTasks.size();
                return Observable.fromIterable(plan.unmodifiableTasks)
                    .flatMapSingle((SkuDataForProtocol.DownloadTask task) -> task.download(skuGuid, priority, cancelable).toSingleDefault(task.getGuid()).subscribeOn(scheduler))
                    .collectInto(new AtomicInteger(0), (AtomicInteger finishedCount, String taskId) ->
                        progressCallback.accept(finishedCount.incrementAndGet() / taskCount))
                    .map((AtomicInteger finishedCount) -> plan);
            })
            .map((SkuDataForProtocol plan) -> {
                Logger.info("ApplyEffectUtility", "[downloadSkuByProtocolMethod] insertToDb id=" + skuGuid);
                // The plan is saved only after every task succeeds. The returned record is read
                // back from the database by GUID rather than built from the metadata.
                plan.saveToDatabase();
                return SkuDao.getByGuid(YmkDatabase.getReadableDatabase2(), skuGuid);
            });
    }

    /**
     * The throws clause is needed because Consumer.accept declares Exception.
     */
    static ObservableSource<SkuData> fetchProgressThenMetadata(final Consumer<Double> callback, final String skuGuid) throws Exception
    {
        callback.accept(0d);
        return fetchSkuMetadataObservable(Collections.singleton(skuGuid));
    }

    private static Observable<SkuData> fetchSkuMetadataObservable(final Collection<String> skuGuids)
    {
        // Unlike fetchSkuMetadataMap, this does not set fromCache, so the builder's default
        // applies. Each response's collection is flattened into single items.
        return SkuManager.requestSkuMetadataByGuids(skuGuids,
                new SkuManager.RequestOptions.RequestOptionsBuilder()
                    .setPriority(Priority.NORMAL)
                    .build())
            .flatMapObservable((SkuResult<Collection<SkuData>> response) -> Observable.fromIterable(response.getValue()));
    }

    /**
     * Deletes a look or sku from cache.
     *
     * @param lookId      the id of the item that will be removed
     * @param forceDelete passed through to the cache cleaner
     */
    public static void deleteLook(final String lookId, final boolean forceDelete)
    {
        // saveSkuMetadata also calls this with sku GUIDs, so it is not limited to looks.
        CacheCleaner.deleteById(lookId, forceDelete);
    }

    public static void releaseHandlers()
    {
        // This clears the cached sku digests and the look database.
        SkuHandler.clearCachedDigests();
        LookHandler.clearLookDatabase();
    }

    // Deletes the cached skus that are older than the given metadata.
    public static void saveSkuMetadata(final Iterable<SkuData> records)
    {
        final SQLiteDatabase writableDatabase = YmkDatabase.getWritableDatabase2();
        // Everything runs in one write transaction. Skus not stored locally are skipped. A stored
        // sku whose lastModified is strictly older than the server value is force-deleted, so the
        // next download fetches it again; equal or newer timestamps keep it.
        DbUtility.runRunnableInTransaction(writableDatabase, () -> {
            for (final SkuData skuData : records)
            {
                final Optional<SkuRecord> skuOptional = SkuDao.findByGuid(writableDatabase, skuData.getSkuGuid());
                if (!skuOptional.isPresent())
                {
                    continue;
                }
                final SkuRecord sku = skuOptional.get();
                if (sku.getLastModified() < skuData.getLastModified())
                {
                    deleteLook(sku.getSkuGuid(), true);
                }
            }
        });
    }

    static ApplySkuInfo buildApplySkuInfo(final VtoSetting setting, final SkuRecord sku)
    {
        // This maps the setting onto positional parameters. productGuid fills the skuGuid slot,
        // the setting's skuGuid fills the skuItemGuid slot, and the feature-specific and fallback
        // GUIDs become the sub and sub-sub item GUIDs. No intensity overrides are passed.
        return buildApplySkuInfo(
            setting.skuSetGuid,
            setting.productGuid,
            setting.skuGuid,
            setting.guidForFeature(sku.getFeatureType()),
            setting.fallbackGuidFor(sku.getFeatureType()),
            sku,
            Collections.<Integer>emptyList());
    }

    static ApplySkuInfo buildApplySkuInfo(final String skuSetGuid,
                                          final String skuGuid,
                                          final String skuItemGuid,
                                          final String subItemGuid,
                                          final String subSubItemGuid,
                                          final SkuRecord sku,
                                          final List<Integer> skuIntensities)
    {
        // This throws off the worker thread, because the resolution below reads the database
        // synchronously.
        PerfectLib.checkWorkerThread();
        return buildApplySkuInfoInternal(skuSetGuid, skuGuid, skuItemGuid, subItemGuid, subSubItemGuid, sku, skuIntensities);
    }

    private static ApplySkuInfo buildSkuSetApplyInfo(
        final MakeupType beautyMode,
        final String skuSetGuid,
        final SkuRecord sku,
        final List<Integer> skuIntensities)
    {
        Logger.info("ApplyEffectUtility", "[generateApplySkuInfoForSkuSetInternal] Use sku set. beautyMode=" +
                                                   beautyMode + ", skuSetGuid=" + skuSetGuid);
        // getSkuSetColors already applies the set's own intensities. The caller's list is applied
        // to the same color objects afterwards through IntensityUtils.applyValues.
        final List<ArgbColor> colors = getSkuSetColors(beautyMode, skuSetGuid);

        TemplateConsts.IntensityUtils.applyValues(colors, skuIntensities, getDefaultRadius(beautyMode));

        return new ApplySkuInfo(sku, beautyMode, skuSetGuid, colors);
    }

    /**
     * Creates the list of ArgbColors referenced by the metadata of the sku set.
     *
     * @param skuSetGuid The guid of the sku set to generate Argb Colors for
     * @return The list of ArgbColors
     */
    public static List<ArgbColor> getSkuSetColors(final MakeupType beautyMode, final String skuSetGuid)
    {
        // getFirstSkuSet throws when there is no supported pattern, no metadata, or no color
        // references. Each color reference then selects one color of its palette by index, and its
        // color intensity is kept at the same position. Example: references (P1, index 2,
        // intensity 70) and (P2, index 0, intensity 40) give colors [P1[2], P2[0]] with
        // intensities [70, 40].
        SkuSetSupportedPattern.SkuSetPatternMetadata metadata =
            ObjectUtils.requireNonNull(getFirstSkuSet(skuSetGuid).getMetadata());
        final ImmutableList.Builder<ArgbColor> colors = new ImmutableList.Builder<>();
        final List<Integer> skuIntensities = new ArrayList<>();
        for (final SkuSetSupportedPattern.ColorReference colorRef : metadata.colorReferences)
        {
            final Palette palette = Template2.loadPalette(colorRef.paletteGuid);
            final List<ArgbColor> paletteColors = PanelDataCenter.getPatternItems(palette);
            final int paletteColorIndex = colorRef.getPaletteColorIndex();
            if (0 <= paletteColorIndex && paletteColorIndex < paletteColors.size())
            {
                final ArgbColor color = paletteColors.get(paletteColorIndex);
                // Sets the shine intensity on the color object that getPatternItems returned.
                color.setShineIntensity(colorRef.getShineIntensity());
                colors.add(color);
                skuIntensities.add(colorRef.getColorIntensity());
            }
            else
            {
                // An index outside the palette aborts the whole set instead of skipping that
                // reference.
                throw new IllegalArgumentException("color index out of bounds," +
                    " skuSetGuid=" + skuSetGuid +
                    ", colorRef.paletteGuid=" + colorRef.paletteGuid +
                    ", colors.size()=" + paletteColors.size() +
                    ", colorRef.getPaletteColorIndex()=" + colorRef.getPaletteColorIndex());
            }
        }
        // The list is immutable, but the ArgbColor objects in it are not. applyValues and later
        // callers change their intensities in place.
        final ImmutableList<ArgbColor> makeupColors = colors.build();
        TemplateConsts.IntensityUtils.applyValues(makeupColors, skuIntensities, getDefaultRadius(beautyMode));
        return makeupColors;
    }

    private static ApplySkuInfo buildApplySkuInfoInternal(
        final String skuSetGuid,
        final String skuGuid,
        final String skuItemGuid,
        final String subItemGuid,
        final String subSubItemGuid,
        final SkuRecord sku,
        final List<Integer> skuIntensities)
    {
        // First determine the type of sku we're dealing with.
        final MakeupType beautyMode = TemplateUtils.getMakeupType(sku.getFeatureType());

        // A sku set carries its own color information.
        if (SkuSetUnit.isValidSkuSetId(skuSetGuid))
        {
            // The sku set path ignores all item GUIDs and builds colors from the set's metadata
            // alone.
            return buildSkuSetApplyInfo(beautyMode, skuSetGuid, sku, skuIntensities);
        }

        // This value serves both as the default intensity and as the radius default below.
        final int defaultRadius = getDefaultRadius(beautyMode);
        switch (beautyMode)
        {
            // These three modes need a palette, an indexed sub-palette and a pattern, so they take
            // a separate resolver that returns early.
            case FACE_CONTOUR:
            case EYE_SHADOW:
            case LIP_LINER:
                return buildSubPaletteApplySkuInfo(beautyMode, skuGuid, skuItemGuid, subItemGuid, subSubItemGuid, sku, skuIntensities, defaultRadius);
        }

        String outSkuItemGuid = EffectTypes.resolvePaletteGuid(sku.getFeatureType(), skuItemGuid, subItemGuid);
        String outSubItemGuid = EffectTypes.resolvePatternGuid(sku.getFeatureType(), skuItemGuid, subItemGuid);
        // This path never has a sub-sub item, so that field stays empty.
        final String outSubSubItemGuid = "";

        // For these types the pattern and the palette swap their roles.
        final boolean ombreType = EffectTypes.isPatternMajor(beautyMode);

        // The metadata of an item might be missing from the database.
        if (isMissingItem(beautyMode, outSubItemGuid, outSkuItemGuid))
        {
            Logger.info("ApplyEffectUtility", "[generateApplySkuInfo] Invalid sku parameter. Try to find first item." +
                                                       " beautyMode=" + beautyMode +
                                                       ", skuGuid=" + skuGuid +
                                                       ", skuItemGuid=" + skuItemGuid +
                                                       ", subItemGuid=" + subItemGuid +
                                                       ", subSubItemGuid=" + subSubItemGuid +
                                                       ", patternGuid=" + outSubItemGuid +
                                                       ", paletteGuid=" + outSkuItemGuid);

            // Only empty values are replaced. A non-empty value that was reported missing is kept,
            // and the second check below decides. In the pattern-major case, outSubItemGuid holds
            // the id found by findFirstPaletteGuid. An explicit subItemGuid then fills
            // outSkuItemGuid, otherwise findFirstPatternGuid does.
            if (ombreType)
            {
                if (TextUtils.isEmpty(outSubItemGuid))
                    outSubItemGuid = findFirstPaletteGuid(beautyMode, sku);
                if (!TextUtils.isEmpty(subItemGuid))
                    outSkuItemGuid = subItemGuid;
                else
                    outSkuItemGuid = findFirstPatternGuid(outSubItemGuid);
            }
            else
            {
                // For ordinary modes, a missing palette becomes the sku's first item GUID. An
                // explicit subItemGuid becomes the pattern; otherwise the first pattern linked to
                // the palette that the mode allows is used.
                if (TextUtils.isEmpty(outSkuItemGuid))
                    outSkuItemGuid = findFirstItemGuidForSku(sku);
                if (!TextUtils.isEmpty(subItemGuid))
                    outSubItemGuid = subItemGuid;
                else
                    outSubItemGuid = findDefaultPatternGuid(beautyMode, outSkuItemGuid);
            }

            // If the filled-in ids still fail, no fallback remains and the call throws.
            if (isMissingItem(beautyMode, outSubItemGuid, outSkuItemGuid))
            {
                throw new IllegalArgumentException("[generateApplySkuInfo] Invalid sku parameter. No item can be applied." +
                                                       " beautyMode=" + beautyMode +
                                                       ", skuGuid=" + skuGuid +
                                                       ", skuItemGuid=" + skuItemGuid +
                                                       ", subItemGuid=" + subItemGuid +
                                                       ", subSubItemGuid=" + subSubItemGuid +
                                                       ", patternGuid=" + outSubItemGuid +
                                                       ", paletteGuid=" + outSkuItemGuid);
            }
        }

        // For pattern-major modes the final pair swaps the two ids back. ApplySkuInfo carries both
        // orders: the out pair as palette and pattern, the final pair as sub-palette and
        // sub-sub-palette.
        final String finalSkuItemGuid = ombreType ? outSubItemGuid : outSkuItemGuid;
        final String finalSubItemGuid = ombreType ? outSkuItemGuid : outSubItemGuid;

        Logger.info("ApplyEffectUtility", "[generateApplySkuInfo] Usable IDs : beautyMode=" + beautyMode +
                                                   ", skuGuid=" + skuGuid +
                                                   ", skuItemGuid=" + skuItemGuid +
                                                   ", subItemGuid=" + subItemGuid +
                                                   ", subSubItemGuid=" + subSubItemGuid +
                                                   ", finalSkuItemGuid=" + finalSkuItemGuid +
                                                   ", finalSubItemGuid=" + finalSubItemGuid);

        final Palette palette = Template2.loadPalette(outSkuItemGuid);
        final List<ArgbColor> colors = PanelDataCenter.getPatternItems(palette);

        // The defaults set only the main intensity, to the default radius value.
        // resolveIntensities does not use it, so secondary and radius fall back to the builder's
        // own values.
        final SkuUnit.Intensities intensities = resolveIntensities(outSubItemGuid, outSkuItemGuid,
            new SkuUnit.Intensities.Builder().setIntensity(defaultRadius).build());
        final int radiusIntensity = intensities.getRadiusIntensity();
        // Every color first gets the same resolved intensity, then applyValidValues overlays the
        // caller's list. Example: three colors with resolved intensity 50 become [50, 50, 50]
        // before the caller's values are laid over them.
        TemplateConsts.IntensityUtils.applyValues(colors, Collections.nCopies(colors.size(), intensities.getIntensity()), defaultRadius);

        TemplateConsts.IntensityUtils.applyValidValues(colors, skuIntensities);

        Logger.info("ApplyEffectUtility", "[generateApplySkuInfo] Start apply." +
                " beautyMode:" + beautyMode +
                ", skuSetGuid:" + skuSetGuid +
                ", skuGuid:" + skuGuid +
                ", patternGuid:" + outSubItemGuid +
                ", paletteGuid:" + outSkuItemGuid +
                ", intensity:" + (CollectionUtils.isEmpty(colors) ? "N/A" : (Object) colors.get(0).getIntensity()) +
                "," + "radiusIntensity:" + radiusIntensity);

        // The extra GUID slot gets the empty sub-sub item.
        return new ApplySkuInfo(sku, beautyMode,
                                skuGuid,
                                outSkuItemGuid, outSubItemGuid,
                                finalSkuItemGuid, finalSubItemGuid,
                                outSubSubItemGuid,
                                colors, radiusIntensity);
    }

    private static int getDefaultRadius(final MakeupType beautyMode)
    {
        // Eye shadow defaults to 0; every other mode takes the engine's default intensity.
        if (beautyMode == MakeupType.EYE_SHADOW)
        {
            return 0;
        }
        else
        {
            return MakeupEngineState.defaultIntensity(beautyMode);
        }
    }

    /**
     * Resolves three ids: the palette (given, or the sku's first item), a sub-palette of the form
     * "paletteGuid_i_j" that names palette color indices, and a pattern. Missing pieces come from
     * pattern-palette rows of the palette. Any piece still empty at the end makes the call throw.
     */
    private static ApplySkuInfo buildSubPaletteApplySkuInfo(
        final MakeupType beautyMode,
        final String skuGuid,
        final String skuItemGuid,
        final String subItemGuid,
        final String subSubItemGuid,
        final SkuRecord sku,
        final List<Integer> skuIntensities,
        final int defaultRadius)
    {
        Logger.info("ApplyEffectUtility", "[generateSubPaletteApplySkuInfo] Input sku parameters." +
            " Try to find first item." +
            " beautyMode=" + beautyMode +
            ", skuGuid=" + skuGuid +
            ", skuItemGuid=" + skuItemGuid +
            ", subItemGuid=" + subItemGuid +
            ", subSubItemGuid=" + subSubItemGuid +
            ", patternGuid=" + subSubItemGuid +
            ", paletteGuid=" + skuItemGuid +
            ", intensities" + skuIntensities);

        String outSkuItemGuid = skuItemGuid;
        String outSubItemGuid = subItemGuid;
        String outSubSubItemGuid = subSubItemGuid;

        if (TextUtils.isEmpty(skuItemGuid))
        {
            outSkuItemGuid = findFirstItemGuidForSku(sku);
        }
        if (!TextUtils.isEmpty(outSkuItemGuid))
        {
            List<PatternPalette> patterns = null;
            if (TextUtils.isEmpty(subItemGuid))
            {
                // With neither sub-palette nor pattern given, the first row for the palette is
                // used (the DAO is passed "1"). Its color indices build the sub-palette, for
                // example "P" with indices "0, 2" gives "P_0_2". With only a pattern given, the
                // indices come from that palette-pattern row.
                if (TextUtils.isEmpty(subSubItemGuid))
                {
                    // Neither sub item nor pattern given. Use the first pattern of the palette.
                    patterns = PatternPaletteInfoDao.getByPaletteId(YmkDatabase.getReadableDatabase2(), outSkuItemGuid, "1");
                    if (!CollectionUtils.isEmpty(patterns))
                    {
                        outSubItemGuid = buildIndexedGuid(outSkuItemGuid, patterns.get(0).getPaletteColorIndices());
                    }
                }
                else
                {
                    final PatternPalette patternPalette = PatternPaletteInfoDao
                        .findFirstByPaletteAndPattern(YmkDatabase.getReadableDatabase2(), outSkuItemGuid, subSubItemGuid).orNull();
                    if (patternPalette != null)
                    {
                        outSubItemGuid = buildIndexedGuid(outSkuItemGuid, patternPalette.getPaletteColorIndices());
                    }
                }
            }
            if (TextUtils.isEmpty(subSubItemGuid) && !TextUtils.isEmpty(outSubItemGuid))
            {
                // No pattern given. Find first pattern.
                if (patterns == null)
                {
                    // Without a pattern, rows are searched by the sub-palette's color indices, for
                    // example "P_0_2" gives "0, 2". A list already fetched in the branch above is
                    // reused.
                    final String simplePatternList = formatPatternList(outSkuItemGuid, outSubItemGuid);
                    patterns = PatternPaletteInfoDao.getByPaletteIdAndColorIndex(YmkDatabase.getReadableDatabase2(), outSkuItemGuid, simplePatternList, "1");
                }
                if (!CollectionUtils.isEmpty(patterns))
                {
                    outSubSubItemGuid = patterns.get(0).getPatternGuid();
                }
            }
        }
        if (TextUtils.isEmpty(outSkuItemGuid) ||
            TextUtils.isEmpty(outSubItemGuid) ||
            TextUtils.isEmpty(outSubSubItemGuid))
        {
            throw new IllegalArgumentException("[generateSubPaletteApplySkuInfo] Fallback sku parameters. No item can be applied." +
                " beautyMode=" + beautyMode +
                ", skuGuid=" + skuGuid +
                ", skuItemGuid=" + skuItemGuid +
                ", subItemGuid=" + outSubItemGuid +
                ", subSubItemGuid=" + subSubItemGuid +
                ", patternGuid=" + outSubSubItemGuid +
                ", paletteGuid=" + outSkuItemGuid);
        }
        final List<ArgbColor> colors = getSubPaletteColors(outSubSubItemGuid, outSkuItemGuid, outSubItemGuid, skuIntensities, defaultRadius);
        // The constructor order here makes paletteGuid and subPaletteGuid the palette, patternGuid
        // and extraGuid the pattern, and subSubPaletteGuid the indexed sub-palette. The radius is
        // fixed at 0.
        return new ApplySkuInfo(sku, beautyMode,
            skuGuid,
            outSkuItemGuid,
            outSubSubItemGuid,
            outSkuItemGuid,
            outSubItemGuid,
            outSubSubItemGuid,
            colors, 0);
    }

    static List<ArgbColor> getSubPaletteColors(
        String patternGuid,
        final String paletteGuid,
        String patternIndexes,
        final List<Integer> skuIntensities, final int defaultRadius)
    {
        final Palette palette = Template2.loadPalette(paletteGuid);
        final List<ArgbColor> colors = PanelDataCenter.getPatternItems(palette);
        // The intensity list has one entry per palette color. It is empty when no pattern-palette
        // row matches, and applyValues then gets an empty list.
        final List<Integer> patternIntensities = getSubPaletteIntensities(
            patternGuid,
            paletteGuid,
            patternIndexes,
            colors.size(),
            skuIntensities,
            defaultRadius);
        TemplateConsts.IntensityUtils.applyValues(colors, patternIntensities, defaultRadius);
        return colors;
    }

    /**
     * Builds one intensity per palette color. The caller's values take precedence over the row's
     * values, and defaultRadius fills the gaps. Colors not named by the row's color indices get
     * the default.
     */
    private static List<Integer> getSubPaletteIntensities(
        final String pattern,
        final String paletteGuid,
        final String patternGuidIndexes,
        final int numberOfColors,
        final List<Integer> skuIntensities,
        final int defaultRadius)
    {
        final SQLiteDatabase readableDatabase = YmkDatabase.getReadableDatabase2();
        final PatternPalette patternPaletteInfo =
            findPatternPaletteInfo(readableDatabase, pattern, paletteGuid, patternGuidIndexes);
        if (patternPaletteInfo != null)
        {
            final List<Integer> intensities = new ArrayList<Integer>(numberOfColors);

            Logger.info("ApplyEffectUtility", "[getSubPaletteIntensities]" +
                    " colorIndex=[" + patternPaletteInfo.getPaletteColorIndices() + "]" +
                    " colorIntensities=[" + patternPaletteInfo.getColorIntensities() + "]");
            final List<Integer> colorIndexes = patternPaletteInfo.getPaletteColorIndexList();
            final List<Integer> colorIntensities = patternPaletteInfo.getColorIntensityList();

            // Without indices the lists are read by color position. Example: caller [80] and row
            // [60, 30] with 3 colors gives [80, 30, default].
            if (colorIndexes.isEmpty())
            {
                // Without color indexes the intensities follow the palette color order.
                for (int i = 0; i < numberOfColors; i++)
                {
                    int finalIntensity = defaultRadius;
                    if (i < skuIntensities.size())
                    {
                        finalIntensity = skuIntensities.get(i);
                    }
                    else if (i < colorIntensities.size())
                    {
                        finalIntensity = colorIntensities.get(i);
                    }
                    intensities.add(finalIntensity);
                }
            }
            else
            {
                // Otherwise the intensities follow the order of the color indexes.
                for (int i = 0; i < numberOfColors; i++)
                {
                    // With indices, color i takes the values at the position where i appears in
                    // the index list. Example: indices [2, 0], caller [80], row [60, 30], 3
                    // colors. Color 0 is at position 1 and gets row value 30. Color 1 is absent
                    // and gets the default. Color 2 is at position 0 and gets caller value 80.
                    final int index = colorIndexes.indexOf(i);

                    final int finalIntensity;
                    if (index >= 0)
                    {
                        if (index < skuIntensities.size())
                        {
                            finalIntensity = skuIntensities.get(index);
                        }
                        else if (index < colorIntensities.size())
                        {
                            finalIntensity = colorIntensities.get(index);
                        }
                        else
                        {
                            finalIntensity = defaultRadius;
                        }
                    }
                    else
                    {
                        finalIntensity = defaultRadius;
                    }
                    intensities.add(finalIntensity);
                }
            }
            return intensities;
        }
        return Collections.emptyList();
    }

    // Values equal to the "unset" markers fall back to the face mask of the palette.
    static void fillLookParameters(
        final ItemRequest.Builder builder,
        final String paletteGuid,
        final String patternGuid)
    {
        // If getExtra returns null, the getters below throw NullPointerException.
        final PatternPalette.PaletteInfo paletteInfo =
            PatternPaletteInfoDao.getExtra(YmkDatabase.getReadableDatabase2(), patternGuid, paletteGuid);
        // Only the first mask is read. An empty mask list throws IndexOutOfBoundsException, and a
        // first element that is not a FaceMask throws ClassCastException.
        final FaceMask faceMask = (FaceMask) Template2.loadMasks(paletteGuid).get(0);

        builder
            .setBrowPositionX(paletteInfo.getEyebrowPositionXInt() != -1000 ? paletteInfo.getEyebrowPositionXInt() : faceMask.getBrowPositionX())
            .setBrowPositionY(paletteInfo.getEyebrowPositionYInt() != -1000 ? paletteInfo.getEyebrowPositionYInt() : faceMask.getBrowPositionY())
            .setBrowThickness(paletteInfo.getEyebrowThicknessInt() != -1000 ? paletteInfo.getEyebrowThicknessInt() : faceMask.getBrowThickness())
            .setBrowCurvature(paletteInfo.getEyebrowCurvatureInt() != -1000 ? paletteInfo.getEyebrowCurvatureInt() : faceMask.getBrowCurvature())
            .setBrowDefinition(paletteInfo.getEyebrowDefinitionInt() != -1 ? paletteInfo.getEyebrowDefinitionInt() : faceMask.getBrowDefinition())
            .setBrowHeadLocation(paletteInfo.getEyebrowHeadPositionInt() != -1000 ? paletteInfo.getEyebrowHeadPositionInt() : faceMask.getBrowHeadLocation())
            .setBrowTailLocation(paletteInfo.getEyebrowTailPositionInt() != -1000 ? paletteInfo.getEyebrowTailPositionInt() : faceMask.getBrowTailLocation());
    }

    static void fillHairDyeParameters(
        final ItemRequest.Builder builder,
        final String skuSetGuid,
        final String patternGuid,
        final String paletteGuid,
        final List<ArgbColor> colors)
    {
        // There are three cases: empty colors throw; a real sku set (not "N/A", compared
        // case-sensitively) takes everything from the set's metadata; otherwise a single palette
        // is used.
        if (CollectionUtils.isEmpty(colors))
        {
            throw new IllegalArgumentException("[fillHairDyeParameters] color is empty!");
        }
        else if (!TextUtils.isEmpty(skuSetGuid) && !"N/A".equals(skuSetGuid))
        {
            final SkuSetSupportedPattern skuSet = getFirstSkuSet(skuSetGuid);
            // getFirstSkuSet already verified these.
            SkuSetSupportedPattern.SkuSetPatternMetadata metadata = ObjectUtils.requireNonNull(skuSet.getMetadata());
            final float ombreRange = metadata.getOmbreRangeValue();
            final float ombreLineOffset = metadata.getOmbreLineOffsetValue();
            // Lists.transform returns lazy views, so requireNonNull runs whenever the builder or a
            // later reader iterates them, not here. Intensities come from the colors list and
            // radii from the color references, paired by position.
            builder.setPaletteGuids(Lists.transform(metadata.colorReferences,
                                                    colorRef -> ObjectUtils.requireNonNull(colorRef).getPaletteGuid()))
                   .setIntensities(Lists.transform(colors, color -> ObjectUtils.requireNonNull(color).getIntensity()))
                   .setRadius(Lists.transform(metadata.colorReferences, colorRef -> ObjectUtils.requireNonNull(colorRef).getShineIntensity()))
                   .setOmbreRange(ombreRange)
                   .setOmbreLineOffset(ombreLineOffset);
        }
        else
        {
            // The first color's intensity and shine are defaults. If the pattern exists and a
            // palette-pattern row is found, the row's first values replace them. Example: color
            // intensity 50, shine 20, row intensities [65] and radii [] give intensity 65 and
            // radius 20.
            int intensity = colors.get(0).getIntensity();
            int radius = colors.get(0).getShineIntensity();

            final Pattern pattern = Template2.loadPattern(patternGuid);
            ShadowStyle shadowStyle = ShadowStyle.NONE;
            Optional<PatternPalette> patternPaletteOptional = Optional.absent();
            if (pattern != null)
            {
                shadowStyle = pattern.getShadowStyle();
                builder.setShadowStyle(shadowStyle);

                patternPaletteOptional = PatternPaletteInfoDao.findFirstByPaletteAndPattern(YmkDatabase.getReadableDatabase2(), paletteGuid, patternGuid);
                if (patternPaletteOptional.isPresent())
                {
                    final List<Integer> approvedIntensities = patternPaletteOptional.get().getColorIntensityList();
                    final List<Integer> approvedRadii = patternPaletteOptional.get().getShineIntensityList();
                    if (!approvedIntensities.isEmpty())
                        intensity = approvedIntensities.get(0);
                    if (!approvedRadii.isEmpty())
                        radius = approvedRadii.get(0);
                }
            }
            // Ombre range, line offset and coloring section are set only for one-color ombre.
            // Without a palette-pattern row they come from PatternPalette.EMPTY.
            if (shadowStyle == ShadowStyle.ONE_COLOR_OMBRE)
            {
                final PatternPalette.PaletteInfo paletteInfo = patternPaletteOptional.isPresent() ? patternPaletteOptional.get().getPaletteInfo() : PatternPalette.EMPTY;
                builder.setOmbreRange(paletteInfo.getOmbreRangeFloat());
                builder.setOmbreLineOffset(paletteInfo.getOmbreLineOffsetFloat());
                builder.setColoringSection(paletteInfo.getColoringSection());
            }

            builder
                .setPaletteGuids(Collections.singletonList(paletteGuid))
                .setIntensities(Collections.singletonList(intensity))
                .setRadius(Collections.singletonList(radius));
        }
    }

    static void fillFoundationParameters(final ItemRequest.Builder builder,
                                         final List<ArgbColor> colors)
    {
        if (CollectionUtils.isEmpty(colors))
        {
            throw new IllegalArgumentException("[fillFoundationParameters] color is empty!");
        }
        else
        {
            // Only the first color is used, for both the foundation color and its strength.
            final ArgbColor color = colors.get(0);
            final int foundationColor = color.getArgb();
            final int foundationStrength = color.getIntensity();
            builder
                .setFoundationColor(foundationColor)
                .setFoundationStrength(foundationStrength);
        }
    }

    static SkuSetSupportedPattern getFirstSkuSet(final String skuSetId)
    {
        // Only the first supported pattern is checked and returned. The error messages name
        // fillHairDyeParameters whichever caller triggered them.
        final List<SkuSetSupportedPattern> supportedPatterns = PanelDataCenter.SkuSetHelper.getSupportedPatterns(skuSetId);

        if (CollectionUtils.isEmpty(supportedPatterns))
        {
            throw new IllegalArgumentException("[fillHairDyeParameters] supportedPatterns is empty!");
        }
        final SkuSetSupportedPattern skuSetSupportedPattern = supportedPatterns.get(0);
        final SkuSetSupportedPattern.SkuSetPatternMetadata metadata = skuSetSupportedPattern.getMetadata();
        if (metadata == null)
        {
            throw new IllegalArgumentException("[fillHairDyeParameters] metadata is null!");
        }

        if (CollectionUtils.isEmpty(metadata.colorReferences))
        {
            throw new IllegalArgumentException("[fillHairDyeParameters] colorReferences is empty!");

        }
        return skuSetSupportedPattern;
    }

    private static PatternPalette findPatternPaletteInfo(
        final SQLiteDatabase database,
        final String patternGuid,
        final String paletteGuid,
        final String subItemGuid)
    {
        // replace removes every occurrence of "paletteGuid_", not only a leading one. A remainder
        // of "-1" means no indices. Example: palette "P" with sub-palette "P_2_0" gives the query
        // "2, 0". A part that is not a number makes this return null, which callers treat as a
        // missing row.
        String ids = subItemGuid.replace(paletteGuid + '_', "");
        ids = "-1".equals(ids.trim()) ? "" : ids;
        String colorIndexes;
        try
        {
            colorIndexes = FluentIterable
                .from(ids.split("_"))
                .filter(StringPredicates.notEmpty())
                .transform(Integer::valueOf)
                .join(Joiner.on(", "));
        }
        catch (final Throwable e)
        {
            Logger.warning("ApplyEffectUtility", "[getPatternPaletteInfo] failed.", e);
            return null;
        }
        return PatternPaletteInfoDao.getByPatternPaletteAndIndex(database,
                                                                    paletteGuid,
                                                                    patternGuid,
                                                                    colorIndexes);
    }

    static List<Integer> extractPaletteColorIndexes(final String skuGuid, final String subItemGuid)
    {
        // Unlike findPatternPaletteInfo, there is no "-1" case and empty parts are not filtered.
        // An empty part fails parseInt and the whole result becomes an empty list. Example:
        // "S_1_3" with sku "S" gives [1, 3].
        final String ids = subItemGuid.replace(skuGuid + '_', "");
        try
        {
            return FluentIterable
                .from(ids.split("_"))
                .transform((String index) -> Integer.parseInt(ObjectUtils.requireNonNull(index).trim()))
                .toList();
        }
        catch (final Throwable e)
        {
            Logger.warning("ApplyEffectUtility", "[extractPaletteColorIndexes] failed", e);
            return Collections.emptyList();
        }
    }

    static void fillFaceContourParameters(final ItemRequest.Builder builder,
                                          final String sourceGuid,
                                          final String skuGuid,
                                          final String patternGuid,
                                          final String paletteGuid,
                                          final String subPaletteGuid,
                                          final List<ArgbColor> colors,
                                          final ItemSubType itemSubType,
                                          final boolean disableHighlight,
                                          final List<Integer> skuIntensities)
    {
        Logger.info("ApplyEffectUtility", "[fillFaceContourParameters]" +
                                                   " skuGuid=" + skuGuid +
                                                   " patternGuid=" + patternGuid +
                                                   " paletteGuid" + paletteGuid +
                                                   " subPaletteGuid=" + subPaletteGuid +
                                                   " itemSubType=" + itemSubType.getName() +
                                                   " colorSize=" + colors.size());
        // The size is logged first, so a null list throws NullPointerException in the log line
        // before this check.
        if (CollectionUtils.isEmpty(colors))
        {
            throw new IllegalArgumentException("[fillFaceContourParameters] color is empty");
        }

        final SQLiteDatabase readableDatabase = YmkDatabase.getReadableDatabase2();
        final PatternInfo patternInfo = PatternInfoDao.getById(readableDatabase, patternGuid);
        if (patternInfo == null)
        {
            throw new IllegalArgumentException(
                "[fillFaceContourParameters] pattern is not in database, guid=" + patternGuid);
        }
        final PatternPalette patternPalette =
            findPatternPaletteInfo(readableDatabase, patternGuid, paletteGuid, subPaletteGuid);
        List<Integer> colorIndexList = Collections.emptyList();
        if (patternPalette != null)
        {
            colorIndexList = patternPalette.getPaletteColorIndexList();
        }
        // The pattern's shading flags decide whether it sets a highlight, a contour, or both.
        final boolean withHighlight = TemplateConsts.ShadingDirection.HIGHLIGHT.hasFlag(patternInfo.getShadingFlags());
        final boolean withContour = TemplateConsts.ShadingDirection.CONTOUR.hasFlag(patternInfo.getShadingFlags());

        // Without color indexes, highlight and contour take the colors in order.
        if (colorIndexList.isEmpty())
        {
            Logger.info("ApplyEffectUtility", "[fillFaceContourParameters] colorIndexList is empty");
            // Without row indices, highlight takes color 0, and contour takes the next free index:
            // [0, 1] for both flags, or [0] for contour alone.
            colorIndexList = new LinkedList<>();
            if (withHighlight)
                colorIndexList.add(colorIndexList.size());
            if (withContour)
                colorIndexList.add(colorIndexList.size());
        }

        Logger.info("ApplyEffectUtility", "[fillFaceContourParameters]" +
            " colors.size()=" + colors.size() +
            ", intensities.size()=" + skuIntensities.size() +
            ", colorIndexList=" + colorIndexList);
        // Caller intensity i goes to the color at colorIndexList[i], changing that color object in
        // place. Out-of-range pairs are logged and skipped rather than thrown.
        for (int i = 0; i < colorIndexList.size(); i++)
        {
            final int colorIndex = colorIndexList.get(i);
            if (0 <= colorIndex && colorIndex < colors.size() &&
                i < skuIntensities.size())
            {
                colors.get(colorIndex).setIntensity(skuIntensities.get(i));
            }
            else
            {
                Logger.error("ApplyEffectUtility", "[fillFaceContourParameters]" +
                                                            " colorIndex=" + colorIndex +
                                                            "colors.size()=" + colors.size() +
                                                            ", intensityIndex=" + i +
                                                            ", intensities.size()=" + skuIntensities.size());
            }
        }

        Logger.info("ApplyEffectUtility", "[fillFaceContourParameters]" +
                                                   " pattern" +
                                                   " withHighlight=" + withHighlight +
                                                   " withContour=" + withContour);

        // Keeps the current highlight and contour settings for the part that this pattern does not set.
        boolean highlightEnabled = !disableHighlight && MakeupEngineState
            .getInstance()
            .isFeatureEnabled(MakeupType.FACE_CONTOUR);

        // When highlight is on, the current engine settings are kept for any side this pattern
        // does not set; when it is off, that side is null.
        HighlightContourSettings.MakeupLayer face_highlight = highlightEnabled ? FaceContourHelper.getHighlightSetting() : null;
        HighlightContourSettings.MakeupLayer face_contour = highlightEnabled ? FaceContourHelper.getContourSetting() : null;

        // With both flags, highlight is layer 0 on the first index and contour is layer 1 on the
        // second. With both flags but a single index, the highlight branch runs and only the
        // highlight is replaced. A pattern with neither flag throws.
        if (colorIndexList.size() >= 2 && withHighlight && withContour)
        {
            // Both highlight and contour.
            face_highlight = new HighlightContourSettings.MakeupLayer(
                sourceGuid, skuGuid, patternGuid, paletteGuid,
                subPaletteGuid, colors, itemSubType,
                0, colorIndexList.get(0));
            face_contour = new HighlightContourSettings.MakeupLayer(
                sourceGuid, skuGuid, patternGuid, paletteGuid,
                subPaletteGuid, colors, itemSubType,
                1, colorIndexList.get(1));
        }
        else if (withHighlight)
        {
            face_highlight = new HighlightContourSettings.MakeupLayer(
                sourceGuid, skuGuid, patternGuid, paletteGuid,
                subPaletteGuid, colors, itemSubType,
                0, colorIndexList.get(0));
        }
        else if (withContour)
        {
            face_contour = new HighlightContourSettings.MakeupLayer(
                sourceGuid, skuGuid, patternGuid, paletteGuid,
                subPaletteGuid, colors, itemSubType,
                0, colorIndexList.get(0));
        }
        else
        {
            throw new IllegalArgumentException("[fillFaceContourParameters] itemSubType=" + itemSubType.getName() + " is not supported");
        }

        builder.setHighlight(face_highlight).setContour(face_contour);
    }

    /**
     * Turns "paletteGuid_0_1_2" into "0, 1, 2".
     *
     * @param paletteGuid    a palette guid.
     * @param patternIndexes paletteGuid_m_n_p.
     * @return m, n, p.
     */
    private static String formatPatternList(final String paletteGuid,
                                            final String patternIndexes)
    {
        // split always yields at least one element, so trimming the last ", " is safe. An input
        // equal to "paletteGuid_" gives "".
        final String[] split = patternIndexes.replace(paletteGuid + '_', "")
            .split("_");
        final StringBuilder sb = new StringBuilder(split.length * 3);
        for (final String s : split)
        {
            sb.append(s).append(", ");
        }
        sb.setLength(sb.length() - 2);
        return sb.toString();
    }

    // Turns a palette guid and "m, n" into "paletteGuid_m_n".
    static String buildIndexedGuid(final String paletteGuid, final String subItemIndexes)
    {
        // This splits on commas and trims each part. Lists.transform is lazy, so parsing happens
        // while buildGuidWithIndexes iterates. Example: "P" with "0, 2" gives "P_0_2".
        final List<Integer> indexes = Lists
            .transform(Arrays.asList(subItemIndexes.split(",")),
                index -> TemplateConsts.parseInt(ObjectUtils.requireNonNull(index).trim()));
        return buildGuidWithIndexes(paletteGuid, indexes);
    }

    private static String buildGuidWithIndex(final String paletteGuid, final int colorIndex)
    {
        return buildGuidWithIndexes(paletteGuid, Collections.singletonList(colorIndex));
    }

    private static String buildGuidWithIndexes(final String paletteGuid, final List<Integer> indexes)
    {
        // Indices are joined with underscores after "paletteGuid_". Example: [3, 1] gives "P_3_1",
        // and an empty list gives "P_" with nothing after the underscore.
        String indexString;
        StringBuilder builder = new StringBuilder(indexes.size() * 2);
        for (final Integer index : indexes)
        {
            builder.append(index).append('_');
        }
        if (!indexes.isEmpty())
        {
            builder.setLength(builder.length() - 1);
        }
        indexString = builder.toString();
        return paletteGuid + '_' + indexString;
    }

    /**
     * Fills skuIntensityMap with sku GUID to indexed-palette GUID entries. One layer maps to
     * "paramsName_index". Two or more layers are mapped only as one group, and an empty list adds
     * nothing. A sku GUID already in the map is overwritten.
     */
    public static void mapSkuIntensities(final Map<String, String> skuIntensityMap,
                                         final List<LookLayer> lookLayers)
    {
        if (lookLayers.size() == 1)
        {
            final LookLayer lookLayer = lookLayers.get(0);
            skuIntensityMap.put(lookLayer.getSkuGuid(), buildGuidWithIndex(lookLayer.getParamsName(), lookLayer.getParams().getPaletteColorIndex()));
        }
        else if (lookLayers.size() >= 2)
        {
            // Only layers that all share the same pattern and palette are mapped.
            boolean isSamePaletteForAllLayers = true;

            Iterator<LookLayer> i = lookLayers.iterator();
            LookLayer a = i.next(), b;
            while (i.hasNext())
            {
                b = i.next();
                // Each later layer is compared with the first one, on pattern GUID and params
                // name.
                if (!a.getPatternGuid().equals(b.getPatternGuid()) || !a.getParamsName().equals(b.getParamsName()))
                {
                    isSamePaletteForAllLayers = false;
                    break;
                }
            }

            if (isSamePaletteForAllLayers)
            {
                // This sorts the caller's list in place, ascending by getParamsThird. Example:
                // layers named "P" with third values 2 and 1 and color indices 5 and 3 become
                // "3,5", then "P_3_5". Every layer's sku GUID maps to that same value.
                Collections.sort(lookLayers, (LookLayer first, LookLayer second) -> first.getParamsThird() - second.getParamsThird());
                final StringBuilder intensityBuilder = new StringBuilder();
                for (final LookLayer layer : lookLayers)
                {
                    intensityBuilder.append(layer.getParams().getPaletteColorIndex()).append(',');
                }
                intensityBuilder.setLength(intensityBuilder.length() - 1);
                final String indexedGuidForSku = buildIndexedGuid(a.getParamsName(), intensityBuilder.toString());
                for (final LookLayer layer : lookLayers)
                {
                    skuIntensityMap.put(layer.getSkuGuid(), indexedGuidForSku);
                }
            }
        }
    }

    static void fillLipLinerParameters(final ItemRequest.Builder builder,
                                       final String patternGuid,
                                       final String paletteGuid,
                                       final String palettePatternIndexes,
                                       final List<ArgbColor> colors)
    {
        // The texture list is passed to selectLinerType together with a function that reads the
        // first texture's GUID.
        final List lipLiners = PaletteTextureInfoDao.getByPaletteId(
            YmkDatabase.getReadableDatabase2(),
            paletteGuid);
        final PatternPalette.PaletteInfo paletteInfo = Template2.getPaletteInfo(patternGuid, paletteGuid);
        final Pattern pattern = Template2.loadPattern(patternGuid);
        final SQLiteDatabase readableDatabase = YmkDatabase.getReadableDatabase2();
        final PatternInfo patternInfo = PatternInfoDao.getById(readableDatabase, patternGuid);
        // Both the pattern row and the palette-pattern row must exist, otherwise the call throws
        // before the builder is touched.
        if (patternInfo == null)
        {
            throw new IllegalArgumentException("[fillLipLinerParameters] pattern is not in database, patternGuid=" + patternGuid);
        }
        final PatternPalette patternPalette =
            findPatternPaletteInfo(readableDatabase, patternGuid, paletteGuid, palettePatternIndexes);
        if (patternPalette == null)
        {
            throw new IllegalArgumentException("[fillLipLinerParameters] PatternPaletteInfo is not in database, patternGuid=" + patternGuid +
                                                       ", paletteGuid=" + paletteGuid +
                                                       ", subPaletteGuid" + palettePatternIndexes);
        }

        final List<Integer> colorIndexes = patternPalette.getPaletteColorIndexList();
        // Use the first color only.
        final LipLinerPayload.LipLinerPattern lipLinerPattern =
            new LipLinerPayload.LipLinerPattern(patternGuid, paletteGuid, palettePatternIndexes,
                                                colorIndexes.isEmpty() ? 0 : colorIndexes.get(0),
                                                patternInfo.getShadingFlags(),
                                                colors);
        // Thickness and smoothness come from the palette info. The three pattern params fall back
        // to 0 when the pattern cannot be loaded.
        builder
            .setLinerType(LipLinerPayload.selectLinerType(
                lipLiners,
                textures -> ((PaletteTexture) textures.get(0)).getTextureGuid()))
            .setThickness(paletteInfo.getThicknessInt())
            .setSmoothness(paletteInfo.getSmoothnessInt())
            .setParamA(pattern != null ? pattern.getParamA() : 0)
            .setParamB(pattern != null ? pattern.getParamB() : 0)
            .setParamC(pattern != null ? pattern.getParamC() : 0)
            .setPatterns(Collections.singletonList(lipLinerPattern));
    }

    static List<ProductId> getProductIds(final EffectId effectId)
    {
        // This asserts a worker thread, because the sku set lookup below reads synchronously.
        ThreadChecks.assertWorkerThread();
        final ImmutableList.Builder<ProductId> productIds = ImmutableList.builder();
        // The first id names the sku set itself. Each item pair then adds one id with the item id
        // as product GUID and the item GUID as sku GUID; the pair's second element is not read.
        productIds.add(new ProductId(EffectId.builderFor(effectId.type)
                                                   .setSkuSetGuid(effectId.skuSetGuid)
                                                   .build()));

        for (final Pair<?, ?> pair : PanelDataCenter.SkuSetHelper
            .getSkuSetItemColorPairs(effectId.skuSetGuid))
        {
            final SkuSetItem skuSetItem = (SkuSetItem) pair.first;
            productIds.add(new ProductId(EffectId.builderFor(effectId.type)
                    .setProductGuid(skuSetItem.getItemId())
                    .setSkuGuid(skuSetItem.getItemGuid())
                    .build()));
        }
        return productIds.build();
    }

    static Single<List<SkuRecord>> downloadSkuSets(final List<String> skuSetIds,
                                                   final DownloadCacheStrategy cacheStrategy,
                                                   final Configuration.ImageSource imageSource,
                                                   final DownloadTaskCancelable cancelable,
                                                   final Priority priority,
                                                   final boolean queryNetwork)
    {
        Logger.info("ApplyEffectUtility", "[downloadSkuSets] start");
        final Observable<String> skuGuidFlow;
        // The strategy only decides where the sku GUIDs come from: cached sets first, a
        // network-synced query, or cached first with a background refresh. Each GUID is then
        // downloaded with the same strategy.
        switch (cacheStrategy)
        {
            case CACHE_FIRST:
                Logger.info("ApplyEffectUtility", "[downloadSkuSets] CACHE_FIRST");
                skuGuidFlow = handleSkuSetCacheFirst(skuSetIds, queryNetwork, false);
                break;

            case UPDATE_FIRST:
                Logger.info("ApplyEffectUtility", "[downloadSkuSets] UPDATE_FIRST");
                skuGuidFlow = transformToRelatedSkuGuids(SkuSetUnit.queryAndSyncToDB(skuSetIds, queryNetwork));
                break;

            case CACHE_FIRST_THEN_UPDATE:
                Logger.info("ApplyEffectUtility", "[downloadSkuSets] CACHE_FIRST_THEN_UPDATE");
                skuGuidFlow = handleSkuSetCacheFirst(skuSetIds, queryNetwork, true);
                break;

            default:
                throw new IllegalArgumentException("[downloadSkuSets] Unsupported strategy=" + cacheStrategy);
        }
        // Single.defer moves downloadSku's worker-thread check and database lookup onto
        // `scheduler` threads. flatMapSingle downloads in parallel, so the list follows completion
        // order and keeps duplicate GUIDs. The null callback becomes a no-op in wrapCallback.
        return skuGuidFlow
            .flatMapSingle((String skuGuid) -> Single
                .defer(() -> downloadSku(skuGuid, cacheStrategy, imageSource, cancelable, priority, null))
                .subscribeOn(scheduler))
            .doOnComplete(() -> Logger.info("ApplyEffectUtility", "[downloadSkuSets] end"))
            .observeOn(Schedulers.io())
            .toList();
    }

    private static Observable<String> handleSkuSetCacheFirst(List<String> skuSetIds, boolean queryNetwork,
                                                             boolean updateSkuSets)
    {
        Logger.info("ApplyEffectUtility", "[handleSkuSetCacheFirst] start," +
                                                   " skuSetIds=" + skuSetIds +
                                                   " thenUpdate=" + updateSkuSets);
        // Cached sets supply their item GUIDs from local data, and uncached ids are queried and
        // synced. Network GUIDs come first, cached ones after. toList waits for the whole
        // sequence, so no download starts until the query for uncached sets completes.
        return queryRelatedSkuSets(skuSetIds).flatMapObservable((Pair<Collection<SkuSet>, List<String>> pair) -> {
            final List<String> skuSetIdsToQuery = pair.second;
            final Collection<SkuSet> cachedSkuSets = pair.first;
            final Single<List<SkuSetsResponse.SkuSetPayload>> queriedSkuSets =
                SkuSetUnit.queryAndSyncToDB(skuSetIdsToQuery, queryNetwork);
            final Observable<String> cachedSkuGuids = Observable.fromIterable(cachedSkuSets)
                .flatMap((SkuSet skuSet) -> Observable.fromIterable(PanelDataCenter.SkuSetHelper.getSkuSetItems(skuSet.getSkuSetId())))
                .map(SkuSetValueMapper.instance());
            if (updateSkuSets)
            {
                // The background refresh of cached sets is registered on the sku handler. If the
                // handler is null, this throws inside flatMapObservable and fails the returned
                // Observable.
                addSkuDisposable(() -> SkuCacheStrategyHelper.queryForCacheFirstThenUpdate(new ArrayList<>(cachedSkuSets))
                    .subscribeOn(Schedulers.io())
                    .doOnDispose(() -> Logger.info("ApplyEffectUtility", "[downloadSkuSets] queryForCacheFirstThenUpdate disposed"))
                    .subscribe(() -> Logger.info("ApplyEffectUtility", "[downloadSkuSets] queryForCacheFirstThenUpdate done"),
                        (Throwable throwable) -> Logger.warning("ApplyEffectUtility",
                            "[downloadSkuSets] queryForCacheFirstThenUpdate failed", throwable)));
            }
            return transformToRelatedSkuGuids(queriedSkuSets)
                .concatWith(cachedSkuGuids)
                .toList()
                .toObservable()
                .concatMapIterable(Functions.identity())
                .doOnComplete(() -> Logger.info("ApplyEffectUtility", "[handleSkuSetCacheFirst] end"));
        });
    }

    private static Observable<String> transformToRelatedSkuGuids(
        Single<List<SkuSetsResponse.SkuSetPayload>> skuSetFlow)
    {
        Logger.info("ApplyEffectUtility", "[transformToRelatedSkuGuidObservable] start");
        // Each payload is flattened into the sku GUIDs of its items, in payload order.
        return skuSetFlow
            .flattenAsObservable(Functions.identity())
            .flatMap((SkuSetsResponse.SkuSetPayload skuSetInfo) -> Observable.fromIterable(skuSetInfo.getItems()))
            .map((SkuSetsResponse.SkuItemRef skuInfo) -> skuInfo.skuGuid)
            .doOnComplete(() -> Logger.info("ApplyEffectUtility", "[transformToRelatedSkuGuidObservable] end"));
    }

    // Returns: cached sku sets, sku set ids needs retrieve from server
    private static Single<Pair<Collection<SkuSet>, List<String>>>
    queryRelatedSkuSets(List<String> skuSetIds)
    {
        // Cached sets are keyed by id. Uncached ids keep the input order, and an uncached id that
        // appears twice in the input is queried twice.
        return Single.defer(() -> PanelDataCenter.SkuSetHelper.loadSkuSetsAsync(skuSetIds))
            .flattenAsObservable(Functions.identity())
            .collectInto(
                new ConcurrentHashMap<String, SkuSet>(),
                (ConcurrentHashMap<String, SkuSet> cachedSkuSets, SkuSet skuSet) -> {
                    cachedSkuSets.put(skuSet.getSkuSetId(), skuSet);
                })
            .map((ConcurrentHashMap<String, SkuSet> cachedSkuSets) -> {
                final ImmutableList<String> uncachedSkuSetIds = FluentIterable.from(skuSetIds)
                    .filter((String skuSetId) -> !cachedSkuSets.containsKey(skuSetId))
                    .toList();
                return new Pair<Collection<SkuSet>, List<String>>(cachedSkuSets.values(), uncachedSkuSetIds);
            });
    }

    // Fills in the product GUID of the settings that only have a sku GUID.
    static Single<List<VtoSetting>> handleNoSkuGuidSettings(
        List<VtoSetting> foundNoSkuGuidSettings, boolean updateIfCached)
    {
        Logger.info("ApplyEffectUtility", "[handleNoSkuGuidSettings] withNetworkQuery=" + updateIfCached);
        return Single.defer(() -> {
            Logger.info("ApplyEffectUtility", "[handleNoProductIdSettings] start");
            final Map<String, String> productGuids = new ConcurrentHashMap<>();
            final List<String> skuItemGuidsToQuery = new ArrayList<>();
            // First pass: settings that carry a sku set or product GUID are skipped. A sku GUID
            // found locally as an item maps to its parent sku GUID, which becomes the product
            // GUID. Anything else is collected for a server query.
            for (final VtoSetting setting : foundNoSkuGuidSettings)
            {
                if (!TextUtils.isEmpty(setting.skuSetGuid) || !TextUtils.isEmpty(setting.productGuid))
                {
                    continue;
                }
                if (TextUtils.isEmpty(setting.skuGuid))
                {
                    throw new AssertionError("Setting already validate in VtoSetting#Builder. vtoSetting=" + setting);
                }
                final Optional<SkuItemRecord> skuItemOptional =
                    SkuDao2.findByItemGuid(YmkDatabase.getReadableDatabase2(), setting.skuGuid);
                if (skuItemOptional.isPresent())
                {
                    productGuids.put(setting.skuGuid, skuItemOptional.get().getSkuGuid());
                    continue;
                }
                skuItemGuidsToQuery.add(setting.skuGuid);
            }
            Logger.info("ApplyEffectUtility", "[handleNoProductIdSettings] skuItemGuidsNeedQueryServer="
                + Iterables.toString(skuItemGuidsToQuery));
            // With the flag set, misses are queried in batches of 30; for example 65 GUIDs make
            // requests of 30, 30 and 5, merged into the same map. Any entry without a product GUID
            // fails the whole Single. With the flag off, misses go unresolved and the second pass
            // throws for them.
            return (updateIfCached
                ? Observable.fromIterable(Lists.partition(skuItemGuidsToQuery, 30))
                    .flatMap((List<String> skuItemGuids) -> new RequestFactory.SkuDetailsRequest(skuItemGuids)
                        .createObservable()
                        .map((ProductGuidBySkuGuidResponse response) -> {
                            final List<ProductGuidBySkuGuidResponse.ProductGuidEntry> products = response.getProducts();
                            for (final ProductGuidBySkuGuidResponse.ProductGuidEntry product : products)
                            {
                                if (TextUtils.isEmpty(product.getProductGuid()))
                                {
                                    throw new IllegalArgumentException("Can't find product GUID for SKU GUID=" + product.getSkuGuid());
                                }
                            }
                            Logger.info("ApplyEffectUtility", "[handleNoProductIdSettings] products=" + Iterables.toString(products));
                            return products;
                        })
                        .toObservable()
                        .concatMapIterable(Functions.identity()))
                    .collectInto(productGuids, (Map<String, String> guidMap, ProductGuidBySkuGuidResponse.ProductGuidEntry product) -> {
                        guidMap.put(product.getSkuGuid(), ObjectUtils.requireNonNull(product.getProductGuid()));
                    })
                : Single.just(productGuids))
                .map((Map<String, String> guidMap) -> {
                    final ImmutableList.Builder<VtoSetting> mapped = ImmutableList.builder();
                    // Second pass rebuilds the list in input order. Only settings that had just a
                    // sku GUID are replaced by a copy with the found product GUID.
                    for (final VtoSetting setting : foundNoSkuGuidSettings)
                    {
                        if (!TextUtils.isEmpty(setting.skuSetGuid))
                        {
                            mapped.add(setting);
                            continue;
                        }
                        if (!TextUtils.isEmpty(setting.productGuid))
                        {
                            mapped.add(setting);
                            continue;
                        }
                        if (TextUtils.isEmpty(setting.skuGuid))
                        {
                            throw new AssertionError("Setting already validate in VtoSetting#Builder.");
                        }
                        final String productGuid = guidMap.get(setting.skuGuid);
                        if (TextUtils.isEmpty(productGuid))
                        {
                            throw new IllegalArgumentException("Can't find product GUID for SKU GUID=" + setting.skuGuid);
                        }
                        mapped.add(VtoSetting.builder(setting).setProductGuid(productGuid).build());
                    }
                    final List<VtoSetting> mappedResult = mapped.build();
                    Logger.info("ApplyEffectUtility", "[handleNoProductIdSettings] mappedResult=" + Iterables.toString(mappedResult));
                    return mappedResult;
                });
        }).subscribeOn(Schedulers.io());
    }

    static SkuRecord findSkuForSetting(final VtoSetting setting)
    {
        // This requires a worker thread because of the synchronous database lookups.
        PerfectLib.checkWorkerThread();
        final String skuSetGuid = setting.skuSetGuid;
        if (SkuSetUnit.isValidSkuSetId(skuSetGuid))
        {
            return SkuSetUnit.getSkuSetSkuById(skuSetGuid);
        }
        else
        {
            final String productGuid = setting.productGuid;
            // A product GUID of "N/A" in any letter case counts as missing, unlike the
            // case-sensitive "N/A" check in fillHairDyeParameters. A GUID not stored locally
            // throws SkuNotFoundException.
            if (TextUtils.isEmpty(productGuid) || "N/A".equalsIgnoreCase(productGuid))
            {
                throw new SkuNotFoundException("Can't find sku=" + productGuid);
            }
            final SQLiteDatabase readableDatabase = YmkDatabase.getReadableDatabase2();
            final Optional<SkuRecord> skuOptional = SkuDao.findByGuid(readableDatabase, productGuid);
            if (skuOptional.isPresent())
            {
                return skuOptional.get();
            }
            else
            {
                throw new SkuNotFoundException("Can't find sku=" + productGuid);
            }
        }
    }

    /**
     * Result of resolution. All fields are fixed except the edit items and the applied flag. The
     * colors list is stored and returned by reference, so changes made to the color objects are
     * visible through getColors.
     */
    public static class ApplySkuInfo
    {
        private final SkuRecord sku;
        private final MakeupType beautyMode;
        private final String skuSetGuid;
        private final String paletteGuid;
        private final String patternGuid;
        private final String extraGuid;
        private final String subPaletteGuid;
        private final String subSubPaletteGuid;
        private final List<ArgbColor> colors;
        private final String skuGuid;
        private final int radiusIntensity;
        /**
         * A synchronized list whose own lock is also taken in setEditItems and getEditItems, so
         * the replace and the copy are each atomic.
         */
        private final List<MakeupSettings.MakeupItem> editItems = Collections.synchronizedList(new ArrayList<MakeupSettings.MakeupItem>());
        /**
         * The flag is volatile so a value set on one thread is seen by others. markApplied only
         * sets it, and nothing here resets it.
         */
        private volatile boolean isApplied;

        /**
         * @param beautyMode The beauty mode
         * @param skuSetGuid The skuSetGuid
         * @param skuGuid The skuGuid
         * @param paletteGuid The palette guid.
         * @param patternGuid The pattern guid.
         * @param subPaletteGuid Sub item guid
         * @param subSubPaletteGuid Sub sub item guid
         * @param extraGuid Extra guid
         * @param colors The color information.
         */
        ApplySkuInfo(final SkuRecord sku,
                     final MakeupType beautyMode,
                     final String skuSetGuid,
                     final String skuGuid,
                     final String paletteGuid,
                     final String patternGuid,
                     final String subPaletteGuid,
                     final String subSubPaletteGuid,
                     final String extraGuid,
                     final List<ArgbColor> colors,
                     final int radiusIntensity)
        {
            this.sku = sku;
            this.beautyMode = beautyMode;
            this.skuSetGuid = skuSetGuid;
            this.skuGuid = skuGuid;
            this.paletteGuid = paletteGuid;
            this.patternGuid = patternGuid;
            this.subPaletteGuid = subPaletteGuid;
            this.subSubPaletteGuid = subSubPaletteGuid;
            this.extraGuid = extraGuid;
            this.colors = colors;
            this.radiusIntensity = radiusIntensity;
        }

        /**
         * For SkuSet.
         *
         * @param beautyMode The beauty mode
         * @param skuSetGuid The skuSetGuid.
         * @param colors The color information.
         */
        ApplySkuInfo(final SkuRecord sku,
                            final MakeupType beautyMode,
                            final String skuSetGuid,
                            final List<ArgbColor> colors)
        {
            // For a sku set, every GUID field except skuSetGuid, skuGuid included, is empty and
            // the radius is 0.
            this(sku, beautyMode, skuSetGuid, "", "", "", "", "", "", colors, 0);
        }

        ApplySkuInfo(final SkuRecord sku,
                            final MakeupType beautyMode,
                            final String skuGuid,
                            final String paletteGuid,
                            final String patternGuid,
                            final String subPaletteGuid,
                            final String subSubPaletteGuid,
                            final String extraGuid,
                            final List<ArgbColor> colors,
                            final int radiusIntensity)
        {
            // For a single product, skuSetGuid is empty.
            this(sku, beautyMode, "", skuGuid, paletteGuid, patternGuid, subPaletteGuid, subSubPaletteGuid, extraGuid, colors, radiusIntensity);
        }

        public boolean isApplied()
        {
            return isApplied;
        }

        public void markApplied()
        {
            isApplied = true;
        }

        public SkuRecord getSku()
        {
            return sku;
        }

        public MakeupType getBeautyMode()
        {
            return beautyMode;
        }

        public String getSkuSetGuid()
        {
            return skuSetGuid;
        }

        public String getPaletteGuid()
        {
            return paletteGuid;
        }

        public String getPatternGuid()
        {
            return patternGuid;
        }

        public String getSubPaletteGuid()
        {
            return subPaletteGuid;
        }

        public String getSubSubPaletteGuid()
        {
            return subSubPaletteGuid;
        }

        public List<ArgbColor> getColors()
        {
            return colors;
        }

        public String getSkuGuid()
        {
            return skuGuid;
        }

        public int getRadiusIntensity()
        {
            return radiusIntensity;
        }

        public void setEditItems(final List<MakeupSettings.MakeupItem> makeupItems)
        {
            // Collections.synchronizedList uses itself as its lock, so this block excludes the
            // list's own synchronized methods too, and no reader sees the list cleared but not yet
            // refilled.
            synchronized (editItems)
            {
                editItems.clear();
                editItems.addAll(makeupItems);
            }
        }

        public List<MakeupSettings.MakeupItem> getEditItems()
        {
            synchronized (editItems)
            {
                // The copy is a snapshot that later setEditItems calls do not affect.
                // ImmutableList.copyOf throws NullPointerException if any element is null.
                return ImmutableList.copyOf(editItems);
            }
        }
    }
}
