/*
 * Runs the SKU side of the makeup SDK. Each public method except getListStatusByEffect takes a
 * callback and builds an RxJava chain that works off the main thread. The result reaches the
 * Android main thread, and the chain's Disposable goes into the shared disposables so releaseAll
 * can end every pending task. syncServer fetches the server SKU list, downloads changed SKUs and
 * saves the list as a snapshot in StatusPreferences; checkNeedToUpdate compares against that
 * snapshot. When product mapping is enabled, caller product IDs become SKU GUIDs through
 * toProductIdPairs, and item GUIDs become shade IDs in createSkuInfo. getListByEffect records a
 * per-effect, per-type list status that getListStatusByEffect reads back.
 */
package com.renvivel.mcsdk;

import android.util.Pair;

import com.torletro.youcammakeup.database.mcsdk.IdUsageDatabase;
import com.torletro.youcammakeup.database.mcsdk.ProductMappingDatabase.ProductMappingRecord;
import com.torletro.youcammakeup.database.ymk.sku.SkuMetadata;
import com.torletro.youcammakeup.database.ymk.sku.SkuSummary;
import com.torletro.youcammakeup.kernelctrl.cache.CacheCleaner;
import com.torletro.youcammakeup.kernelctrl.networkmanager.response.SkuListResponse;
import com.torletro.youcammakeup.kernelctrl.sku.SkuLocalCache;
import com.torletro.youcammakeup.kernelctrl.sku.SkuManager;
import com.torletro.youcammakeup.kernelctrl.sku.SkuManager.SkuSyncRequest;
import com.torletro.youcammakeup.template.SkuTypeConverter;
import com.torletro.youcammakeup.template.TemplateUtils;
import com.torletro.youcammakeup.utility.SettingHelper;
import com.torletro.youcammakeup.utility.networkcache.request.SkuListRequest;
import com.google.common.base.Optional;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.renvivel.mcsdk.internal.DownloadListener;
import com.renvivel.mcsdk.internal.ErrorCodes;
import com.renvivel.mcsdk.internal.SkipCallbackException;
import com.renvivel.common.PfCommon;
import com.renvivel.perfectlib.MakeupItemStatus;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.utility.DatabaseSharedPreferences;
import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.PreferencesStore;
import com.pf.ymk.model.BeautyMode;
import com.pf.ymk.model.ItemSubType;
import com.pf.ymk.model.YMKPrimitiveData;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

@NBSInstrumented
@Keep
@KeepPublicClassMembers
public final class SkuHandler {

    /**
     * Called by clearAll on the main thread once clearing ends, whether it succeeded or failed.
     */
    @Keep
    @KeepPublicClassMembers
    @FunctionalInterface
    public interface ClearCallback {
        void onCleared();
    }

    /**
     * Receives getSubItemList's result on the main thread; the list handed to onSuccess is
     * unmodifiable.
     */
    @Keep
    @KeepPublicClassMembers
    public interface GetSubItemListCallback {
        void onSuccess(List<SubItemInfo> subItemInfoList);

        void onFailure(ErrorCode errorCode);
    }

    /**
     * getSkuInfosWithGUIDs calls onComplete on success and on failure; a failed run delivers an
     * empty list rather than an error.
     */
    @Keep
    @KeepPublicClassMembers
    public interface GetSkuInfosWithGUIDsCallback {
        void onComplete(List<SkuInfo> skuInfoList);
    }

    /**
     * The status map is keyed by the IDs the caller passed in. An ID that could not be mapped, or
     * that the server did not return, has no entry.
     */
    @Keep
    @KeepPublicClassMembers
    public interface CheckNeedToUpdateWithGUIDsCallback {
        void onSuccess(Map<String, MakeupItemStatus> makeupItemStatusMap);

        void onFailure(ErrorCode errorCode);
    }

    /**
     * deleteSkus calls onComplete after its run ends, even when a deletion failed part way.
     */
    @Keep
    @KeepPublicClassMembers
    public interface DeleteSkusCallback {
        void onComplete();
    }

    /**
     * progress starts at 0 of the requested count and moves once for each unmapped ID and each
     * finished download. In onComplete, successes and errors are both keyed by caller ID.
     */
    @Keep
    @KeepPublicClassMembers
    public interface DownloadSkusCallback {
        void progress(int completedSize, int totalSize);

        void onComplete(Map<String, SkuInfo> skuInfoMap, Map<String, ErrorCode> errorCodeMap);
    }

    @Keep
    @KeepPublicClassMembers
    public interface GetListCallback {
        /**
         * Receives the SKUs that survive getListByEffect's support, expiry and mapping filters.
         */
        void onSuccess(List<SkuInfo> skuInfoList);

