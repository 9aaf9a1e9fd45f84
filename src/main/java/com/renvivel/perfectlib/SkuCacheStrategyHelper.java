/*
 * Keeps SKUs and SKU sets on a cache-first-then-update scheme, with a per-GUID row in the
 * CacheStrategyDao table as the state shared between a background check and the next SDK
 * initialization. For a SKU, downloadThenUpdate claims the GUID, fetches fresh metadata and, when
 * it is newer, downloads the content at low priority through SkuDataForProtocol tasks; helper
 * steps here set a row to DOWNLOADING, then DOWNLOADED, or delete it on failure or when nothing
 * changed. For SKU sets, queryForCacheFirstThenUpdate queries the server in batches, keeps
 * envelopes newer than the local copy and stores each as a DOWNLOADED row holding the envelope
 * JSON. At SDK init, updateSkuOnSdkInit and updateSkuSetOnSdkInit apply one stored row on a worker
 * thread and delete it whether or not applying succeeded.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.common.concurrent.ThreadChecks;
import com.renvivel.common.gson.GsonConfig;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.database.ymk.cachestrategy.CacheStrategyDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord;
import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSet;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetsResponse;
import com.renvivel.perfectlib.ymk.template.PanelDataCenter;
import com.renvivel.perfectlib.ymk.unit.sku.SkuSetUnit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

final class SkuCacheStrategyHelper
{
    /**
     * Returns the given record unchanged when a row for its GUID already exists; otherwise
     * metadata is fetched and the rest of the chain continues on the io scheduler. An error
     * removes the row through the error consumer, and the end is logged on every outcome.
     */
    static io.reactivex.Single<SkuRecord> downloadThenUpdate(final SkuRecord sku, final Configuration.ImageSource imageSource, final DownloadTaskCancelable downloadTaskCancelable)
    {
        Logger.debug("SkuCacheStrategyHelper", "[downloadThenUpdateOnNextSdkInit] start id=" + sku.getSkuGuid());
        // The lookup and the placeholder insert run in one transaction so they commit together; a
        // second call for the same GUID then sees the row and skips.
        if ((Boolean) DbUtility.runInTransaction(CacheStrategyDao.writableDatabase(), SkuDownloadCheckCallable.create(sku)))
        {
            Logger.debug("SkuCacheStrategyHelper", "download then update already in progress, doesn't need send task again, guid=" + sku.getSkuGuid());
            // No error is raised for the skipped case; the caller simply gets the local record
            // back.
            return io.reactivex.Single.just(sku);
        }

        return ApplyEffectUtility.fetchSkuMetadata(sku.getSkuGuid())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(SkuImageFunction.of(sku, imageSource, downloadTaskCancelable))
                .doOnError(SkuErrorConsumer4.of(sku))
                .doFinally(SkuAction.of(sku));
    }

    // Downloads the SKU only when the fetched metadata is newer than the local copy.
    static io.reactivex.SingleSource downloadIfNewer(final SkuRecord sku, final Configuration.ImageSource imageSource, final DownloadTaskCancelable downloadTaskCancelable, final SkuData metadata)
    {
        // For example, local 100 and remote 200 starts a download; equal values (200 and 200) or a
        // newer local copy take the skip branch.
        if (sku.getLastModified() < metadata.getLastModified())
        {
            Logger.debug("SkuCacheStrategyHelper", "start download, guid=" + sku.getSkuGuid());
            return downloadSku(metadata, imageSource, downloadTaskCancelable);
        }
        Logger.debug("SkuCacheStrategyHelper", "skip update, last modified date is the same between old and new metadata");
        // The duplicate check inserted a row for this GUID; leaving it would make every later call
        // report the download as already in progress.
        removeCacheStrategy(sku.getSkuGuid());
        return io.reactivex.Single.just(sku);
    }

    /**
     * Deleting the row lets a later downloadThenUpdate call for the same GUID start again instead
     * of being skipped.
     */
    static void onDownloadThenUpdateError(final SkuRecord sku, final Throwable t)
    {
        Logger.verbose("SkuCacheStrategyHelper", " remove CacheStrategyForCacheFirstThenUpdate table guid=" + sku.getSkuGuid(), t);
        removeCacheStrategy(sku.getSkuGuid());
    }

    static void onDownloadThenUpdateEnd(final SkuRecord sku)
    {
        Logger.debug("SkuCacheStrategyHelper", "[downloadThenUpdateOnNextSdkInit] end id=" + sku.getSkuGuid());
    }

    /**
     * Update downloads always use LOW priority.
     */
    private static io.reactivex.Single<SkuRecord> downloadSku(final SkuData sku, final Configuration.ImageSource imageSource, final DownloadTaskCancelable downloadTaskCancelable)
    {
        return downloadSkuWithPriority(sku, imageSource, downloadTaskCancelable, NetworkTaskManager.Priority.LOW);
    }

    private static io.reactivex.Single<SkuRecord> downloadSkuWithPriority(final SkuData sku, final Configuration.ImageSource imageSource, final DownloadTaskCancelable downloadTaskCancelable, final NetworkTaskManager.Priority priority)
    {
        Logger.debug("SkuCacheStrategyHelper", "[downloadSku] start id=" + sku.getSkuGuid());

        // fromCallable defers the first step until subscription; doOnError only observes, so the
        // error still reaches the subscriber after the row cleanup.
        return io.reactivex.Single.fromCallable(SkuCallable2.of(sku))
                .flatMap(ImageSourceFunction.of(imageSource, downloadTaskCancelable, priority))
                .map(SkuValueFunction.getInstance())
                .doOnSuccess(SkuConsumer2.getInstance())
                .doOnError(SkuDetailErrorConsumer.of(sku))
                .doFinally(SkuDownloadEndAction.create(sku));
    }

    // Marks the SKU as downloading in the cache strategy table before the download starts.
    static SkuData markSkuDownloading(final SkuData sku)
    {
        // The row holds the full SKU JSON, which updateSkuOnSdkInit turns back into SkuData with
        // SkuData.fromJson; it uses the same GUID as the empty-JSON placeholder written by
        // SkuDownloadCheckCallable.
        CacheStrategyDao.addOrUpdate(new CacheStrategyDao.CacheStrategyRow(
                sku.getSkuGuid(),
                CacheStrategyDao.ItemType.SKU,
                sku.toJson(),
                CacheStrategyDao.DownloadState.DOWNLOADING));
        // Returning the same object lets this run as a pass-through step in a chain.
        return sku;
    }

    /**
     * Takes the SKU as its last argument and only forwards to downloadSkuByProtocolMethod with the
     * arguments reordered.
     */
    static io.reactivex.SingleSource downloadContent(final Configuration.ImageSource imageSource, final DownloadTaskCancelable downloadTaskCancelable, final NetworkTaskManager.Priority priority, final SkuData sku)
    {
        return downloadSkuByProtocolMethod(sku, imageSource, downloadTaskCancelable, priority);
    }

    /**
     * The row is kept, now DOWNLOADED, so the next SDK init can apply it.
     */
    static void onSkuDownloaded(final SkuRecord sku)
    {
        Logger.debug("SkuCacheStrategyHelper", "[downloadSku] success " + sku.getSkuGuid());
        CacheStrategyDao.updateState(sku.getSkuGuid(), CacheStrategyDao.DownloadState.DOWNLOADED);
    }

    static void onSkuDownloadFailed(final SkuData sku, final Throwable t)
    {
        Logger.warn("SkuCacheStrategyHelper", "[downloadSku] failed, try to remove failed data, guid=" + sku.getSkuGuid(), t);
        // With the row gone, nothing for this GUID is applied at the next init and a later update
        // can start again.
        removeCacheStrategy(sku.getSkuGuid());
        Logger.error("SkuCacheStrategyHelper", "[downloadSku] done for remove failed data, guid=" + sku.getSkuGuid());
    }

    static io.reactivex.SingleSource<SkuData> downloadSkuByProtocolMethod(final SkuData sku, final Configuration.ImageSource imageSource, final DownloadTaskCancelable downloadTaskCancelable, final NetworkTaskManager.Priority priority)
    {
        Logger.debug("SkuCacheStrategyHelper", "[downloadSkuByProtocolMethod] start id=" + sku.getSkuGuid());

        // The SKU is wrapped as a one-element collection; after all tasks finish, the list of task
        // results is dropped and the original SkuData is emitted instead.
        return io.reactivex.Single.just(SkuDataForProtocol.create(Collections.singleton(sku), imageSource))
                .flatMap(ProtocolDownloadFunction.create(sku, priority, downloadTaskCancelable))
                .map(SkuListMapper2.create(sku))
                .doFinally(ProtocolDownloadEndAction.create(sku));
    }

    static io.reactivex.SingleSource downloadTask(final SkuData sku, final NetworkTaskManager.Priority priority, final DownloadTaskCancelable downloadTaskCancelable, final SkuDataForProtocol.DownloadTask task)
    {
        // The task's download completes without a value; toSingleDefault turns that completion
        // into the task's GUID, and a failed download stays an error.
        return task.download(sku.getSkuGuid(), priority, downloadTaskCancelable).toSingleDefault(task.getGuid());
    }

    private static void removeCacheStrategy(final String guid)
    {
        Logger.debug("SkuCacheStrategyHelper", " remove CacheStrategyForCacheFirstThenUpdate table guid=" + guid);
        CacheStrategyDao.deleteByGuid(guid);
    }

    /**
     * Must run on a worker thread. The row's download state is not checked; whatever JSON it holds
     * is parsed and applied, any failure is only logged, and the finally block deletes the row
     * either way, so a failing row is not tried again.
     */
    static void updateSkuOnSdkInit(final CacheStrategyDao.CacheStrategyRow row, final Configuration.ImageSource imageSource)
    {
        ThreadChecks.assertWorkerThread();
        try
        {
            Logger.debug("SkuCacheStrategyHelper", "[updateSkuOnSdkInit] start update SKU guid=" + row.guid);
            SkuData sku = SkuData.fromJson(row.jsonString);
            // Cached data for the GUID is deleted before the new content is saved, so the save
            // writes onto an empty slot.
            CacheCleaner.deleteById(sku.getSkuGuid(), true);
            updateByProtocolMethod(sku, imageSource);
        }
        catch (Throwable t)
        {
            Logger.warn("SkuCacheStrategyHelper", "[updateSkuOnSdkInit] sfailed while update SKU data, row=" + row, t);
        }
        finally
        {
            Logger.debug("SkuCacheStrategyHelper", "[updateSkuOnSdkInit] sremove guid=" + row.guid + " from CacheStrategyForCacheFirstThenUpdate table");
            CacheStrategyDao.deleteByGuid(row.guid);
        }
        Logger.debug("SkuCacheStrategyHelper", "[updateSkuOnSdkInit] end SKU guid=" + row.guid);
    }

    /**
     * Builds protocol data for a single SKU and writes it to the database through saveToDatabase.
     */
    private static void updateByProtocolMethod(final SkuData data, final Configuration.ImageSource imageSource)
    {
        Logger.debug("SkuCacheStrategyHelper", "[updateByProtocolMethod] start");
        final SkuDataForProtocol skuDataForProtocol = SkuDataForProtocol.create(Collections.singleton(data), imageSource);
        Logger.debug("SkuCacheStrategyHelper", "[updateByProtocolMethod] insert content");
        skuDataForProtocol.saveToDatabase();
        Logger.debug("SkuCacheStrategyHelper", "[updateByProtocolMethod] end");
    }

    /**
     * ignoreElements drops every mapped value, so the caller only sees completion or an upstream
     * error; doFinally resets and logs on completion, error or disposal.
     */
    static io.reactivex.Completable queryForCacheFirstThenUpdate(final List<SkuSet> sets)
    {
        // IDs keep the order of the given sets; SkuSetIdExtractor passes each set through
        // ObjectUtils.requireNonNull before reading its ID.
        final com.google.common.collect.ImmutableList skuSetIds = com.google.common.collect.FluentIterable.from(sets).transform(SkuSetIdExtractor.getInstance()).toList();
        Logger.debug("SkuCacheStrategyHelper", "[queryForCacheFirstThenUpdate] start::skuSetIds=" + skuSetIds);

        // concatMapIterable keeps batch order, and toList gathers every envelope first so the
        // missing-ID check sees the full reply before any filtering.
        return SkuSetUnit.querySkuSetsInBatches(skuSetIds)
                .concatMapIterable(ResponsePayloadExtractor.getInstance())
                .toList()
                .map(ListTransformer3.of(skuSetIds))
                .flattenAsObservable(io.reactivex.internal.functions.Functions.identity())
                .filter(ListPredicate.of(sets))
                .flatMapSingle(ResponseMapper.getInstance())
                .ignoreElements()
                .doFinally(ResetAction2.getInstance());
    }

    // Logs the requested SKU set IDs that the server did not return.
    static List<SkuSetsResponse.SkuSetEnvelope> logMissingSkuSets(final List<String> skuSetIds, final List<SkuSetsResponse.SkuSetEnvelope> envelopes)
    {
        Logger.debug("SkuCacheStrategyHelper", "[queryForCacheFirstThenUpdate] getSkuSetList::size=" + envelopes.size());
        // A copy is taken so removing found IDs leaves the caller's list untouched.
        final Collection<String> missingIds = new ArrayList<>(skuSetIds);
        for (SkuSetsResponse.SkuSetEnvelope envelope : envelopes)
        {
            Logger.debug("SkuCacheStrategyHelper", "[queryForCacheFirstThenUpdate] getSkuSetList::skuSetId=" + envelope.guid);
            // ArrayList.remove compares with equals, so it is case-sensitive and removes only the
            // first match; for example, requesting [A, B, C] and receiving A and C logs [B], while
            // a requested "a" answered as "A" would still be logged as missing.
            missingIds.remove(envelope.guid);
        }
        if (!missingIds.isEmpty())
        {
            Logger.error("SkuCacheStrategyHelper", "[queryForCacheFirstThenUpdate] Can't get these SKU sets=" + missingIds);
        }
        // The envelopes are returned unchanged; this step only logs.
        return envelopes;
    }

    static boolean matchesGuid(final SkuSetsResponse.SkuSetEnvelope envelope, final SkuSet skuSet)
    {
        // The comparison ignores case, unlike the missing-ID check in logMissingSkuSets.
        return ObjectUtils.requireNonNull(skuSet).getSkuSetId().equalsIgnoreCase(envelope.guid);
    }

    // Keeps only SKU sets whose server copy is newer than the local one.
    static boolean isNewerThanLocal(final List<SkuSet> sets, final SkuSetsResponse.SkuSetEnvelope envelope)
    {
        try
        {
            // Iterables.find throws NoSuchElementException when no local set matches; the catch
            // turns that, or any other failure, into false so the envelope is dropped.
            final SkuSet skuSet = (SkuSet) com.google.common.collect.Iterables.find(sets, SkuSetGuidPredicate.of(envelope));
            // For example, server 301 against local 300 keeps the envelope; 300 against 300 drops
            // it.
            return envelope.payload.lastModified > skuSet.getLastModified();
        }
        catch (Throwable t)
        {
            Logger.warn("SkuCacheStrategyHelper", "[queryForCacheFirstThenUpdate] rawData filtered, SKU set ID=" + envelope.guid, t);
            return false;
        }
    }

    static io.reactivex.SingleSource insertSkuSetIfNeeded(final SkuSetsResponse.SkuSetEnvelope envelope)
    {
        return io.reactivex.Single.just(envelope)
                .map(emitted -> insertSkuSetAndGetPayload(envelope, emitted))
                .onErrorReturn(t -> onInsertSkuSetError(envelope, t));
    }

    static SkuSetsResponse.SkuSetPayload insertSkuSetAndGetPayload(final SkuSetsResponse.SkuSetEnvelope envelope, final SkuSetsResponse.SkuSetEnvelope emitted)
    {
        insertSkuSet(envelope);
        return envelope.payload;
    }

    static SkuSetsResponse.SkuSetPayload onInsertSkuSetError(final SkuSetsResponse.SkuSetEnvelope envelope, final Throwable t)
    {
        Logger.warn("SkuCacheStrategyHelper", "[queryForCacheFirstThenUpdate] insertSkuSetIfNeed failed", t);
        return envelope.payload;
    }

    static void onQueryForCacheFirstThenUpdateEnd()
    {
        Logger.debug("SkuCacheStrategyHelper", "[queryForCacheFirstThenUpdate] end");
    }

    static void insertSkuSet(final SkuSetsResponse.SkuSetEnvelope skuSetEnvelope)
    {
        // The whole envelope is stored as JSON and marked DOWNLOADED right away;
        // updateSkuSetOnSdkInit reads it back with the same Gson instance.
        CacheStrategyDao.addOrUpdate(new CacheStrategyDao.CacheStrategyRow(
                skuSetEnvelope.guid,
                CacheStrategyDao.ItemType.SKU_SET,
                GsonConfig.defaultGson.toJson(skuSetEnvelope),
                CacheStrategyDao.DownloadState.DOWNLOADED));
    }

    /**
     * Must run on a worker thread. The envelope is applied to the YmkDatabase writable database
     * inside one transaction; failures are only logged and the row is deleted in finally either
     * way.
     */
    static void updateSkuSetOnSdkInit(final CacheStrategyDao.CacheStrategyRow row)
    {
        ThreadChecks.assertWorkerThread();
        try
        {
            Logger.debug("SkuCacheStrategyHelper", "[updateSkuSetOnSdkInit] start update SKU set guid=" + row.guid);
            SkuSetsResponse.SkuSetEnvelope skuSetEnvelope = GsonConfig.defaultGson.fromJson(row.jsonString, SkuSetsResponse.SkuSetEnvelope.class);
            final SQLiteDatabase database = YmkDatabase.getWritableDatabase2();
            DbUtility.runRunnableInTransaction(database, DatabaseRunnable.of(database, skuSetEnvelope));
        }
        catch (Throwable t)
        {
            Logger.warn("SkuCacheStrategyHelper", "[updateSkuSetOnSdkInit] failed while update SKU set data, row=" + row, t);
        }
        finally
        {
            Logger.debug("SkuCacheStrategyHelper", "[updateSkuSetOnSdkInit] remove guid=" + row.guid + " from CacheStrategyForCacheFirstThenUpdate table");
            CacheStrategyDao.deleteByGuid(row.guid);
        }

        Logger.debug("SkuCacheStrategyHelper", "[updateSkuSetOnSdkInit] end SKU set guid=" + row.guid);
    }

    // Replaces the stored SKU set with the one from the envelope.
    static void replaceSkuSet(final SQLiteDatabase database, final SkuSetsResponse.SkuSetEnvelope skuSetEnvelope)
    {
        // Deleting before inserting, inside the caller's transaction, leaves exactly the
        // envelope's copy of the set stored under this GUID.
        PanelDataCenter.SkuSetHelper.deleteSkuSet(database, skuSetEnvelope.guid);
        PanelDataCenter.SkuSetHelper.insertSkuSet(database, skuSetEnvelope.payload, false);
    }
}