        void onFailure(ErrorCode errorCode);
    }

    @Keep
    @KeepPublicClassMembers
    public interface SyncServerCallback {
        /**
         * progress counts downloaded SKUs out of the number of SKUs that need updating. A canceled
         * sync calls neither onSuccess nor onFailure.
         */
        void progress(int completedSize, int totalSize);

        void onSuccess();

        void onFailure(ErrorCode errorCode);
    }

    @Keep
    @KeepPublicClassMembers
    public interface CheckNeedToUpdateCallback {
        void onSuccess(boolean needToUpdate);

        void onFailure(ErrorCode errorCode);
    }

    /**
     * MAPPING_INCOMPLETE means the last getListByEffect run for that effect and type skipped at
     * least one SKU or item whose ID did not map.
     */
    @Keep
    @KeepPublicClassMembers
    public enum ListStatus {OK, MAPPING_INCOMPLETE}

    /**
     * EDIT lists drop accessory modes entirely. LIVE lists keep only those accessory SKUs whose
     * items all support live use.
     */
    @Keep
    @KeepPublicClassMembers
    public enum Type {
        LIVE, EDIT
    }

    /**
     * Holds every task started here, plus cancel actions added by cancelOnReleased, so that
     * releaseAll can stop them all at once.
     */
    final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The listener of the sync in progress, or null when no sync runs. getListByEffect refuses to
     * work while it is set.
     */
    final AtomicReference<Cancelable> syncCancelable = new AtomicReference<>();

    /**
     * Outer and inner maps are both synchronized EnumMaps. An inner map is created the first time
     * setListStatus sees its effect.
     */
    private final Map<MakeupEffect, Map<Type, ListStatus>> statusByEffect =
            Collections.synchronizedMap(new EnumMap<MakeupEffect, Map<Type, ListStatus>>(MakeupEffect.class));

    SkuHandler() {
    }

    /**
     * Skin smoother is never listed. Any other mode is listed except an accessory mode under EDIT.
     */
    private static boolean isItemSupported(BeautyMode beautyMode, Type type) {
        if (beautyMode == BeautyMode.SKIN_SMOOTHER) {
            return false;
        }
        return type != Type.EDIT || !beautyMode.isAccessory();
    }

    /**
     * Non-accessory modes return the same list instance unfiltered. For accessories a SKU is kept
     * only if every item has a pattern that supports live; a SKU with no items stays, because
     * available remains true.
     */
    private static List<SkuMetadata> filterAccessoryItems(BeautyMode beautyMode, List<SkuMetadata> params) {
        if (!beautyMode.isAccessory()) {
            return params;
        }

        // A new list is built, so the caller's list is never changed.
        List<SkuMetadata> metadataList = new LinkedList<>();

        // SKU and all items are available
        for (SkuMetadata metadata : params) {
            boolean available = true;

            for (SkuMetadata.Item item : metadata.getItems()) {
                YMKPrimitiveData.Pattern ymkEffect = TemplateUtils.getPattern(item.getGuid());
                if (ymkEffect == null || !ymkEffect.getSupportInfo().isLiveSupported()) {
                    available = false;
                    break;
                }
            }
            if (available) {
                metadataList.add(metadata);
            }
        }

        return metadataList;
    }

    /**
     * Answers true at once when a SKU reset is pending. Otherwise it fetches the current server
     * SKU list and lets SkuManager compare it with the snapshot saved by the last successful
     * syncServer.
     */
    public void checkNeedToUpdate(CheckNeedToUpdateCallback callback) {
        ObjectUtils.requireNonNull(callback, "callback can't be null");
        // defer postpones the reset check and the request until subscription, so each call reads
        // fresh state.
        Disposable disposable = Single.defer(() -> {
                    if (SettingHelper.isSkuResetNeeded()) {
                        return Single.just(Boolean.TRUE);
                    }
                    return new SkuListRequest().request().map(response -> {
                        List<SkuSummary> latestSkus = response.getSkus();
                        List<SkuSummary> savedSkus;
                        try {
                            // If the stored snapshot cannot be parsed, null stands for the saved
                            // list in the comparison instead of failing the check.
                            savedSkus = SkuListResponse.parseSkus(new JSONArray(StatusPreferences.getStatus()));
                        } catch (Throwable e) {
                            Logger.w("SkuHandler", "[checkNeedToUpdate]", e);
                            savedSkus = null;
                        }
                        return SkuManager.needToUpdate(savedSkus, latestSkus);
                    });
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(needToUpdate -> {
                    Logger.d("SkuHandler", "[checkNeedToUpdate] succeed.");
                    callback.onSuccess(needToUpdate);
                }, e -> {
                    Logger.e("SkuHandler", "[checkNeedToUpdate] failed.", e);
                    // Only failures of the request or the comparison reach here; a snapshot parse
                    // failure was already absorbed above.
                    callback.onFailure(ErrorCodes.toNetworkErrorCode(e));
                });
        disposables.add(disposable);
    }

    /**
     * Starting a sync cancels any sync already in progress. The steps are: clear SKU usage if a
     * reset is pending, drop the saved snapshot, fetch the list, ask which SKUs changed, then
     * download them. The returned Cancelable stops the run between stages.
     */
    public Cancelable syncServer(final SyncServerCallback callback) {
        ObjectUtils.requireNonNull(callback, "callback can't be null");
        final SkuSyncRequest request = new SkuSyncRequest.Builder().priority(NetworkTaskManager.TaskPriority.LOW).build();
        final DownloadListener listener = new DownloadListener();
        // Ties this listener to the handler's disposables so that releaseAll cancels the download
        // too.
        cancelOnReleased(listener);

        // getAndSet swaps in this listener and returns the old one in a single step, so only the
        // newest sync is tracked and the previous one is canceled.
        final Cancelable previousCancelable = syncCancelable.getAndSet(listener);
        if (previousCancelable != null) {
            previousCancelable.cancel();
        }

        // Keeps the list response's JSON array until the downloads succeed, so the snapshot is
        // written only after a complete sync.
        final AtomicReference<JSONArray> latestSkuArray = new AtomicReference<>();

        Disposable disposable = Completable.defer(() -> {
                    // Cancellation is checked at the start of each stage, so a cancel issued while
                    // a stage ran is seen before the next stage begins.
                    listener.checkCanceled();
                    if (SettingHelper.isSkuResetNeeded()) {
                        // When a reset is pending, all SKU usage and local SKU data are cleared
                        // before the server is asked for anything.
                        return clearSkuUsage();
                    }
                    return Completable.complete();
                })
                .doOnComplete(SkuHandler::clearStatusPreferences)
                .andThen(Completable.fromAction(listener::checkCanceled))
                .andThen(new SkuListRequest().priority(NetworkTaskManager.TaskPriority.NORMAL).request())
                .flatMap(response -> {
                    // The stored snapshot was already cleared by the doOnComplete step above, so a
                    // sync that fails from here on leaves no snapshot behind.
                    listener.checkCanceled();
                    latestSkuArray.set(response.getSkuArray());
                    return SkuManager.querySkuUpdates(response);
                })
                .flatMap(result -> {
                    listener.checkCanceled();
                    // SKUs about to be replaced are invalidated and the template cache is cleared
                    // before downloading, so stale patterns are not reused.
                    ApplyEffectUtility.invalidateSkus(result.getResult());
                    // Reports 0 of N first; with 5 changed SKUs the caller then sees 1/5, 2/5 and
                    // so on up to 5/5 from the counter below.
                    PfCommon.runOnMainThread(() -> callback.progress(0, result.getResult().size()));
                    CacheCleaner.clear(TemplateUtils.CACHE);
                    // Each emitted SKU bumps the shared AtomicInteger and posts progress to the
                    // main thread; collectInto finishes with the final count.
                    return SkuManager.getInstance().downloadSkus(result.getResult(), request, listener)
                            .map(String::valueOf)
                            .collectInto(new AtomicInteger(), (completedSize, skuGuid) -> PfCommon.runOnMainThread(
                                    () -> callback.progress(completedSize.incrementAndGet(), result.getResult().size())));
                })
                .doOnSuccess(completedSize -> {
                    JSONArray skuArray = latestSkuArray.get();
                    // Saves the server list as the new baseline for checkNeedToUpdate.
                    StatusPreferences.setStatus(skuArray.toString());
                    // compareAndSet clears the field only if it still holds this listener, so a
                    // newer sync that replaced it stays registered. The error and dispose hooks
                    // below do the same.
                    syncCancelable.compareAndSet(listener, null);
                })
                .doOnError(e -> syncCancelable.compareAndSet(listener, null))
                .doOnDispose(() -> syncCancelable.compareAndSet(listener, null))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(completedSize -> {
                    Logger.d("SkuHandler", "[syncServer] succeed");
                    callback.onSuccess();
                }, e -> {
                    // A SkipCallbackException marks a canceled run, which is logged but not
                    // reported to the caller.
                    if (e instanceof SkipCallbackException) {
                        Logger.w("SkuHandler", "[syncServer] canceled.", e);
                    } else {
                        Logger.e("SkuHandler", "[syncServer] failed.", e);
                        callback.onFailure(ErrorCodes.toNetworkErrorCode(e));
                    }
                });

        disposables.add(disposable);

        // The listener doubles as the caller's handle for canceling this sync.
        return listener;
    }

    public void getListByEffect(
            final MakeupEffect effect,
            final Type type,
            final GetListCallback callback) {

        // While a sync runs, metadata may be half replaced, so the request fails at once with
        // OTHER on the main thread.
        if (syncCancelable.get() != null) {
            Logger.i("SkuHandler", "[getListByEffect] Metadata Synchronizing.");
            PfCommon.runOnMainThread(() -> callback.onFailure(ErrorCode.OTHER));
            return;
        }

        // Mapping is read once per call, so a setting change mid-run does not mix mapped and
        // unmapped IDs.
        final boolean useProductMapping = ProductMappingUtility.isEnabled();
        // Starts as OK and is only ever lowered to MAPPING_INCOMPLETE by a skipped SKU or item. It
        // is stored once the list succeeds.
        final AtomicReference<ListStatus> status = new AtomicReference<>(ListStatus.OK);

        // prepareSkus runs first so that the metadata lookup below sees the SKUs for this beauty
        // mode.
        Disposable disposable = SkuManager.getInstance().prepareSkus(effect.beautyMode)
                .subscribeOn(Schedulers.io())
                .map(unused -> {
                    // An unsupported mode is not an error; the caller receives an empty list and
                    // status OK.
                    if (!isItemSupported(effect.beautyMode, type)) {
                        return Collections.<SkuMetadata>emptyList();
                    }
                    return SkuManager.getInstance().getSkuMetadataList(
                            effect.beautyMode.getFeatureType().toString(), false, new ItemSubType[]{effect.itemSubType});
                })
                .map(metadataList -> {
                    List<SkuMetadata> filteredList = metadataList;
                    // Only LIVE lists apply the accessory filter; EDIT has already excluded
                    // accessories through isItemSupported.
                    if (type == Type.LIVE) {
                        filteredList = filterAccessoryItems(effect.beautyMode, filteredList);
                    }
                    // Without mapping the default mapper is used; with mapping the mapper for the
                    // mode's feature type is used.
                    ProductMappingUtility.IdMapper mapper = ProductMappingUtility.IdMapper.DEFAULT;
                    if (useProductMapping) {
                        mapper = ProductMappingUtility.getIdMapper(effect.beautyMode.getFeatureType());
                    }
                    List<SkuInfo> skuInfoList = new LinkedList<>();
                    for (SkuMetadata metadata : filteredList) {
                        // Expired SKUs are dropped silently and do not lower the list status.
                        if (SkuManager.isExpired(metadata)) {
                            Logger.d("SkuHandler", "skip expired sku, guid=" + metadata.getGuid());
                            continue;
                        }
                        String skuGuid = metadata.getGuid();
                        String skuId = mapper.mapSku(skuGuid);
                        // A SKU whose ID does not map is left out, and the whole list is marked
                        // incomplete.
                        if (ProductMappingUtility.isUnmapped(skuId)) {
                            status.set(ListStatus.MAPPING_INCOMPLETE);
                            continue;
                        }
                        SkuInfo skuInfo = new SkuInfo(effect, skuId, metadata);
                        skuInfoList.add(skuInfo);
                        // Items are mapped one by one. An unmapped item is dropped while its SKU
                        // stays, so a SKU can end up with fewer items or none.
                        for (SkuMetadata.Item item : metadata.getItems()) {
                            String itemId = mapper.mapItem(skuGuid, item.getGuid());
                            if (ProductMappingUtility.isUnmapped(itemId)) {
                                status.set(ListStatus.MAPPING_INCOMPLETE);
                                continue;
                            }
                            skuInfo.addItem(SkuItemInfo.create(skuInfo, itemId, item));
                        }
                    }
                    return skuInfoList;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(skuInfoList -> setListStatus(effect, type, status.get()))
                .subscribe(skuInfoList -> {
                    Logger.d("SkuHandler", "[getListByEffect] succeed.");
                    callback.onSuccess(skuInfoList);
                }, e -> {
                    Logger.e("SkuHandler", "[getListByEffect] failed.", e);
                    callback.onFailure(ErrorCodes.toErrorCode(e));
                });

        disposables.add(disposable);
    }

    /**
     * IDs are product IDs when mapping is enabled, otherwise SKU GUIDs. An empty list completes at
     * once with two empty maps and returns DownloadListener.EMPTY, which is not registered for
     * cancellation.
     */
    public Cancelable downloadSkus(
            List<String> skuGUIDs,
            final DownloadSkusCallback callback) {

        ObjectUtils.requireNonNull(skuGUIDs, "skuGUIDs can't be null");
        ObjectUtils.requireNonNull(callback, "callback can't be null");

        if (skuGUIDs.isEmpty()) {
            Logger.d("SkuHandler", "SKU GUID list is empty.");
            PfCommon.runOnMainThread(() -> callback.onComplete(Collections.emptyMap(), Collections.emptyMap()));
            return DownloadListener.EMPTY;
        }

        final boolean useProductMapping = ProductMappingUtility.isEnabled();
        // Concurrent maps, because per-SKU downloads report from whatever threads they finish on.
        final ConcurrentMap<String, SkuInfo> skuInfoCache = new ConcurrentHashMap<>();
        final ConcurrentMap<String, ErrorCode> errors = new ConcurrentHashMap<>();
        final AtomicInteger completedSize = new AtomicInteger();

        /**
         * Return the 'progressed = 0' first, to indicate that we have received the request.
         * */
        PfCommon.runOnMainThread(() -> callback.progress(0, skuGUIDs.size()));

        final DownloadListener listener = new DownloadListener();
        cancelOnReleased(listener);

        // Folds the mapped pairs into caller ID → SKU GUID. A repeated ID collapses into one key
        // and is downloaded only once.
        Disposable disposable = toProductIdPairs(skuGUIDs)
                .subscribeOn(Schedulers.io())
                .collectInto(new HashMap<String, String>(), (skuGuidById, pair) -> skuGuidById.put(pair.first, pair.second))
                .flatMap(skuGuidById -> {
                    // IDs with no mapping count as completed and are recorded as
                    // PRODUCT_MAPPING_FAILED. For ["a","b","c"] with "b" unmapped, progress shows
                    // 1 of 3 before any download.
                    for (String id : skuGUIDs) {
                        if (!skuGuidById.containsKey(id)) {
                            completedSize.incrementAndGet();
                            errors.put(id, ErrorCode.PRODUCT_MAPPING_FAILED);
                        }
                    }
                    PfCommon.runOnMainThread(() -> callback.progress(completedSize.get(), skuGUIDs.size()));
                    // flatMapSingle runs the downloads concurrently, cache first and at low
                    // network priority.
                    return Observable.fromIterable(skuGuidById.keySet())
                            .flatMapSingle(id -> ApplyEffectUtility.downloadSku(skuGuidById.get(id),
                                    CacheStrategy.CACHE_FIRST, listener, NetworkTaskManager.TaskPriority.LOW)
                                    .onErrorReturn(e -> {
                                        // A single failed download is turned into an error entry
                                        // and the sentinel metadata, so the other downloads go on.
                                        Logger.e("SkuHandler", "download sku failed, GUID=" + skuGuidById.get(id), e);
                                        errors.put(id, ErrorCodes.toErrorCode(e));
                                        // a failed download is marked with the empty metadata
                                        return SkuManager.EMPTY_METADATA;
                                    })
                                    .doOnSuccess(metadata -> {
                                        // Progress moves for failed downloads as well as
                                        // successful ones, so it always reaches the total number
                                        // of IDs attempted.
                                        PfCommon.runOnMainThread(
                                                () -> callback.progress(completedSize.incrementAndGet(), skuGUIDs.size()));
                                        // Compared by identity against the sentinel, so only real
                                        // metadata becomes a SkuInfo.
                                        if (metadata == SkuManager.EMPTY_METADATA) {
                                            return;
                                        }
                                        // Keyed by the caller's ID; the beauty mode comes from the
                                        // downloaded metadata's type.
                                        skuInfoCache.put(id, createSkuInfo(SkuTypeConverter.toBeautyMode(metadata.getType()),
                                                id, metadata, useProductMapping));
                                    }))
                            .toList();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> callback.onComplete(skuInfoCache, errors))
                .subscribe(metadataList -> Logger.d("SkuHandler", "[downloadSkus] onSuccess"),
                        e -> {
                            // Runs when the chain as a whole fails. Every ID still lacking a
                            // SkuInfo gets this error, unless it already has its own. doFinally
                            // fires after this handler, so onComplete sees the filled map.
                            Logger.e("SkuHandler", "[downloadSkus] failed", e);
                            for (String id : skuGUIDs) {
                                if (!skuInfoCache.containsKey(id)) {
                                    errors.putIfAbsent(id, ErrorCodes.toErrorCode(e));
                                }
                            }
                        });

        disposables.add(disposable);

        return listener;
    }

    /**
     * Builds a SkuInfo under the given ID. With mapping on, each item's GUID is swapped for its
     * shade ID; an item whose lookup throws or returns an unmapped value is left out rather than
     * failing the SKU.
     */
    final SkuInfo createSkuInfo(BeautyMode beautyMode,
                                String skuGUID,
                                SkuMetadata skuMetadata,
                                boolean useProductMapping) {

        SkuInfo skuInfo = new SkuInfo(beautyMode, skuGUID, skuMetadata);

        for (SkuMetadata.Item item : skuMetadata.getItems()) {
            String itemGUID = item.getGuid();

            if (useProductMapping) {
                try {
                    // The shade lookup runs synchronously on the current thread, which is an io
                    // thread for both callers here.
                    ProductMappingRecord record = ProductMappingUtility.queryShadeMapping(skuMetadata.getGuid(), item.getGuid()).call();
                    itemGUID = record.getShadeId();
                } catch (Throwable e) {
                    Logger.e("SkuHandler", "createSkuInfoWithItems failed.", e);
                    continue;
                }

                if (ProductMappingUtility.isUnmapped(itemGUID)) {
                    continue;
                }
            }

            SkuItemInfo skuItemInfo = SkuItemInfo.create(skuInfo, itemGUID, item);
            skuInfo.addItem(skuItemInfo);
        }

        return skuInfo;
    }

    /**
     * The IDs are used directly as SKU GUIDs, with no product mapping. Each SKU loses its usage
     * record and then its data in list order. A failure stops the remaining deletions, and
     * onComplete still runs on the main thread.
     */
    public void deleteSkus(
            List<String> skuGUIDs,
            final DeleteSkusCallback callback) {

        ObjectUtils.requireNonNull(skuGUIDs, "skuGUIDs can't be null");
        ObjectUtils.requireNonNull(callback, "callback can't be null");

        Single<List<String>> single = Observable.fromIterable(skuGUIDs)
                .subscribeOn(Schedulers.io())
                .map(skuGuid -> {
                    // Usage is removed first, so a SKU whose deletion fails has already lost its
                    // usage record.
                    IdUsageUtility.remove(skuGuid);
                    SkuManager.getInstance().deleteSku(skuGuid);
                    return skuGuid;
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread());

        // doFinally makes onComplete fire on both success and error; an empty list completes
        // straight away.
        Disposable disposable = single.doFinally(callback::onComplete)
                .subscribe(deletedGuids -> Logger.d("SkuHandler", "[deleteSkus] completed."),
                        e -> Logger.e("SkuHandler", "[deleteSkus] failed.", e));

        disposables.add(disposable);
    }

    /**
     * Asks the server for the current metadata of the given SKUs without downloading images or
     * patterns and without touching the database. Each one is classified against the local cache
     * and reported under the caller's ID.
     */
    public void checkNeedToUpdateWithGUIDs(
            List<String> skuGUIDs,
            final CheckNeedToUpdateWithGUIDsCallback callback) {

        ObjectUtils.requireNonNull(skuGUIDs, "skuGUIDs can't be null");
        ObjectUtils.requireNonNull(callback, "callback can't be null");

        final ConcurrentHashMap<String, String> installedGUIDs = new ConcurrentHashMap<>();
        final ConcurrentHashMap<String, MakeupItemStatus> map = new ConcurrentHashMap<>();

        Disposable disposable = toProductIdPairs(skuGUIDs)
                .subscribeOn(Schedulers.io())
                .map(pair -> {
                    // Records the reverse link from SKU GUID to caller ID. If two IDs map to the
                    // same GUID, the later one wins.
                    installedGUIDs.put(pair.second, pair.first);
                    return pair.second;
                })
                .toList()
                .flatMap(guids -> SkuManager.getInstance().querySkus(guids,
                        new SkuSyncRequest.Builder().priority(NetworkTaskManager.TaskPriority.NORMAL)
                                .downloadImages(false).downloadPatterns(false).updateDatabase(false).build()))
                .flattenAsObservable(result -> {
                    // An unsuccessful query is treated as no results, so the caller gets success
                    // with an empty map instead of a failure.
                    if (result.isSuccessful()) {
                        return result.getResult();
                    }
                    return Collections.<SkuMetadata>emptyList();
                })
                .map(metadata -> {
                    String id = installedGUIDs.get(metadata.getGuid());
                    switch (metadata.getStatus()) {
                        case NOT_FOUND:
                            map.put(id, MakeupItemStatus.NOT_FOUND);
                            break;
                        case NOT_SUPPORT:
                            map.put(id, MakeupItemStatus.NOT_SUPPORTED);
                            break;
                        default:
                            // Any other status compares timestamps: a cached copy with the same
                            // lastModified is UPDATED (local 100, server 100). A different time
                            // (server 120) or no cached copy gives OUTDATED.
                            SkuMetadata localMetadata = SkuLocalCache.get(metadata.getGuid());
                            if (localMetadata != null && localMetadata.getLastModified() == metadata.getLastModified()) {
                                map.put(id, MakeupItemStatus.UPDATED);
                                break;
                            }
                            map.put(id, MakeupItemStatus.OUTDATED);
                            break;
                    }
                    return id;
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ids -> {
                    Logger.d("SkuHandler", "[checkNeedToUpdateWithGUIDs] succeed.");
                    // The shared map is delivered, not the emitted ID list.
                    callback.onSuccess(map);
                }, e -> {
                    Logger.e("SkuHandler", "[checkNeedToUpdateWithGUIDs] failed", e);
                    callback.onFailure(ErrorCodes.toErrorCode(e));
                });

        disposables.add(disposable);
    }

    /**
     * Waits until SkuManager is ready, keeps only SKUs already downloaded and builds SkuInfos from
     * local metadata. A SKU that fails to build is skipped, and the callback always gets a list,
     * possibly empty.
     */
    public void getSkuInfosWithGUIDs(
            List<String> skuGUIDs,
            final GetSkuInfosWithGUIDsCallback callback) {

        ObjectUtils.requireNonNull(skuGUIDs, "skuGUIDs can't be null");
        ObjectUtils.requireNonNull(callback, "callback can't be null");

        final boolean useProductMapping = ProductMappingUtility.isEnabled();

        Disposable disposable = SkuManager.getInstance().waitForReady()
                .andThen(toProductIdPairs(skuGUIDs))
                .subscribeOn(Schedulers.io())
                .filter(pair -> SkuManager.getInstance().isSkuDownloaded(pair.second))
                .map(pair -> {
                    // Errors are caught per SKU, so one bad entry becomes absent and the others
                    // continue.
                    try {
                        SkuMetadata metadata = SkuManager.getInstance().getSkuMetadata(pair.second);
                        return Optional.of(createSkuInfo(SkuTypeConverter.toBeautyMode(metadata.getType()), pair.first,
                                metadata, useProductMapping));
                    } catch (Throwable e) {
                        Logger.e("SkuHandler", "getSkuInfosWithGUIDs failed. GUID=" + pair.first, e);
                        return Optional.<SkuInfo>absent();
                    }
                })
                .onErrorReturn(e -> {
                    // An upstream error ends the stream. It becomes one absent value, so SkuInfos
                    // already emitted are still delivered.
                    Logger.e("SkuHandler", "getSkuInfosWithGUIDs failed", e);
                    return Optional.<SkuInfo>absent();
                })
                .filter(Optional::isPresent)
                .map(Optional::get)
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(skuInfoList -> {
                    Logger.d("SkuHandler", "[getSkuInfosWithGUIDs] succeed.");
                    callback.onComplete(skuInfoList);
                }, e -> {
                    Logger.e("SkuHandler", "[getSkuInfosWithGUIDs] failed.", e);
                    // Even a failure reports through onComplete, with an empty list.
                    callback.onComplete(Collections.emptyList());
                });

        disposables.add(disposable);
    }

    /**
     * Returns OK when getListByEffect has never recorded a status for this effect and type.
     */
    public ListStatus getListStatusByEffect(MakeupEffect effect, Type type) {
        Map<Type, ListStatus> map = statusByEffect.get(effect);
        if (map != null) {
            ListStatus listStatus = map.get(type);
            if (listStatus != null) {
                return listStatus;
            }
        }
        return ListStatus.OK;
    }

    /**
     * Called from getListByEffect on the main thread. It overwrites the previous status for the
     * pair, creating the inner map the first time an effect is seen.
     */
    final void setListStatus(
            MakeupEffect effect,
            Type type,
            ListStatus status) {

        Map<Type, ListStatus> statusByType = statusByEffect.get(effect);
        if (statusByType != null) {
            statusByType.put(type, status);
        } else {
            statusByType = Collections.synchronizedMap(new EnumMap<Type, ListStatus>(Type.class));
            statusByType.put(type, status);
            statusByEffect.put(effect, statusByType);
        }
    }

    public void getSubItemList(
            final SkuItemInfo skuItemInfo,
            final GetSubItemListCallback callback) {

        ObjectUtils.requireNonNull(skuItemInfo, "skuItemInfo can't be null");
        ObjectUtils.requireNonNull(callback, "callback can't be null");

        // Builds the sub-item list on an io thread and wraps it unmodifiable before handing it to
        // the caller.
        Disposable disposable = Single.fromCallable(
                        () -> Collections.unmodifiableList(SubItemInfo.getSubItems(skuItemInfo.skuInfo, skuItemInfo.item)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subItemInfoList -> {
                    Logger.d("SkuHandler", "get sub item list succeed.");
                    callback.onSuccess(subItemInfoList);
                }, e -> {
                    Logger.e("SkuHandler", "get sub item list failed.", e);
                    callback.onFailure(ErrorCodes.toErrorCode(e));
                });

        disposables.add(disposable);
    }

    /**
     * Clears SKU usage and all local SKU data. The callback fires on the main thread when clearing
     * ends, whether it succeeded or not.
     */
    public void clearAll(final ClearCallback callback) {
        ObjectUtils.requireNonNull(callback, "clearCallback can't be null");
        Disposable disposable = clearSkuUsage()
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(callback::onCleared)
                .subscribe(() -> Logger.d("SkuHandler", "clearAll ended."),
                        e -> Logger.w("SkuHandler", "clearAll failed.", e));
        disposables.add(disposable);
    }

    /**
     * Does nothing until subscribed. A failure while clearing usage records is ignored, so the
     * snapshot, stored SKUs and cache are still cleared after it.
     */
    static Completable clearSkuUsage() {
        IdUsageDatabase.Type type = IdUsageDatabase.Type.SKU;
        return IdUsageUtility.clear(type)
                .onErrorResumeNext(e -> Completable.complete())
                .andThen(Completable.fromAction(() -> {
                    clearStatusPreferences();
                    SkuManager.removeAll();
                    SkuManager.getInstance().clearCache();
                }));
    }

    /**
     * Disposing the composite stops every task and runs every registered cancel action. By RxJava
     * rules, anything added to a disposed CompositeDisposable is disposed at once, so tasks
     * started after release end immediately.
     */
    Completable releaseAll() {
        return Completable.fromAction(() -> {
            disposables.dispose();
            SkuManager.getInstance().clearCache();
        });
    }

    /**
     * Registers the cancel with the handler MakeupLib returns. With no handler, the task is
     * canceled before it can start.
     */
    static void cancelOnReleased(Cancelable cancelable) {
        SkuHandler skuHandler = MakeupLib.getSkuHandler();
        if (skuHandler != null) {
            Logger.d("SkuHandler", "[cancelOnReleased] add to taskDisposables");
            skuHandler.disposables.add(Disposables.fromAction(cancelable::cancel));
        } else {
            Logger.d("SkuHandler", "[cancelOnReleased] cancel directly");
            cancelable.cancel();
        }
    }

    /**
     * Clears the whole preferences store, not just the snapshot key.
     */
    static void clearStatusPreferences() {
        StatusPreferences.preferences.clear();
    }

    /**
     * Emits (caller ID, SKU GUID) pairs in input order. With mapping on, the IDs are mapped in one
     * batch on an io thread and unmapped IDs are logged and dropped. With mapping off, each ID is
     * paired with itself. Repeated input IDs give repeated pairs.
     */
    private static Observable<Pair<String, String>> toProductIdPairs(List<String> skuGUIDs) {
        if (ProductMappingUtility.isEnabled()) {
            return Single.fromCallable(() -> ProductMappingUtility.mapProductIds(skuGUIDs))
                    .subscribeOn(Schedulers.io())
                    .toObservable()
                    .flatMap(skuGuidById -> Observable.fromIterable(skuGUIDs)
                            .filter(productId -> {
                                if (skuGuidById.containsKey(productId)) {
                                    return true;
                                }
                                Logger.i("SkuHandler", "map to skuGuid failed, productId=" + productId);
                                return false;
                            })
                            .map(productId -> new Pair<>(productId, skuGuidById.get(productId))));
        } else {
            return Observable.fromIterable(skuGUIDs)
                    .map(skuGuid -> new Pair<>(skuGuid, skuGuid));
        }
    }

    /**
     * Keeps the JSON text of the last fully synced server SKU list under a single key; getStatus
     * returns an empty string when none is stored.
     */
    private static final class StatusPreferences {
        private static final PreferencesStore preferences = new PreferencesStore(DatabaseSharedPreferences.get("SKU_HANDLER_STATUS_PREFERENCES"));

        private static String getStatus() {
            return preferences.getString("KEY_SKU_STATUS", "");
        }

        private static void setStatus(String status) {
            preferences.putString("KEY_SKU_STATUS", status);
        }
    }
}
