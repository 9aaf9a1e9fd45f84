/*
 * Exposes the library's SKU, product and SKU set operations as callback methods. Each method
 * builds an RxJava chain that does database and network work on the io or download schedulers and
 * delivers results on the Android main thread. The sync path asks the server for each feature
 * type's SKU tree, sending the message digest stored from the last sync. It then marks SKUs that
 * have vanished as deleted, downloads metadata and components in batches of 30, then downloads
 * missing images, and saves the new digests only after every stage has completed. The download and
 * query paths turn caller GUIDs into SKU GUIDs through optional product mapping, then build
 * ProductInfo, SkuInfo and SkuSetInfo objects and keep only the items listed by the product mask.
 * Every subscription goes into one CompositeDisposable, so dispose stops in-flight work; the two
 * sync entry points share lastCancelable, so starting a sync cancels the one before it.
 */
package com.renvivel.perfectlib;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.PfCommon;
import com.renvivel.common.concurrent.ThreadChecks;
import com.renvivel.common.guava.CallbackUtils;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.utility.DatabaseSharedPreferences;
import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.PreferencesStore;
import com.renvivel.common.utility.SetUtility;
import com.renvivel.perfectlib.exceptions.ContentIssueException;
import com.renvivel.perfectlib.exceptions.ProductMappingFailedException;
import com.renvivel.perfectlib.exceptions.SkuNotFoundException;
import com.renvivel.perfectlib.exceptions.SkuSetNotFoundException;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.internal.ErrorRetriever;
import com.renvivel.perfectlib.internal.CanceledException;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.clflurry.ApiUsageEvent;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.database.mcsdk.ProductMappingDatabase;
import com.renvivel.perfectlib.ymk.database.ymk.downloadimage.DownloadImageDao;
import com.renvivel.perfectlib.ymk.database.ymk.idusage.IdUsageDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.mask.MaskDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.product.ProductDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuDao2;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuItemRecord;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord;
import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSetDao;
import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSetSupportedPatternDao;
import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSetItemDao;
import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSet;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.DownloadImageHelper;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetsResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.SkuTreeResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.sku.SkuManager;
import com.renvivel.perfectlib.ymk.kernelctrl.sku.SkuResult;
import com.renvivel.perfectlib.ymk.model.MakeupType;
import com.renvivel.perfectlib.ymk.model.YmkModel;
import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.perfectlib.ymk.template.PanelDataCenter;
import com.renvivel.perfectlib.ymk.template.Template2;
import com.renvivel.perfectlib.ymk.unit.sku.SkuSetUnit;
import com.renvivel.perfectlib.ymk.utility.SettingHelper;
import com.renvivel.perfectlib.ymk.utility.networkcache.RequestFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import com.renvivel.perfectlib.ymk.template.TemplateUtils;

@Keep
@KeepPublicClassMembers
public final class SkuHandler {

    private static final String TAG = "SkuHandler";

    /**
     * Used only by downloadSkuSets, which calls onComplete from doFinally, so it also fires after
     * an upstream error, carrying whatever valid and invalid entries were gathered up to then.
     */
    @Keep
    @KeepPublicClassMembers
    public interface DownloadSkuSetsCallback {
        /**
         * Will call when SKU sets are finished downloading.
         * <p>
         * Will be called in UI thread.
         *
         * @param downloaded SKU sets downloaded successfully.
         * @param unavailable SKU sets which can't be downloaded successfully, with the failure cause.
         */
        void onComplete(Map<String, SkuSetInfo> downloaded, Map<String, Throwable> unavailable);

        /**
         * Will call to report complete percentage of the download. Will be called many times.
         * <p>
         * Will be called in UI thread.
         *
         * @param progressPercentage Percentage (inclusive of 0.0 and 1.0) of complete progress.
         */
        void progress(double progressPercentage);
    }

    /**
     * Used by downloadProducts; progress is finished entries over the count of distinct requested
     * GUIDs, so duplicate GUIDs in the request do not inflate the denominator.
     */
    @Keep
    @KeepPublicClassMembers
    public interface DownloadSkusCallback {
        /**
         * Will call when products are finished downloading.
         * <p>
         * Will be called in UI thread.
         *
         * @param downloaded Products downloaded successfully.
         * @param unavailable Products which can't be downloaded successfully, with the failure cause.
         */
        void onComplete(Map<String, ProductInfo> downloaded, Map<String, Throwable> unavailable);

        /**
         * Will call to report complete percentage of the download. Will be called many times.
         * <p>
         * Will be called in UI thread.
         *
         * @param progressPercentage Percentage (inclusive of 0.0 and 1.0) of complete progress.
         */
        void progress(double progressPercentage);
    }

    /**
     * Shared by checkNeedToUpdateWithGuids, whose map keys are the caller's product GUIDs, and by
     * checkNeedToUpdateWithSkuSetGuids, whose keys are SKU set GUIDs; GUIDs that cannot be
     * resolved may be absent from the map.
     */
    @Keep
    @KeepPublicClassMembers
    public interface CheckNeedToUpdateWithGuidsCallback {
        /**
         * Will be called when the check succeeds.
         * <p>
         * Will be called in UI thread.
         *
         * @param sourceGuidsUpdateMap Map of GUID associated with its corresponding update status.
         */
        void onSuccess(Map<String, MakeupItemStatus> sourceGuidsUpdateMap);

        /** Will be called to pass failure cause of the check. */
        void onFailure(Throwable error);
    }

    /**
     * Used by checkNeedToUpdate and checkNeedToUpdateByEffect; both pass a failure through
     * ErrorRetriever.wrapNetworkError before onFailure.
     */
    @Keep
    @KeepPublicClassMembers
    public interface CheckNeedToUpdateCallback {
        /** Will be called if succeeds to check whether the SKU data need to be updated. */
        void onSuccess(boolean needToUpdate);

        /** Will be called to pass failure cause if it fails to check update status. */
        void onFailure(Throwable error);
    }

    /**
     * Used by getSkuSetListByEffect; a set is left out of the list when it resolves to no items.
     */
    @Keep
    @KeepPublicClassMembers
    public interface GetSkuSetListCallback {
        /**
         * Will be called to pass a list of SkuSetInfo of an effect.
         * <p>
         * Will be called in UI thread.
         *
         * @param skuSetInfos List of SkuSetInfo.
         */
        void onSuccess(List<SkuSetInfo> skuSetInfos);

        /** Will be called to pass failure cause if {@link #getSkuSetListByEffect(MakeupEffect, GetSkuSetListCallback)} fails to get SkuSetInfo list. */
        void onFailure(Throwable error);
    }

    /**
     * Used by getListByEffect; after onSuccess the effect's mapping status can be read through
     * getListStatusByEffect.
     */
    @Keep
    @KeepPublicClassMembers
    public interface GetListCallback {
        /** Will be called to pass a list of ProductInfo of an effect.
         * <p>
         * Will be called in UI thread.
         *
         * @param productInfos List of ProductInfo.
         */
        void onSuccess(List<ProductInfo> productInfos);

        /**
         * Will be called to pass failure cause if {@link #getListByEffect(MakeupEffect, GetListCallback)} fails to get ProductInfo list.
         * <p> Will be called in UI thread.
         *
         * @param error Failure cause.
         */
        void onFailure(Throwable error);
    }

    /**
     * syncServer wraps errors through ErrorRetriever and calls neither onSuccess nor onFailure
     * when it is canceled, while syncServerByEffect passes every error unwrapped; progress rises
     * through a SKU phase and then an image phase.
     */
    @Keep
    @KeepPublicClassMembers
    public interface SyncServerCallback {
        /**
         * Will be called to pass failure cause if {@link #syncServer(SyncServerCallback)} or
         * syncServerByEffect fails.
         * <p>
         * Will be called in UI thread.
         *
         * @param error Failure cause.
         */
        void onFailure(Throwable error);

        /**
         * Will be called when {@link #syncServer(SyncServerCallback)} and syncServerByEffect are complete successfully.
         * <p>
         * Will be called in UI thread.
         */
        void onSuccess();

        /**
         * This method is used to report on the progress to fetch SKU list from server.
         * <p>
         * Will be called in UI thread.
         *
         * @param progressPercentage Percentage (inclusive of 0.0 and 1.0) of complete progress.
         */
        void progress(double progressPercentage);
    }

    /**
     * Recorded per effect by getListByEffect; MAPPING_INCOMPLETE means at least one product or SKU
     * of that effect had no mapped GUID and was left out of the list.
     */
    @Keep
    @KeepPublicClassMembers
    public enum ListStatus {
        OK,
        MAPPING_INCOMPLETE
    }

    /**
     * deleteProducts calls onComplete from doFinally, so it fires even when a deletion throws part
     * way through.
     */
    @Keep
    @KeepPublicClassMembers
    public interface DeleteSkusCallback {
        /** Will be called when products are deleted completely. */
        void onComplete();
    }

    /**
     * Any failure of the whole query is reported as an empty list, not as an error.
     */
    @Keep
    @KeepPublicClassMembers
    public interface GetProductInfosWithGuidsCallback {
        /**
         * Will be called to pass a list of ProductInfo of corresponding product GUID list.
         * <p>
         * Will be called in UI thread.
         *
         * @param productInfos List of ProductInfo. Some {@code ProductInfo} may be missing due to errors including product not existed.
         */
        void onComplete(List<ProductInfo> productInfos);
    }

    /**
     * deleteSkuSets calls onComplete from doFinally, so it also fires after a failed transaction.
     */
    @Keep
    @KeepPublicClassMembers
    public interface DeleteSkuSetsCallback {
        /** Will be called when SKU sets are deleted completely. */
        void onComplete();
    }

    /**
     * An error anywhere in getSkuInfosWithGuids, including a SKU item whose parent product could
     * not be built, yields an empty list.
     */
    @Keep
    @KeepPublicClassMembers
    public interface GetSkuInfosWithGuidsCallback {
        /**
         * Will be called to pass a list of SkuInfo of corresponding SKU GUID list.
         * <p> Will be called in UI thread.
         *
         * @param skuInfos List of SkuInfo. Some {@code SkuInfo} may be missing due to errors including SKU not existed.
         */
        void onComplete(List<SkuInfo> skuInfos);
    }

    /**
     * Sets that are not stored or that resolve to no items are omitted; an error yields an empty
     * list.
     */
    @Keep
    @KeepPublicClassMembers
    public interface GetSkuSetInfosWithGuidsCallback {
        /**
         * Will be called to pass a list of SkuSetInfo of corresponding SKU set GUID list.
         * <p> Will be called in UI thread.
         *
         * @param skuSetInfos List of SkuSetInfo. Some {@code SkuSetInfo} may be missing due to errors including SKU set not existed.
         */
        void onComplete(List<SkuSetInfo> skuSetInfos);
    }

    /**
     * clearAll calls onCleared from doFinally, so it also fires when clearing failed; the failure
     * is only logged.
     */
    @FunctionalInterface
    @Keep
    @KeepPublicClassMembers
    public interface ClearCallback {
        /**
         * Will be called when SKU related data is cleared (SKU, SKU set, and product).
         * <p> Will be called in UI thread.
         */
        void onCleared();
    }

    /**
     * Holds every subscription started by the public methods plus the cancel actions registered by
     * cancelOnRelease; once it is disposed, RxJava disposes anything added to it afterwards at
     * once.
     */
    final io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Cancelable of the sync now running through syncServer or startEffectSync. Each sync clears
     * it with compareAndSet on complete, error or dispose, so a finishing sync cannot wipe a newer
     * sync's entry.
     */
    final AtomicReference<Cancelable> lastCancelable = new AtomicReference<>();
    /**
     * Written on the main thread when getListByEffect succeeds and read by getListStatusByEffect;
     * the map is synchronized because callers may read from any thread, and an effect with no
     * entry reads as OK.
     */
    final Map<MakeupEffect, ListStatus> listStatusMap = Collections.synchronizedMap(new EnumMap<>(MakeupEffect.class));
    /**
     * Decides whether image files are downloaded after a sync (they are not for URL) and how the
     * progress bar is split; it is also handed to every ProductInfo and SkuDataForProtocol built
     * here.
     */
    final Configuration.ImageSource imageSource;

    SkuHandler(Configuration.ImageSource imageSource) {
        this.imageSource = imageSource;
    }

    /**
     * Check whether the SKU data are different from the data downloaded in previous.
     *
     * @param callback Receive the update info.
     */
    public void checkNeedToUpdate(CheckNeedToUpdateCallback callback) {

        ObjectUtils.requireNonNull(callback, "callback can't be null");
        ApiUsageEvent.SkuHandlerUsage.checkNeedToUpdate();

        Logger.debug(TAG, "[checkNeedToUpdate] start");

        // Runs three checks in order and stops at the first true: a changed SKU language, any
        // feature type's SKU tree differing from its stored digest, any changed SKU set, and
        // finally the product mask.
        final io.reactivex.disposables.Disposable newTask = io.reactivex.Single.defer(() -> {
                    ThreadChecks.assertWorkerThread();
                    Logger.debug(TAG, "[checkNeedToUpdate] checking language");
                    // A language change alone answers true, because prepareSyncTask clears all
                    // stored SKU data when the language differs, so a sync is needed anyway.
                    if (SettingHelper.isSkuLanguageChanged()) {
                        Logger.debug(TAG, "[checkNeedToUpdate] language changed");
                        return io.reactivex.Single.just(Boolean.TRUE);
                    }
                    Logger.debug(TAG, "[checkNeedToUpdate] language no change");
                    // Covers every feature type known to SkuManager in one concurrent pass; see
                    // checkAnyNeedToUpdate.
                    return checkAnyNeedToUpdate(SkuManager.getFeatureTypeNames());
                })
                .flatMap(needToUpdate -> {
                    if (needToUpdate) {
                        return io.reactivex.Single.just(true);
                    }
                    // Takes the server's SKU set ids and queries them in batches, considering only
                    // sets whose makeup version v has 0 < v <= 2.0 (1.5 passes, 0.0 and 2.5 do
                    // not); take(1) stops at the first changed set, so the result is true as soon
                    // as one is found.
                    return SkuSetUnit.getSkuSetIdListFromServer()
                            .flatMapObservable(SkuSetUnit::querySkuSetsInBatches)
                            .flatMapIterable(SkuSetsResponse::getPayloads)
                            .filter(skuSet -> !(skuSet.getMakeupVersionNumber() > 2.0F) && Float.compare(skuSet.getMakeupVersionNumber(), 0.0F) > 0)
                            .filter(skuSet -> {
                                // A set counts as changed when it is not stored locally, when the
                                // server's lastModified is newer than the stored one, or when any
                                // of its SKU GUIDs is missing from the SKU table; for example,
                                // stored 100 against server 120 counts as changed, while 120
                                // against 120 passes to the GUID check.
                                final com.google.common.base.Optional<SkuSet> skuSetRecord = PanelDataCenter.SkuSetHelper.findSkuSet(skuSet.skuSetId);
                                if (skuSetRecord.isPresent() && skuSet.lastModified <= skuSetRecord.get().getLastModified()) {
                                    final List<String> skuGuids = com.google.common.collect.Lists.transform(skuSet.getItems(),
                                            item -> ObjectUtils.requireNonNull(item).skuGuid);
                                    return !SkuDao.containsAll(YmkDatabase.getReadableDatabase2(), skuGuids);
                                }
                                return true;
                            })
                            .take(1L)
                            .toList()
                            .map(skuSets -> !skuSets.isEmpty())
                            .doOnSuccess(skuSetNeedToUpdate -> Logger.debug(TAG, "[checkNeedToUpdate] SKU set needToUpdate=" + skuSetNeedToUpdate));
                })
                .flatMap(needToUpdate -> {
                    if (needToUpdate) {
                        return io.reactivex.Single.just(true);
                    }
                    // The mask check runs only when neither the SKUs nor the SKU sets reported a
                    // change.
                    return ProductMaskHelper.checkNeedToUpdate()
                            .doOnSuccess(maskNeedToUpdate -> Logger.debug(TAG, "[checkNeedToUpdate] product mask needToUpdate=" + maskNeedToUpdate));
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(needToUpdate -> {
                    Logger.debug(TAG, "[checkNeedToUpdate] succeed. needUpdate=" + needToUpdate);
                    callback.onSuccess(needToUpdate);
                }, throwable -> {
                    Logger.error(TAG, "[checkNeedToUpdate] failed.", throwable);
                    // The UI receives the wrapped error; the raw throwable goes only to the log.
                    callback.onFailure(ErrorRetriever.wrapNetworkError(throwable));
                });
        // Registering the task lets dispose() stop it while a request is still pending.
        compositeDisposable.add(newTask);
    }

    /**
     * Sends one lookup per feature type with the digest stored from the last sync; flatMapSingle
     * lets the requests run concurrently, and contains(true) emits true on the first type that
     * changed and false when none did or the input is empty.
     */
    private static io.reactivex.Single<Boolean> checkAnyNeedToUpdate(final Iterable<String> skuTypes) {
        return io.reactivex.Observable.fromIterable(skuTypes)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMapSingle(featureType -> {
                    // The digest comes from MessageDigestStore, which syncServerByProtocol updates
                    // only after a whole sync succeeds.
                    final String messageDigest = MessageDigestStore.getMessageDigest(featureType);
                    Logger.debug(TAG, "[checkSkuTreeNeedToUpdate] featureType=" + featureType + ", messageDigest=" + messageDigest);
                    return new RequestFactory.SkuLookupRequest(featureType, messageDigest).createObservable()
                            .map(response -> {
                                final int responseCode = response.getResponseCode();
                                Logger.debug(TAG, "[checkSkuTreeNeedToUpdate] featureType=" + featureType + ", responseCode=" + responseCode);
                                // HTTP 304 Not Modified means the tree matches the sent digest;
                                // any other code, success or not, counts as needing an update.
                                return responseCode != 304;
                            })
                            .doOnSuccess(needToUpdate -> Logger.debug(TAG, "[checkSkuTreeNeedToUpdate] " + featureType + " needToUpdate=" + needToUpdate));
                })
                .contains(true)
                .doOnSuccess(needToUpdate -> Logger.debug(TAG, "[checkSkuTreeNeedToUpdate] SKUs needToUpdate=" + needToUpdate));
    }

    /**
     * Check whether the specific effect's SKU data are different from the data downloaded in previous.
     *
     * @param effect Check the specified effect.
     * @param callback Receive the update info.
     */
    public void checkNeedToUpdateByEffect(MakeupEffect effect, CheckNeedToUpdateCallback callback) {

        ObjectUtils.requireNonNull(effect, "effect can't be null");
        ObjectUtils.requireNonNull(callback, "callback can't be null");
        ApiUsageEvent.SkuHandlerUsage.checkNeedToUpdateByEffect();

        Logger.debug(TAG, "[checkNeedToUpdateByEffect] start");

        // Only the effect's feature type is checked; unlike checkNeedToUpdate, this skips the
        // language test and the SKU set test.
        final String featureType = effect.makeupType.getFeatureType().toString();
        final io.reactivex.disposables.Disposable checkTask = io.reactivex.Single.defer(() -> {
                    Logger.debug(TAG, "[checkNeedToUpdateByEffect] query status. effect=" + effect);
                    return checkAnyNeedToUpdate(Collections.singleton(featureType));
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(needToUpdate -> {
                    if (needToUpdate) {
                        return io.reactivex.Single.just(true);
                    }
                    final String skuType = effect.makeupType.getFeatureType().toString();
                    // The mask check is limited to the same feature type and runs only when the
                    // SKU tree was unchanged.
                    return ProductMaskHelper.checkNeedToUpdate(Collections.singletonList(skuType))
                            .doOnSuccess(maskNeedToUpdate -> Logger.debug(TAG, "[checkNeedToUpdateByEffect] product mask (" + skuType + ") needToUpdate=" + maskNeedToUpdate));
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(needToUpdate -> {
                    Logger.debug(TAG, "[checkNeedToUpdateByEffect] succeed. needUpdate=" + needToUpdate);
                    callback.onSuccess(needToUpdate);
                }, throwable -> {
                    Logger.error(TAG, "[checkNeedToUpdateByEffect] failed.", throwable);
                    callback.onFailure(ErrorRetriever.wrapNetworkError(throwable));
                });

        compositeDisposable.add(checkTask);
    }

    /**
     * Synchronize complete SKU database from server.
     *
     * @return A Cancelable object. Call {@link Cancelable#cancel()} to cancel synchronization.
     */
    public Cancelable syncServer(SyncServerCallback callback) {

        ObjectUtils.requireNonNull(callback, "callback can't be null");
        ApiUsageEvent.SkuHandlerUsage.syncServer();

        Logger.debug(TAG, "[syncServer] start");

        // One cancelable is shared by every stage below; each stage calls throwIfCanceled, so
        // cancel() makes the chain fail with CanceledException.
        final DownloadTaskCancelable cancelable = new DownloadTaskCancelable("syncServer");

        // Registers cancel() with the handler's CompositeDisposable, so dispose() also stops
        // downloads that are running outside RxJava.
        cancelOnRelease(cancelable);
        // Swaps this cancelable into lastCancelable and cancels the previous sync, whether
        // syncServer or syncServerByEffect started it.
        cancelLastTask(cancelable);
        cancelOnRelease(cancelable);

        // The stages run strictly in order: SKUs for all feature types, then the SKU set list,
        // then the product masks; each one starts only after the previous one completes, and every
        // way of ending clears lastCancelable only if it still holds this sync's cancelable.
        final io.reactivex.disposables.Disposable newTask =
                syncSkuTypes(SkuManager.getFeatureTypeNames(), cancelable, callback)
                        .andThen(SkuSetUnit.querySkuSetListAndInsertToDB())
                        .andThen(ProductMaskHelper.syncServer())
                        .doOnComplete(() -> lastCancelable.compareAndSet(cancelable, null))
                        .doOnError(throwable -> lastCancelable.compareAndSet(cancelable, null))
                        .doOnDispose(() -> lastCancelable.compareAndSet(cancelable, null))
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(() -> {
                            Logger.debug(TAG, "[syncServer] succeed");
                            callback.onSuccess();
                        }, throwable -> {
                            // A canceled sync ends silently, with neither onSuccess nor onFailure,
                            // so callers must not wait for a callback after calling cancel().
                            if (throwable instanceof CanceledException) {
                                Logger.info(TAG, "[syncServer] canceled.", throwable);
                            } else {
                                Logger.error(TAG, "[syncServer] failed.", throwable);
                                callback.onFailure(ErrorRetriever.wrapNetworkError(throwable));
                            }
                        });
        compositeDisposable.add(newTask);

        return cancelable;
    }

    /**
     * Validates its arguments and logs the start and end of syncServerByProtocol, which does the
     * actual work.
     */
    private io.reactivex.Completable syncSkuTypes(
            List<String> skuTypes,
            DownloadTaskCancelable cancelable,
            SyncServerCallback progressCallback) {

        ObjectUtils.requireNonNull(cancelable, "cancelable can't be null");
        ObjectUtils.requireNonNull(progressCallback, "progressCallback can't be null");
        Logger.debug(TAG, "[syncServerInternal] start. skuTypes=" + skuTypes);

        return syncServerByProtocol(skuTypes, cancelable, progressCallback).doOnTerminate(() -> Logger.debug(TAG, "[syncServerInternal] end"));
    }

    /**
     * Runs on io and fails at once if the cancelable is already canceled;
     * saveLocaleAndCountryForSku is reached only through doOnComplete, so a failed clear leaves
     * the language marked as changed and the next sync retries the clear.
     */
    static io.reactivex.Completable prepareSyncTask(DownloadTaskCancelable cancelable) {
        return io.reactivex.Completable.defer(() -> {
                    cancelable.throwIfCanceled();
                    // A language change clears every SKU, SKU set and product before the sync,
                    // because the stored data belongs to the previous language.
                    // SettingHelper.saveLocaleAndCountryForSku then records the current language, so the
                    // next sync does not clear again.
                    if (SettingHelper.isSkuLanguageChanged()) {
                        return createClearAllTask();
                    }
                    return io.reactivex.Completable.complete();
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnComplete(SettingHelper::saveLocaleAndCountryForSku);
    }

    /**
     * Runs the sync for the given feature types in phases: prepare, collect the SKU trees one type
     * at a time, download batches of 30 SKUs one after another, download missing images, and
     * finally save the digests. With ImageSource.URL the SKU phase fills 255/256 of the progress
     * bar (about 0.996) and there is no image phase; otherwise the SKU phase fills 0.95 and images
     * fill the last 0.05.
     */
    private io.reactivex.Completable syncServerByProtocol(List<String> skuTypes,
                                                                         DownloadTaskCancelable cancelable,
                                                                         SyncServerCallback progressCallback) {

        Logger.debug(TAG, "[syncServerByProtocol] start");

        // feedProductCount is the total number of SKUs across all types, set once all trees are
        // collected; feedCompleteCount counts the SKUs whose batch has finished and is saved. Both
        // feed the progress formulas.
        final AtomicInteger feedProductCount = new AtomicInteger();
        final AtomicInteger feedCompleteCount = new AtomicInteger();
        // New digests gathered per type; they are saved only once everything completes, so a
        // failed or canceled sync keeps the old digests and the next lookup will not get a 304 for
        // the types that changed.
        final Map<String, String> allMessageDigest = new ConcurrentHashMap<>();

        // Share of the progress taken by the SKU download; the rest is for the images.
        final double syncProgressWeight = imageSource == Configuration.ImageSource.URL ? (255.0 / 256.0) : .95;

        // The clear on a language change must finish before any tree is requested, or the new data
        // would be deleted along with the old.
        return prepareSyncTask(cancelable)
                .andThen(io.reactivex.Single.defer(() -> {
                    cancelable.throwIfCanceled();
                    // concatMap requests the types one at a time in list order, so the marking of
                    // deleted SKUs for one type never overlaps another type's request.
                    return io.reactivex.Observable.fromIterable(skuTypes)
                            .concatMap(skuType -> {
                                final String messageDigest = MessageDigestStore.getMessageDigest(skuType);
                                Logger.debug(TAG, "[syncServerByProtocol] type=" + skuType + ", messageDigest=" + messageDigest);
                                return new RequestFactory.SkuLookupRequest(skuType, messageDigest).createObservable()
                                        .map(response -> {
                                            cancelable.throwIfCanceled();
                                            // For an unchanged type the list is empty and no new
                                            // digest is recorded, so the stored digest for that
                                            // type stays as it was.
                                            if (response.getResponseCode() == 304) {
                                                Logger.debug(TAG, "[syncServerByProtocol] Get sku tree returned with HTTP status code 304. type=" + skuType);
                                                return Collections.<SkuTreeResponse.SkuTreeEntry>emptyList();
                                            }
                                            Logger.debug(TAG, "[syncServerByProtocol] Get sku tree returned with response. type=" + skuType
                                                    + ", responseCode=" + response.getResponseCode());
                                            // A non-304 reply must carry a SkuTreeResponse; a
                                            // missing result fails the whole sync.
                                            final SkuTreeResponse skuTree = (SkuTreeResponse) ObjectUtils.requireNonNull(response.getResult());
                                            final List<SkuTreeResponse.SkuTreeEntry> skus = skuTree.getSkus();
                                            Logger.debug(TAG, "[syncServerByProtocol] Get sku tree returned skus.size()=" + skus.size());
                                            allMessageDigest.put(skuType, skuTree.getMessageDigest());
                                            // Every locally listed SKU of this type that the
                                            // server tree no longer holds is marked deleted; for
                                            // example, a local {A, B, C} against a server {A, C}
                                            // marks B.
                                            final com.google.common.collect.ImmutableSet<String> skuGuids =
                                                    com.google.common.collect.FluentIterable.from(skus)
                                                            .transform(sku -> ObjectUtils.requireNonNull(sku).getSkuGuid()).toSet();
                                            final com.google.common.collect.ImmutableList<String> removedSkuGuids =
                                                    com.google.common.collect.FluentIterable.from(SkuDao.findGuidsByFeatureType(YmkDatabase.getReadableDatabase2(), skuType, false))
                                                            .filter(skuGuid -> !skuGuids.contains(skuGuid)).toList();
                                            SkuDao.markAsDeleted(YmkDatabase.getWritableDatabase2(), removedSkuGuids);
                                            return skus;
                                        })
                                        .toObservable();
                            })
                            .concatMapIterable(io.reactivex.internal.functions.Functions.identity())
                            .toList()
                            .doOnSuccess(allSkus -> {
                                // The total is fixed before any batch starts, so every later
                                // progress value divides by the same count; with no SKUs at all,
                                // no batch runs and nothing divides by zero.
                                feedProductCount.set(allSkus.size());
                                PfCommon.post(() -> progressCallback.progress(0.0));
                            });
                }))
                .flattenAsObservable(io.reactivex.internal.functions.Functions.identity())
                .buffer(30)
                .concatMap(skus -> {
                    // Batches of up to 30 SKUs are processed one after another (concatMap), so
                    // each batch's database save finishes before the next batch's metadata
                    // request.
                    cancelable.throwIfCanceled();
                    final List<String> skuGuids = com.google.common.collect.Lists.transform(skus,
                            sku -> ObjectUtils.requireNonNull(sku).getSkuGuid());
                    Logger.debug(TAG, "[syncServerByProtocol] Start download SKUs=" + skuGuids);
                    final int size = skuGuids.size();
                    return ApplyEffectUtility.fetchSkuMetadataMap(skuGuids)
                            .map(metadataMap -> {
                                cancelable.throwIfCanceled();
                                final com.google.common.collect.ImmutableList.Builder<SkuData> metadataBuilder =
                                        com.google.common.collect.ImmutableList.builder();
                                for (String skuGuid : skuGuids) {
                                    // Every GUID from the tree must have metadata in the reply; a
                                    // missing entry throws and fails the whole sync.
                                    metadataBuilder.add(ObjectUtils.requireNonNull(metadataMap.get(skuGuid)));
                                }
                                // Only SKUs that are new or newer than the stored record are
                                // parsed; for example, stored 100 against server 120 is kept, and
                                // 120 against 120 is skipped.
                                return SkuDataForProtocol.create(com.google.common.collect.FluentIterable.from(metadataBuilder.build())
                                        .filter(metadata -> {
                                            final com.google.common.base.Optional<SkuRecord> skuRecord =
                                                    SkuDao.findByGuid(YmkDatabase.getReadableDatabase2(), ObjectUtils.requireNonNull(metadata).getSkuGuid());
                                            if (skuRecord.isPresent()) {
                                                return !(skuRecord.get().getLastModified() >= metadata.lastModified);
                                            }
                                            return true;
                                        }).toList(), imageSource);
                            })
                            .flatMap(parser -> {
                                cancelable.throwIfCanceled();
                                // componentCount is the number of component downloads the parser
                                // planned for this batch; it can be zero, in which case no
                                // progress is posted until the batch ends.
                                final int componentCount = parser.unmodifiableTasks.size();
                                final AtomicInteger downloadedComponentCount = new AtomicInteger();
                                // Components download concurrently on
                                // ApplyEffectUtility.scheduler; each callable blocks on the
                                // download's future, so a failed component fails the batch and
                                // therefore the sync.
                                return io.reactivex.Observable.fromIterable(parser.unmodifiableTasks)
                                        .flatMapSingle(component -> io.reactivex.Single.fromCallable(() -> {
                                                    cancelable.throwIfCanceled();
                                                    Logger.debug(TAG, "[syncServerByProtocol] Start download component=" + component.getGuid());
                                                    return (String) CallbackUtils.getUnchecked(component.download("", NetworkTaskManager.Priority.LOW, cancelable)
                                                            .doOnComplete(() -> Logger.debug(TAG, "[syncServerByProtocol] Download success " + component.getTypeName()
                                                                    + " component=" + component.getGuid()))
                                                            .doOnError(throwable -> Logger.error(TAG, "[syncServerByProtocol] Download failed " + component.getTypeName()
                                                                    + " component=" + component.getGuid(), throwable))
                                                            .toSingleDefault(component.getGuid())
                                                            .onErrorResumeNext(throwable -> io.reactivex.Single.error(throwable))
                                                            .toFuture());
                                                })
                                                .subscribeOn(ApplyEffectUtility.scheduler))
                                        .doOnNext(componentGuid -> {
                                            // Spreads the batch's size over its components: with
                                            // 30 SKUs, 10 components, 4 done, 60 SKUs finished
                                            // earlier and 300 in total, finished = 4*30/10 + 60 =
                                            // 72, and the posted progress is 72 * 0.95 / 300 =
                                            // 0.228.
                                            final double finished = (double) downloadedComponentCount.incrementAndGet() * size / componentCount
                                                    + feedCompleteCount.get();
                                            PfCommon.post(() -> progressCallback.progress(finished * syncProgressWeight / feedProductCount.get()));
                                        })
                                        .toList()
                                        .doOnSuccess(componentGuids -> {
                                            // The parsed SKUs are written to the database only
                                            // after every component of the batch has downloaded,
                                            // so the database never holds a SKU whose files are
                                            // missing.
                                            cancelable.throwIfCanceled();
                                            parser.saveToDatabase();
                                        });
                            })
                            .map(downloaded -> {
                                cancelable.throwIfCanceled();
                                Logger.debug(TAG, "[syncServerByProtocol] Download success SKUs=" + skuGuids);
                                // Advances the finished count by the whole batch; for example, 90
                                // of 300 SKUs gives 0.3 * 0.95 = 0.285.
                                feedCompleteCount.addAndGet(size);
                                PfCommon.post(() -> progressCallback.progress((double) feedCompleteCount.get() / feedProductCount.get() * syncProgressWeight));
                                return downloaded;
                            })
                            .toObservable()
                            .observeOn(io.reactivex.schedulers.Schedulers.io());
                })
                .toList()
                .flatMapObservable(skuLists -> {
                    // No local images are needed for the URL source; merging an empty list
                    // completes at once, so the chain goes straight on to save the digests.
                    if (imageSource == Configuration.ImageSource.URL) {
                        return io.reactivex.Observable.merge(Collections.emptyList());
                    }
                    Logger.debug(TAG, "[syncServerByProtocol] Start download the images that haven't downloaded");
                    // Picks up SKU image URLs that still have no local path, including ones left
                    // over from earlier syncs that failed.
                    final List<String> imageUrls = DownloadImageDao.INSTANCE.queryUrlsWithoutPath(YmkDatabase.getReadableDatabase2(),
                            DownloadImageDao.DownloadImageType.SKU);
                    final AtomicInteger imageCount = new AtomicInteger(imageUrls.size());
                    final AtomicInteger downloadedImageCount = new AtomicInteger();
                    Logger.debug(TAG, "[syncServerByProtocol] " + imageCount.get() + " images need to be downloaded");
                    // Images download concurrently on ApplyEffectUtility.scheduler; a failed image
                    // fails the sync, after its URL is logged.
                    return io.reactivex.Observable.fromIterable(imageUrls)
                            .map(DownloadImageHelper.DownloadTarget::new)
                            .flatMap(imageTask -> io.reactivex.Observable.fromCallable(() -> (File) CallbackUtils.getUnchecked(
                                    DownloadImageHelper.downloadImages(Collections.singleton(imageTask), NetworkTaskManager.Priority.LOW, cancelable)
                                            .doOnError(throwable -> Logger.debug(TAG, "[syncServerByProtocol] Download failed url=" + imageTask.getUrl()))
                                            .map(files -> (File) files.get(0))
                                            .doOnNext(file -> {
                                                Logger.debug(TAG, "[syncServerByProtocol] Download success url=" + imageTask.getUrl());
                                                final SQLiteDatabase database = YmkDatabase.getWritableDatabase2();
                                                // Records the file's path and size so the same URL
                                                // is not picked up by the next sync.
                                                DownloadImageDao.INSTANCE.updatePathAndSize(database, imageTask.getUrl(), file.getAbsolutePath(),
                                                        file.length());
                                                // Fills the last part of the bar; with 10 images, 4
                                                // done and a weight of 0.95, the posted value is
                                                // 0.95 + 0.4 * 0.05 = 0.97.
                                                final double imageProgress = (double) downloadedImageCount.incrementAndGet() / imageCount.get()
                                                        * (1.0 - syncProgressWeight);
                                                PfCommon.post(() -> progressCallback.progress(syncProgressWeight + imageProgress));
                                            })
                                            .toFuture()))
                                    .subscribeOn(ApplyEffectUtility.scheduler))
                            .toList()
                            .doOnSuccess(files -> Logger.debug(TAG, "[syncServerByProtocol] Download images success"))
                            .toObservable();
                })
                .ignoreElements()
                .doOnComplete(() -> {
                    // The digests are stored only here, after every SKU batch and every image has
                    // succeeded.
                    PfCommon.post(() -> progressCallback.progress(1.0));
                    MessageDigestStore.saveMessageDigests(allMessageDigest);
                    Logger.debug(TAG, "[syncServerByProtocol] message digest saved. messageDigests=" + allMessageDigest);
                });
    }

    /**
     * Synchronize an effect's SKU database from server.
     *
     * @param effect Specify the effect to sync.
     * @return A Cancelable object. Call {@link Cancelable#cancel()} to cancel synchronization.
     */
    public Cancelable syncServerByEffect(MakeupEffect effect, SyncServerCallback callback) {

        ObjectUtils.requireNonNull(callback, "callback can't be null");
        ApiUsageEvent.SkuHandlerUsage.syncServerByEffect();

        Logger.debug(TAG, "[syncServerByEffect] start");

        // startEffectSync cancels any running sync as soon as it is called, before this
        // subscription starts the new one.
        final Pair<io.reactivex.Completable, DownloadTaskCancelable> newTask = startEffectSync(effect, callback);
        final io.reactivex.disposables.Disposable disposable =
                newTask.first.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(() -> {
                            Logger.debug(TAG, "[syncServerByEffect] end");
                            callback.onSuccess();
                        }, throwable -> {
                            Logger.error(TAG, "[syncServerByEffect] failed", throwable);
                            // Here every error, cancellation included, reaches onFailure, and it
                            // is passed on without ErrorRetriever.wrapNetworkError.
                            callback.onFailure(throwable);
                        });
        compositeDisposable.add(disposable);

        // The cancelable belongs to the subscribed task; calling cancel() makes the chain fail
        // with CanceledException, which reaches onFailure.
        return newTask.second;
    }

    /**
     * Returns a Completable that has not been subscribed yet, together with its cancelable;
     * nothing downloads until it is subscribed, but the previous sync is canceled at call time.
     */
    Pair<io.reactivex.Completable, DownloadTaskCancelable> startEffectSync(MakeupEffect effect,
                                                                                          SyncServerCallback progressCallback) {
        ObjectUtils.requireNonNull(effect, "effect can't be null");
        ObjectUtils.requireNonNull(progressCallback, "progressCallback can't be null");
        Logger.debug(TAG, "[syncServerByEffectImpl] start");

        final String featureType = effect.makeupType.getFeatureType().toString();
        final DownloadTaskCancelable cancelable = new DownloadTaskCancelable("syncServerByEffectImpl");
        // cancelOnRelease ties this sync to dispose(), and cancelLastTask cancels any sync from
        // syncServer or syncServerByEffect that is still running.
        cancelOnRelease(cancelable);
        cancelLastTask(cancelable);
        cancelOnRelease(cancelable);

        // Unlike syncServer, this has no SKU set stage, and the mask sync is limited to the same
        // feature type.
        final io.reactivex.Completable result =
                syncSkuTypes(Collections.singletonList(featureType), cancelable, progressCallback)
                        .andThen(ProductMaskHelper.syncServer(Collections.singletonList(featureType)))
                        .doOnComplete(() -> {
                            Logger.debug(TAG, "[syncServerByEffectImpl] complete");
                            lastCancelable.compareAndSet(cancelable, null);
                        })
                        .doOnError(throwable -> {
                            Logger.error(TAG, "[syncServerByEffectImpl] failed", throwable);
                            lastCancelable.compareAndSet(cancelable, null);
                        })
                        .doOnDispose(() -> lastCancelable.compareAndSet(cancelable, null));

        return Pair.create(result, cancelable);
    }

    /**
     * Get an effect's product list.
     *
     * @param effect The instance of MakeupEffect.
     */
    public void getListByEffect(MakeupEffect effect, GetListCallback callback) {

        ObjectUtils.requireNonNull(effect, "effect can not be null");
        ObjectUtils.requireNonNull(callback, "callback can not be null");
        ApiUsageEvent.SkuHandlerUsage.getListByEffect();

        Logger.debug(TAG, "[getListByEffect] start, effect=" + effect);

        // The mapping flag is read once on the calling thread, so a change made while the query
        // runs does not affect this result.
        final boolean mappingEnabled = ProductMappingUtility.getEnabled();
        // Starts at OK and is raised to MAPPING_INCOMPLETE by queryEffectProducts whenever a
        // product or SKU has no mapped GUID.
        final AtomicReference<ListStatus> mappingStatus = new AtomicReference<>(ListStatus.OK);

        // Loads the SKU records of the effect's feature type and subtype on io. The mapping status
        // is stored in listStatusMap on the main thread just before onSuccess, so
        // getListStatusByEffect reflects this list once the callback runs, and a failed query
        // leaves the earlier status in place.
        final io.reactivex.disposables.Disposable newTask = io.reactivex.Single.fromCallable(() ->
                        SkuDao.findByFeatureTypeAndSubtypes(YmkDatabase.getReadableDatabase2(), effect.makeupType.getFeatureType().toString(), false, effect.subType))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(queryEffectProducts(effect, mappingEnabled, mappingStatus))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSuccess(productInfos -> listStatusMap.put(effect, mappingStatus.get()))
                .subscribe(productInfos -> {
                    Logger.debug(TAG, "[getListByEffect] succeed, effect=" + effect + " size=" + productInfos.size());
                    callback.onSuccess(productInfos);
                }, throwable -> {
                    Logger.error(TAG, "[getListByEffect] failed.", throwable);
                    callback.onFailure(throwable);
                });

        compositeDisposable.add(newTask);
    }

    /**
     * Get an effect's SKU set list.
     *
     * @param effect The instance of MakeupEffect.
     */
    public void getSkuSetListByEffect(MakeupEffect effect, GetSkuSetListCallback callback) {

        ObjectUtils.requireNonNull(effect, "effect can not be null");
        ObjectUtils.requireNonNull(callback, "callback can not be null");
        ApiUsageEvent.SkuHandlerUsage.getSkuSetListByEffect();

        Logger.debug(TAG, "[getSkuSetListByEffect] start");

        final boolean mappingEnabled = ProductMappingUtility.getEnabled();
        // Loads the SKU set ids for the effect's feature type, then their records, and builds each
        // set's item list with the mapping flag read here; sets whose item list is empty are
        // dropped.
        final io.reactivex.disposables.Disposable newTask =
                PanelDataCenter.SkuSetHelper.loadSkuSetIdsAsync(effect.makeupType.getFeatureType().toString())
                        .flatMap(PanelDataCenter.SkuSetHelper::loadSkuSetsAsync)
                        .flattenAsObservable(io.reactivex.internal.functions.Functions.identity())
                        .map(skuSetRecord -> new Pair<>(skuSetRecord, SkuSetInfo.loadItems(skuSetRecord.getSkuSetId(), mappingEnabled)))
                        .filter(pair -> !pair.second.isEmpty())
                        .map(pair -> new SkuSetInfo(pair.first, pair.second))
                        .toList()
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(skuSetInfos -> {
                            Logger.debug(TAG, "[getSkuSetListByEffect] succeed. size=" + skuSetInfos.size());
                            callback.onSuccess(skuSetInfos);
                        }, throwable -> {
                            Logger.error(TAG, "[getSkuSetListByEffect] failed.", throwable);
                            callback.onFailure(throwable);
                        });
        compositeDisposable.add(newTask);
    }

    /**
     * Turns SKU records into ProductInfo objects: drops accessory products that fail the 3D check,
     * maps GUIDs when mapping is on, keeps only SKU items listed in the product mask, and drops
     * products left with no SKUs; mappingStatus is set as a side effect.
     */
    io.reactivex.SingleTransformer<List<SkuRecord>, List<ProductInfo>> queryEffectProducts(MakeupEffect effect, boolean mappingEnabled,
                                                                                                       AtomicReference<ListStatus> mappingStatus) {
        return upstream -> upstream.map(skuRecords -> {
            final List<SkuRecord> filteredRecords = filterAccessoryProducts(effect.makeupType, skuRecords);
            // With mapping off the DEFAULT mapper is used; with it on, a mapper is built for the
            // effect's feature type.
            ProductMappingUtility.ProductMapper mapper = ProductMappingUtility.ProductMapper.DEFAULT;
            if (mappingEnabled) {
                mapper = ProductMappingUtility.createMapper(effect.makeupType.getFeatureType());
            }
            final List<ProductInfo> productInfos = new LinkedList<>();
            for (SkuRecord skuRecord : filteredRecords) {
                final String productGuid = skuRecord.getSkuGuid();
                final String mappedProductGuid = mapper.getProductId(productGuid);
                // A product without a mapped id is left out and the list is flagged as incomplete,
                // while the other products are still returned.
                if (ProductMappingUtility.isUnavailable(mappedProductGuid)) {
                    mappingStatus.set(ListStatus.MAPPING_INCOMPLETE);
                    continue;
                }
                final ProductInfo productInfo = new ProductInfo(effect, mappedProductGuid, skuRecord, imageSource);
                final List<SkuItemRecord> skuItems = SkuDao2.findBySkuGuid(YmkDatabase.getWritableDatabase2(), skuRecord.getSkuGuid());
                // Holds the item GUIDs allowed for this product; when ProductDao has no row for it
                // the set is empty and every item, and so the product, is filtered out.
                final Set<String> maskedProductGuids = getProductMaskGuids(productGuid);
                final List<SkuInfo> skuInfos = new ArrayList<>();
                for (SkuItemRecord skuItem : skuItems) {
                    final String itemGuid = skuItem.getItemGuid();
                    final String mappedSkuGuid = mapper.getShadetId(productGuid, itemGuid);
                    // An unmapped shade removes only that SKU; the product stays if other SKUs
                    // remain.
                    if (ProductMappingUtility.isUnavailable(mappedSkuGuid)) {
                        mappingStatus.set(ListStatus.MAPPING_INCOMPLETE);
                        continue;
                    }
                    // The mask check uses the unmapped item GUID, while the SkuInfo receives the
                    // mapped one.
                    if (!maskedProductGuids.contains(itemGuid)) {
                        Logger.debug(TAG, "[transformMetadataToInfo] Filter out SKU by product mask. skuGuid=" + itemGuid);
                        continue;
                    }
                    skuInfos.add(SkuInfo.create(productInfo, mappedSkuGuid, skuItem));
                }
                if (skuInfos.isEmpty()) {
                    Logger.debug(TAG, "[transformMetadataToInfo] Filter out product since it has no SKUs. productGuid=" + productGuid);
                    continue;
                }
                productInfo.addItems(skuInfos);
                productInfos.add(productInfo);
            }
            // LinkedList is used only while building; the caller receives an immutable copy.
            return com.google.common.collect.ImmutableList.copyOf(productInfos);
        });
    }

    /**
     * Returns the item GUIDs listed in the mask table for the given GUID, or an empty set when
     * ProductDao has no row for it; callers pass a product GUID and keep only the items found in
     * the result.
     */
    static Set<String> getProductMaskGuids(String skuFeatureType) {
        if (!ProductDao.findByProductGuid(YmkDatabase.getReadableDatabase2(), skuFeatureType).isPresent()) {
            return SetUtility.emptySet();
        } else {
            final List<String> maskedProductGuidList = MaskDao.findSkuGuids(YmkDatabase.getReadableDatabase2(), skuFeatureType);
            return new HashSet<>(maskedProductGuidList);
        }
    }

    /**
     * Download products from server.
     *
     * @param productGUIDs GUID of products to download.
     * @param callback Receive the event of download progress, complete and error.
     * @return A Cancelable object. Call {@link Cancelable#cancel()} to cancel download tasks that running.
     */
    public Cancelable downloadProducts(List<String> productGUIDs, DownloadSkusCallback callback) {

        ObjectUtils.requireNonNull(productGUIDs, "productGUIDs can't be null");
        ObjectUtils.requireNonNull(callback, "callback can't be null");
        ApiUsageEvent.SkuHandlerUsage.downloadProducts();

        Logger.debug(TAG, "[downloadProducts] start, size=" + productGUIDs.size());

        // An empty request starts no task and returns the no-op cancelable; onComplete is still
        // posted with two empty maps, so the caller always gets a completion.
        if (productGUIDs.isEmpty()) {
            Logger.debug(TAG, "[downloadProducts] product GUID list is empty.");
            PfCommon.post(() -> callback.onComplete(Collections.emptyMap(), Collections.emptyMap()));
            return DownloadTaskCancelable.NOP;
        }

        // Unlike the sync methods, this does not go through cancelLastTask, so several downloads
        // can run at once without canceling each other or a sync.
        final DownloadTaskCancelable cancelable = new DownloadTaskCancelable("downloadProducts");
        cancelOnRelease(cancelable);

        // downloadProductsByProtocol ends with onErrorReturn, so failures normally arrive in
        // onComplete as partial maps; the error branch here only logs and does not call the
        // callback.
        final io.reactivex.disposables.Disposable newTask = downloadProductsInternal(productGUIDs, callback, cancelable)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Logger.debug(TAG, "[downloadProducts] onSuccess");
                    callback.onComplete(result.first, result.second);
                }, throwable -> Logger.error(TAG, "[downloadProducts] failed", throwable));

        compositeDisposable.add(newTask);

        return cancelable;
    }

    /**
     * Validates its arguments and logs when the download ends, whether it succeeded or not.
     */
    private io.reactivex.Single<Pair<Map<String, ProductInfo>, Map<String, Throwable>>> downloadProductsInternal(List<String> skuGUIDs,
                                                                                                                                      DownloadSkusCallback progressCallback,
                                                                                                                                      DownloadTaskCancelable cancelable) {

        ObjectUtils.requireNonNull(skuGUIDs, "skuGUIDs can't be null");
        ObjectUtils.requireNonNull(progressCallback, "progressCallback can't be null");
        ObjectUtils.requireNonNull(cancelable, "cancelable can't be null");

        Logger.debug(TAG, "[downloadProductsInternal] start, skuGUIDs=" + skuGUIDs);

        return downloadProductsByProtocol(skuGUIDs, cancelable, progressCallback).doFinally(() -> Logger.debug(TAG, "[downloadProductsInternal] end"));
    }

    /**
     * Builds a ProductInfo for the given GUID and attaches its SkuInfos right away, so the product
     * arrives with its items already filtered by mapping and mask.
     */
    private ProductInfo createProductInfo(MakeupType makeupType,
                                          String skuGuid,
                                          SkuRecord skuSetRecord,
                                          boolean mappingEnabled) {
        final ProductInfo productInfo = new ProductInfo(makeupType, skuGuid, skuSetRecord, imageSource);
        productInfo.addItems(createSkuInfos(productInfo, mappingEnabled));
        return productInfo;
    }

    /**
     * Reads the product's SKU items and returns one SkuInfo per item that passes the mapping and
     * mask checks, in database order.
     */
    static List<SkuInfo> createSkuInfos(ProductInfo productInfo, boolean mappingEnabled) {
        final com.google.common.collect.ImmutableList.Builder<SkuInfo> productSkus = com.google.common.collect.ImmutableList.builder();
        final Set<String> maskedProductGuids = getProductMaskGuids(productInfo.skuGuid);

        for (final SkuItemRecord skuItem : SkuDao2.findBySkuGuid(YmkDatabase.getWritableDatabase2(), productInfo.skuGuid)) {
            String skuGuid = skuItem.getItemGuid();

            if (mappingEnabled) {
                try {
                    // With mapping on, each item is looked up as a product and shade pair; a
                    // failed lookup or an unavailable shade skips only that item.
                    skuGuid = ((ProductMappingDatabase.ProductMapping) ProductMappingUtility.createProductAndShadetCallable(productInfo.skuGuid, skuItem.getItemGuid())
                            .call())
                            .getShadetId();
                } catch (Throwable t) {
                    Logger.error(TAG, "[createSkuInfos] query product mapping failed.", t);
                    continue;
                }

                if (ProductMappingUtility.isUnavailable(skuGuid)) {
                    continue;
                }
            }

            // The mask is checked against the original item GUID even when the SkuInfo is given
            // the mapped shade id.
            if (!maskedProductGuids.contains(skuItem.getItemGuid())) {
                Logger.debug(TAG, "[createSkuInfos] Filter out SKU by product mask. skuGuid=" + skuItem.getItemGuid());
                continue;
            }
            productSkus.add(SkuInfo.create(productInfo, skuGuid, skuItem));
        }
        return productSkus.build();
    }

    /**
     * Downloads the requested products and reports each one as succeeded or failed. Caller GUIDs
     * are deduplicated and mapped to SKU GUIDs, and the pairs are handled in concurrent batches of
     * 30. SKUs that are already stored are skipped, metadata is fetched, components are
     * downloaded, and each batch is saved. Progress is finished entries over distinct GUIDs.
     */
    private io.reactivex.Single<Pair<Map<String, ProductInfo>, Map<String, Throwable>>> downloadProductsByProtocol(
            List<String> skuGuidList,
            DownloadTaskCancelable cancelable,
            DownloadSkusCallback progressCallback) {
        Logger.debug(TAG, "[downloadProductsByProtocol] start");

        // Duplicates are removed, so [A, A, B] downloads two products and progress divides by 2.
        final Set<String> skuGuidSet = new HashSet<>(skuGuidList);
        Logger.debug(TAG, "[downloadProductsByProtocol] skuGUIDs size=" + skuGuidList.size()
                + ", after filter duplicate element size=" + skuGuidSet.size());

        final boolean mappingEnabled = ProductMappingUtility.getEnabled();
        // Concurrent maps, because components in several batches report at the same time from
        // scheduler threads.
        final Map<String, ProductInfo> succeed = new ConcurrentHashMap<>();
        final Map<String, Throwable> error = new ConcurrentHashMap<>();
        final int totalCount = skuGuidSet.size();
        final AtomicInteger finishedCount = new AtomicInteger();

        PfCommon.post(() -> progressCallback.progress((double) finishedCount.get() / totalCount));

        // Each pair is (caller GUID, SKU GUID); with mapping off the two are equal.
        return buildGuidPairs(com.google.common.collect.Lists.newArrayList(skuGuidSet), mappingEnabled)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .collectInto(new ConcurrentHashMap<String, String>(), (pairMap, pair) -> pairMap.put(pair.first, pair.second))
                .map(pairMap -> {
                    // A GUID with no pair can only occur when mapping is on; it counts as finished
                    // and is reported with ProductMappingFailedException.
                    boolean hasUnmapped = false;
                    for (String guid : skuGuidSet) {
                        if (!pairMap.containsKey(guid)) {
                            hasUnmapped = true;
                            finishedCount.incrementAndGet();
                            error.put(guid, new ProductMappingFailedException("Can't map GUID=" + guid));
                        }
                    }
                    if (hasUnmapped) {
                        PfCommon.post(() -> progressCallback.progress((double) finishedCount.get() / totalCount));
                    }
                    return pairMap.entrySet();
                })
                .flattenAsObservable(io.reactivex.internal.functions.Functions.identity())
                .buffer(30)
                .flatMap(entries -> {
                    // Batches are merged with flatMap, so they may overlap. An entry whose SKU is
                    // already stored is counted as finished but placed in neither map, so a caller
                    // sees it in neither succeeded nor unavailable.
                    final com.google.common.collect.ImmutableList<Map.Entry<String, String>> newEntries =
                            com.google.common.collect.FluentIterable.from(entries)
                                    .filter(candidate -> !SkuDao.findByGuid(YmkDatabase.getReadableDatabase2(),
                                            ObjectUtils.requireNonNull(candidate).getValue()).isPresent())
                                    .toList();
                    final List<String> skuGuids = com.google.common.collect.FluentIterable.from(newEntries).transform(Map.Entry::getValue).toList();
                    // Reverse lookup from SKU GUID to caller GUID; when two caller GUIDs map to
                    // the same SKU GUID, the later entry wins.
                    final Map<String, String> skuToSourceGuidMap = new ConcurrentHashMap<>();
                    for (Map.Entry<String, String> entry : entries) {
                        skuToSourceGuidMap.put(entry.getValue(), entry.getKey());
                    }
                    // For example, a batch of 30 entries with 12 already stored fetches 18 and
                    // advances the finished count by 12.
                    final int existingCount = entries.size() - skuGuids.size();
                    if (existingCount > 0) {
                        finishedCount.addAndGet(existingCount);
                        PfCommon.post(() -> progressCallback.progress((double) finishedCount.get() / totalCount));
                    }
                    if (skuGuids.isEmpty()) {
                        return io.reactivex.Observable.empty();
                    }
                    // A failed metadata request becomes an empty map, so every GUID in the batch
                    // is then reported as SkuNotFoundException rather than failing the whole
                    // download.
                    return ApplyEffectUtility.fetchSkuMetadataMap(skuGuids)
                            .onErrorReturn(throwable -> {
                                Logger.error(TAG, "Get SKU metadata failed. skuIds=" + skuGuids, throwable);
                                return Collections.emptyMap();
                            })
                            .map(metadataMap -> {
                                cancelable.throwIfCanceled();
                                final com.google.common.collect.ImmutableList.Builder<SkuData> metadataBuilder =
                                        com.google.common.collect.ImmutableList.builder();
                                boolean hasMissing = false;
                                for (String skuGuid : skuGuids) {
                                    final SkuData metadata = (SkuData) metadataMap.get(skuGuid);
                                    if (metadata == null) {
                                        final String sourceGuid = ObjectUtils.requireNonNull(skuToSourceGuidMap.get(skuGuid));
                                        Logger.warn(TAG, "No SKU metadata. original GUID=" + sourceGuid + ", SKU GUID=" + skuGuid);
                                        error.put(sourceGuid, new SkuNotFoundException("Can't find original GUID=" + sourceGuid + ", SKU GUID=" + skuGuid));
                                        finishedCount.incrementAndGet();
                                        hasMissing = true;
                                        continue;
                                    }
                                    metadataBuilder.add(metadata);
                                }
                                if (hasMissing) {
                                    PfCommon.post(() -> progressCallback.progress((double) finishedCount.get() / totalCount));
                                }
                                final List<SkuData> metadataList = metadataBuilder.build();
                                // With no usable metadata the batch produces an empty result and
                                // nothing is parsed or saved.
                                if (metadataList.isEmpty()) {
                                    return com.google.common.base.Optional.absent();
                                }
                                // If parsing throws, the batch is dropped; its SKUs are then
                                // placed in neither map, and progress does not count them.
                                try {
                                    return com.google.common.base.Optional.of(SkuDataForProtocol.create(metadataList, imageSource));
                                } catch (Throwable t) {
                                    Logger.error(TAG, "Parse template from metadata failed. skuIds="
                                            + com.google.common.collect.FluentIterable.from(metadataList)
                                            .transform(metadata -> ObjectUtils.requireNonNull(metadata).getSkuGuid()), t);
                                    return com.google.common.base.Optional.absent();
                                }
                            })
                            .flatMap(parserOptional -> {
                                if (parserOptional.isPresent()) {
                                    final SkuDataForProtocol parser = (SkuDataForProtocol) parserOptional.get();
                                    cancelable.throwIfCanceled();
                                    // SKUs that need no component download are complete once
                                    // parsed, so they count as succeeded before any download
                                    // starts.
                                    final List<String> skuIdsWithoutComponent = parser.getSkusWithoutComponents();
                                    for (String skuGuid : skuIdsWithoutComponent) {
                                        final SkuData metadata = parser.skuDataMap.get(skuGuid);
                                        final MakeupType makeupType = TemplateUtils.getMakeupType(metadata.getType());
                                        final String sourceGuid = ObjectUtils.requireNonNull(skuToSourceGuidMap.get(skuGuid));
                                        Logger.debug(TAG, "SKU no needs to download IDC. original GUID=" + sourceGuid + ", SKU GUID=" + skuGuid);
                                        finishedCount.incrementAndGet();
                                        succeed.put(sourceGuid, createProductInfo(makeupType, sourceGuid, metadata.toBuilder().build(), mappingEnabled));
                                    }
                                    if (!skuIdsWithoutComponent.isEmpty()) {
                                        PfCommon.post(() -> progressCallback.progress((double) finishedCount.get() / totalCount));
                                        Logger.debug(TAG, "SkuIdsWithoutDownloadComponent=" + skuIdsWithoutComponent);
                                    }
                                    // Components download concurrently on
                                    // ApplyEffectUtility.scheduler, and each one blocks on its
                                    // download future.
                                    return io.reactivex.Observable.fromIterable(parser.unmodifiableTasks)
                                            .flatMapSingle(component -> io.reactivex.Single.fromCallable(() -> {
                                                        cancelable.throwIfCanceled();
                                                        Logger.debug(TAG, "Start download component=" + component.getGuid());
                                                        return CallbackUtils.getUnchecked(component.download("", NetworkTaskManager.Priority.LOW, cancelable)
                                                                .doOnComplete(() -> Logger.debug(TAG, "Download success " + component.getTypeName()
                                                                        + " component=" + component.getGuid()))
                                                                .doOnError(throwable -> Logger.error(TAG, "Download failed " + component.getTypeName()
                                                                        + " component=" + component.getGuid(), throwable))
                                                                .toSingleDefault(component.getGuid())
                                                                .toFuture());
                                                    })
                                                    .subscribeOn(ApplyEffectUtility.scheduler)
                                                    .doOnSuccess(componentGuid -> {
                                                        cancelable.throwIfCanceled();
                                                        // Once a component finishes, the parser reports the
                                                        // SKUs that are now ready, and each one is reported
                                                        // as succeeded with a ProductInfo built from its
                                                        // metadata.
                                                        final List<String> downloadedSkuIds = parser.getReadyGuids(component);
                                                        for (String skuGuid : downloadedSkuIds) {
                                                            final SkuData metadata = parser.skuDataMap.get(skuGuid);
                                                            final MakeupType makeupType = TemplateUtils.getMakeupType(metadata.getType());
                                                            final String sourceGuid = ObjectUtils.requireNonNull(skuToSourceGuidMap.get(skuGuid));
                                                            Logger.debug(TAG, "Download SKU success cause by " + component.getTypeName()
                                                                    + ". original GUID=" + sourceGuid + ", SKU GUID=" + skuGuid);
                                                            finishedCount.incrementAndGet();
                                                            succeed.put(sourceGuid, createProductInfo(makeupType, sourceGuid, metadata.toBuilder().build(), mappingEnabled));
                                                        }
                                                        if (!downloadedSkuIds.isEmpty()) {
                                                            PfCommon.post(() -> progressCallback.progress((double) finishedCount.get() / totalCount));
                                                        }
                                                    })
                                                    .onErrorReturn(throwable -> {
                                                        // A failed component only fails the SKUs that depend
                                                        // on it: removeSkusFor takes them out of the parser,
                                                        // they are reported with the cause, and the empty
                                                        // string lets the other components go on.
                                                        cancelable.throwIfCanceled();
                                                        Logger.error(TAG, "Download IDC failed. GUID=" + component.getGuid(), throwable);
                                                        final List<String> failedSkuIds = parser.removeSkusFor(component);
                                                        for (String skuGuid : failedSkuIds) {
                                                            final String sourceGuid = ObjectUtils.requireNonNull(skuToSourceGuidMap.get(skuGuid));
                                                            Logger.warn(TAG, "Download SKU failed cause by " + component.getTypeName()
                                                                    + ". original GUID=" + sourceGuid + ", SKU GUID=" + skuGuid);
                                                            finishedCount.incrementAndGet();
                                                            error.put(sourceGuid, throwable);
                                                        }
                                                        if (!failedSkuIds.isEmpty()) {
                                                            PfCommon.post(() -> progressCallback.progress((double) finishedCount.get() / totalCount));
                                                        }
                                                        return "";
                                                    }))
                                            .toList()
                                            .doOnSuccess(componentGuids -> {
                                                // The batch is saved only after every component has
                                                // either succeeded or been handled.
                                                cancelable.throwIfCanceled();
                                                parser.saveToDatabase();
                                            })
                                            .onErrorReturn(throwable -> {
                                                // If the save or a cancel check fails, every entry
                                                // fetched in this batch is added to error with that
                                                // cause and counted as finished.
                                                for (Map.Entry<String, String> failedEntry : newEntries) {
                                                    Logger.error(TAG, "Download SKU by GUID failed (insert DB). original GUID=" + failedEntry.getKey()
                                                            + ", SKU GUID=" + failedEntry.getValue(), throwable);
                                                    finishedCount.incrementAndGet();
                                                    error.put(failedEntry.getKey(), throwable);
                                                }
                                                PfCommon.post(() -> progressCallback.progress((double) finishedCount.get() / totalCount));
                                                return Collections.emptyList();
                                            });
                                }
                                return io.reactivex.Single.just(Collections.emptyList());
                            })
                            .toObservable()
                            .observeOn(io.reactivex.schedulers.Schedulers.io());
                })
                .toList()
                .map(results -> Pair.create(succeed, error))
                .onErrorReturn(throwable -> {
                    // Any failure that gets this far, including cancellation, still yields the
                    // maps gathered so far, so the caller receives partial results instead of an
                    // error.
                    Logger.error(TAG, "[downloadProductsByProtocol] failed.", throwable);
                    return Pair.create(succeed, error);
                });
    }

    /**
     * Delete downloaded products.
     *
     * @param productGUIDs List of product to delete.
     * @param callback Receive event of product is fully deleted.
     */
    public void deleteProducts(List<String> productGUIDs, DeleteSkusCallback callback) {

        ObjectUtils.requireNonNull(productGUIDs, "productGUIDs can't be null");
        ObjectUtils.requireNonNull(callback, "callback can't be null");
        ApiUsageEvent.SkuHandlerUsage.deleteProducts();

        Logger.debug(TAG, "[deleteProducts] start, size=" + productGUIDs.size());
        // GUIDs are deleted one at a time on io through CacheCleaner; an exception stops the
        // remaining deletions, but doFinally still calls onComplete on the main thread.
        io.reactivex.disposables.Disposable deleteTask =
                io.reactivex.Observable.fromIterable(productGUIDs)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .map(productGuid -> {
                            CacheCleaner.deleteById(productGuid, true);
                            return productGuid;
                        })
                        .toList()
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doFinally(callback::onComplete)
                        .subscribe(deletedGuids -> Logger.debug(TAG, "[deleteProducts] completed."),
                                throwable -> Logger.error(TAG, "[deleteProducts] failed.", throwable));
        compositeDisposable.add(deleteTask);
    }

    /**
     * Check whether cached products are updated.
     * <p>
     * If need update, it means cached product has changed in server. Should update it.
     *
     * @param productGUIDs List of product to check.
     * @param callback Receive check result. If any error happen, it will return a {@link Throwable}.
     */
    public void checkNeedToUpdateWithGuids(List<String> productGUIDs, CheckNeedToUpdateWithGuidsCallback callback) {

        ObjectUtils.requireNonNull(productGUIDs, "skuGUIDs can't be null");
        ObjectUtils.requireNonNull(callback, "callback can't be null");
        ApiUsageEvent.SkuHandlerUsage.checkNeedToUpdateWithGuids();

        Logger.debug(TAG, "[checkNeedToUpdateWithGuids] start, size=" + productGUIDs.size());

        // Status keyed by the caller's GUID; GUIDs that cannot be mapped or that have no metadata
        // in the reply get no entry.
        final Map<String, MakeupItemStatus> skuGuidDigestMap = new ConcurrentHashMap<>();
        // Maps each SKU GUID back to the caller's GUID so that statuses can be stored under the
        // caller's keys.
        final Map<String, String> skuSetGuidMap = new ConcurrentHashMap<>();

        final io.reactivex.disposables.Disposable checkUpdateTask =
                buildGuidPairs(productGUIDs, ProductMappingUtility.getEnabled())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .map(pair -> {
                            // Records the reverse mapping before the request, so every SKU GUID in
                            // the reply can be traced back.
                            skuSetGuidMap.put(pair.second, pair.first);
                            return pair.second;
                        })
                        .toList()
                        .flatMap(skuGuids -> SkuManager.requestSkuMetadataByGuids(skuGuids, new SkuManager.RequestOptions.RequestOptionsBuilder()
                                .setPriority(NetworkTaskManager.Priority.NORMAL)
                                .setFromCache(false)
                                .setIncludeSubItems(false)
                                .build()))
                        .flattenAsObservable((SkuResult<Collection<SkuData>> result) -> {
                            // An unsuccessful result is treated as returning no metadata, so the
                            // check still succeeds but with those GUIDs left out.
                            if (result.isSuccess()) {
                                return (Iterable<SkuData>) result.getValue();
                            }
                            return Collections.<SkuData>emptyList();
                        })
                        .map((SkuData metadata) -> {
                            final String sourceGuid = skuSetGuidMap.get(metadata.getSkuGuid());
                            ObjectUtils.requireNonNull(sourceGuid);
                            // The server's status wins first: NOT_FOUND and NOT_SUPPORT are
                            // reported as they are, without looking at the local database.
                            switch (metadata.getStatus()) {
                                case NOT_FOUND: {
                                    skuGuidDigestMap.put(sourceGuid, MakeupItemStatus.NOT_FOUND);
                                    break;
                                }
                                case NOT_SUPPORT: {
                                    skuGuidDigestMap.put(sourceGuid, MakeupItemStatus.NOT_SUPPORTED);
                                    break;
                                }
                                default: {
                                    final com.google.common.base.Optional<SkuRecord> skuRecord =
                                            SkuDao.findByGuid(YmkDatabase.getReadableDatabase2(), metadata.getSkuGuid());
                                    // A SKU is UPDATED when its stored lastModified is at least
                                    // the server's; a missing record or an older one (100 against
                                    // 120) gives OUTDATED.
                                    if (skuRecord.isPresent() && skuRecord.get().getLastModified() >= metadata.getLastModified()) {
                                        skuGuidDigestMap.put(sourceGuid, MakeupItemStatus.UPDATED);
                                        break;
                                    }
                                    skuGuidDigestMap.put(sourceGuid, MakeupItemStatus.OUTDATED);
                                    break;
                                }
                            }
                            return sourceGuid;
                        })
                        .toList()
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(sourceGuids -> {
                            Logger.debug(TAG, "[checkNeedToUpdateWithGuids] succeed. statusMap.size=" + skuGuidDigestMap.size());
                            callback.onSuccess(skuGuidDigestMap);
                        }, throwable -> {
                            Logger.error(TAG, "[checkNeedToUpdateWithGuids] failed", throwable);
                            callback.onFailure(throwable);
                        });

        compositeDisposable.add(checkUpdateTask);
    }

    /**
     * Check whether cached SKU sets are updated.
     * <p>
     * If need update, it means cached SKU set has changed in server. Should update it.
     *
     * @param skuSetGUIDs List of SKU set to check.
     * @param callback Receive check result. If any error happen, it will return a {@link Throwable}.
     */
    public void checkNeedToUpdateWithSkuSetGuids(List<String> skuSetGUIDs, CheckNeedToUpdateWithGuidsCallback callback) {

        ObjectUtils.requireNonNull(skuSetGUIDs, "skuSetGUIDs can't be null");
        ObjectUtils.requireNonNull(callback, "callback can't be null");
        ApiUsageEvent.SkuHandlerUsage.checkNeedToUpdateWithSkuSetGuids();

        Logger.debug(TAG, "[checkNeedToUpdateWithSkuSetGuids] start, size=" + skuSetGUIDs.size());

        // An immutable copy keeps the caller from changing the list while the check runs on other
        // threads.
        final com.google.common.collect.ImmutableList<String> skuSetGUIDList = com.google.common.collect.ImmutableList.copyOf(skuSetGUIDs);
        // Status keyed by SKU set GUID, filled by both the filter step and the per-item check
        // below.
        final Map<String, MakeupItemStatus> skuGuidSkuSetGuidMap = new ConcurrentHashMap<>();
        // Shared metadata map filled by the SKU request and then read per item; a SKU that is in
        // several sets is fetched once.
        final Map<String, SkuData> digestMap = new ConcurrentHashMap<>();
        // SKU set GUIDs are sent in batches of 30 through FilterRequest, merged concurrently, and
        // collected into one map by set id.
        final io.reactivex.disposables.Disposable checkUpdateTask =
                io.reactivex.Observable.fromIterable(skuSetGUIDList).buffer(30)
                        .flatMap(skuSetGuidBatch -> new RequestFactory.FilterRequest(skuSetGuidBatch).createObservable()
                                .map(SkuSetsResponse::getPayloads)
                                .toObservable()
                                .concatMapIterable(io.reactivex.internal.functions.Functions.identity()))
                        .collectInto(new ConcurrentHashMap<String, SkuSetsResponse.SkuSetPayload>(), (skuSetMap, skuSet) -> skuSetMap.put(skuSet.skuSetId, skuSet))
                        .flatMap(skuSetMap -> {
                            // Gathers the SKU GUIDs of every set that passes the filter, so that a
                            // single metadata request covers all of them.
                            final Set<String> skuGuids = com.google.common.collect.Sets.newHashSet();
                            return io.reactivex.Observable.fromIterable(skuSetGUIDList)
                                    .filter(skuSetGuid -> {
                                        final SkuSetsResponse.SkuSetPayload skuSet = skuSetMap.get(skuSetGuid);
                                        // A requested set missing from the reply is marked
                                        // NOT_FOUND.
                                        if (skuSet == null) {
                                            skuGuidSkuSetGuidMap.put(skuSetGuid, MakeupItemStatus.NOT_FOUND);
                                            return false;
                                        }
                                        final float version = skuSet.getMakeupVersionNumber();
                                        // Only versions v with 0 < v <= 2.0 are supported; any
                                        // other version is marked NOT_SUPPORTED.
                                        if (!(version > 2.0F) && Float.compare(version, 0.0F) > 0) {
                                            final com.google.common.base.Optional<SkuSet> skuSetRecord =
                                                    PanelDataCenter.SkuSetHelper.findSkuSet(skuSetGuid);
                                            // A set that is stored locally and not newer on the
                                            // server goes on to the per-SKU check; a set that is
                                            // not stored, or is newer on the server, is OUTDATED
                                            // at once.
                                            if (skuSetRecord.isPresent() && skuSet.lastModified <= skuSetRecord.get().getLastModified()) {
                                                skuGuids.addAll(com.google.common.collect.Lists.transform(skuSet.getItems(),
                                                        item -> ObjectUtils.requireNonNull(item).skuGuid));
                                                return true;
                                            }
                                            skuGuidSkuSetGuidMap.put(skuSetGuid, MakeupItemStatus.OUTDATED);
                                            return false;
                                        }
                                        skuGuidSkuSetGuidMap.put(skuSetGuid, MakeupItemStatus.NOT_SUPPORTED);
                                        return false;
                                    })
                                    .toList()
                                    .flatMap(upToDateSkuSetGuids -> skuGuids.isEmpty()
                                            ? io.reactivex.Single.just(upToDateSkuSetGuids)
                                            : SkuManager.requestSkuMetadataByGuids(skuGuids, new SkuManager.RequestOptions.RequestOptionsBuilder()
                                                    .setPriority(NetworkTaskManager.Priority.NORMAL)
                                                    .setFromCache(false)
                                                    .setIncludeSubItems(false)
                                                    .build())
                                            .flattenAsObservable((SkuResult<Collection<SkuData>> result) -> {
                                                // An unsuccessful metadata result leaves digestMap
                                                // empty, so the item lookup below throws and the
                                                // whole check fails.
                                                if (result.isSuccess()) {
                                                    return (Iterable<SkuData>) result.getValue();
                                                }
                                                return Collections.<SkuData>emptyList();
                                            })
                                            .collectInto(digestMap, (metadataMap, metadata) -> metadataMap.put(metadata.getSkuGuid(), metadata))
                                            .flatMapObservable(metadataMap -> io.reactivex.Observable.fromIterable(upToDateSkuSetGuids))
                                            .map(skuSetGuid -> {
                                                // Each candidate set is checked item by item; every
                                                // item must have metadata, or requireNonNull fails
                                                // the whole check.
                                                final SkuSetsResponse.SkuSetPayload skuSet = ObjectUtils.requireNonNull(skuSetMap.get(skuSetGuid));
                                                boolean outdated = false;
                                                boolean notFound = false;
                                                for (SkuSetsResponse.SkuItemRef item : skuSet.getItems()) {
                                                    final SkuData metadata = ObjectUtils.requireNonNull(digestMap.get(item.skuGuid));
                                                    // A SKU that the server no longer reports as OK
                                                    // marks the set, and a stored SKU older than the
                                                    // server's marks it too.
                                                    if (metadata.getStatus() != SkuData.SkuStatus.OK) {
                                                        Logger.warn(TAG, "[checkNeedToUpdateWithSkuSetGuids] SKU id=" + item.skuGuid
                                                                + " not found in SKU set id=" + skuSet.skuSetId);
                                                        notFound = true;
                                                        continue;
                                                    }
                                                    final com.google.common.base.Optional<SkuRecord> skuRecord =
                                                            SkuDao.findByGuid(YmkDatabase.getReadableDatabase2(), item.skuGuid);
                                                    if (skuRecord.isPresent() && skuRecord.get().getLastModified() >= metadata.getLastModified()) {
                                                        continue;
                                                    }
                                                    Logger.debug(TAG, "[checkNeedToUpdateWithSkuSetGuids] SKU id=" + item.skuGuid
                                                            + " not found in SKU set id=" + skuSet.skuSetId);
                                                    outdated = true;
                                                }
                                                // Both a missing SKU and an outdated SKU give the
                                                // set the status OUTDATED; only a set whose items
                                                // are all present and current is UPDATED.
                                                if (!outdated && !notFound) {
                                                    skuGuidSkuSetGuidMap.put(skuSetGuid, MakeupItemStatus.UPDATED);
                                                } else {
                                                    skuGuidSkuSetGuidMap.put(skuSetGuid, MakeupItemStatus.OUTDATED);
                                                }
                                                return skuSetGuid;
                                            })
                                            .toList());
                        })
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(checkedSkuSetGuids -> {
                            Logger.debug(TAG, "[checkNeedToUpdateWithSkuSetGuids] succeed. statusMap.size=" + skuGuidSkuSetGuidMap.size());
                            callback.onSuccess(skuGuidSkuSetGuidMap);
                        }, throwable -> {
                            Logger.error(TAG, "[checkNeedToUpdateWithSkuSetGuids] failed", throwable);
                            callback.onFailure(throwable);
                        });
        compositeDisposable.add(checkUpdateTask);
    }

    /**
     * Get list of product.
     * <p>
     * Return an List whose elements are {@link ProductInfo}.
     *
     * @param productGUIDs List of product guid to get.
     * @param callback The callback of the result.
     */
    public void getProductInfosWithGuids(List<String> productGUIDs, GetProductInfosWithGuidsCallback callback) {

        ObjectUtils.requireNonNull(productGUIDs, "productGuids can't be null");
        ObjectUtils.requireNonNull(callback, "callback can't be null");
        ApiUsageEvent.SkuHandlerUsage.getProductInfosWithGuids();

        Logger.debug(TAG, "[getProductInfosWithGuids] start, size=" + productGUIDs.size());

        // GUIDs without a stored record, or whose items are all filtered out, are omitted; a
        // failure is reported as an empty list through onComplete.
        final io.reactivex.disposables.Disposable getTask =
                getProductInfos(productGUIDs, ProductMappingUtility.getEnabled())
                        .toList()
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(productInfos -> {
                            Logger.debug(TAG, "[getProductInfosWithGuids] succeed. size=" + productInfos.size());
                            callback.onComplete(productInfos);
                        }, throwable -> {
                            Logger.error(TAG, "[getProductInfosWithGuids] failed.", throwable);
                            callback.onComplete(Collections.emptyList());
                        });

        compositeDisposable.add(getTask);
    }

    /**
     * Blocking helper that must run off the main thread; the input is deduplicated and the result
     * is keyed by the caller's GUID, which createProductInfo stores as the ProductInfo's skuGuid.
     */
    Map<String, ProductInfo> getProductInfoMap(Collection<String> productGuidList, boolean mappingEnabled) {

        ThreadChecks.assertWorkerThread();
        final io.reactivex.Single<ConcurrentHashMap<String, ProductInfo>> result = getProductInfos(
                new ArrayList<>(new HashSet<>(productGuidList)),
                mappingEnabled)
                .collectInto(new ConcurrentHashMap<String, ProductInfo>(), (productInfoMap, productInfo) -> productInfoMap.put(productInfo.skuGuid, productInfo));

        // blockingGet waits on this worker thread for the io work started by getProductInfos.
        return result.blockingGet();
    }

    /**
     * Emits one ProductInfo per caller GUID that maps to a stored SKU record with at least one
     * item left after the mapping and mask checks.
     */
    private io.reactivex.Observable<ProductInfo> getProductInfos(List<String> skuGuidList, boolean mappingEnabled) {

        return buildGuidPairs(skuGuidList, mappingEnabled)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(pair -> {
                    // A failure for one GUID is logged and skipped, so the other GUIDs are still
                    // returned.
                    try {
                        final com.google.common.base.Optional<SkuRecord> skuRecord =
                                SkuDao.findByGuid(YmkDatabase.getReadableDatabase2(), pair.second);
                        if (skuRecord.isPresent()) {
                            final SkuRecord record = skuRecord.get();
                            final ProductInfo productInfo = createProductInfo(TemplateUtils.getMakeupType(record.getFeatureType()), pair.first, record,
                                    mappingEnabled);
                            // A product whose items were all filtered out is dropped rather than
                            // returned empty.
                            if (!productInfo.getItems().isEmpty()) {
                                return com.google.common.base.Optional.of(productInfo);
                            }
                        }
                    } catch (Throwable t) {
                        Logger.error(TAG, "getProductInfosWithGuids failed. GUID=" + pair.first, t);
                    }
                    return com.google.common.base.Optional.<ProductInfo>absent();
                })
                .onErrorReturn(throwable -> {
                    // An upstream error, such as a failed mapping lookup, ends the stream early;
                    // items emitted before it are kept.
                    Logger.error(TAG, "getProductInfosWithGuids failed", throwable);
                    return com.google.common.base.Optional.<ProductInfo>absent();
                })
                .filter(productInfo -> productInfo.isPresent())
                .map(productInfo -> productInfo.get());
    }

    /**
     * Get cached SKU list by guid of SKU.
     * <p/>
     * List could be empty if all of products or SKUs are not exist in cache.
     * Return an List whose elements are {@link SkuInfo}.
     * <p/>
     *
     * @param skuGuids List of SKU guid to get.
     * @param callback The callback of the result.
     */
    public void getSkuInfosWithGuids(List<String> skuGuids, GetSkuInfosWithGuidsCallback callback) {
        ObjectUtils.requireNonNull(skuGuids, "skuGuids can't be null");
        ObjectUtils.requireNonNull(callback, "callback can't be null");
        ApiUsageEvent.SkuHandlerUsage.getSkuInfosWithGuids();

        // An immutable copy keeps the caller from changing the list while the io work runs.
        final List<String> skuGuidList = com.google.common.collect.ImmutableList.copyOf(skuGuids);
        Logger.debug(TAG, "[getSkuInfosWithGuids] start, size=" + skuGuidList.size());

        final boolean mappingEnabled = ProductMappingUtility.getEnabled();
        final io.reactivex.disposables.Disposable getTask =
                io.reactivex.Single.fromCallable(() -> {
                            // With mapping on, the caller's GUIDs are shade ids and must be turned
                            // into item GUIDs before the database lookup.
                            Logger.debug(TAG, "[getSkuInfosWithGuids] mappingEnabled=" + mappingEnabled);
                            List<String> mappedSkuGuids = skuGuidList;
                            final Map<String, String> productGuidMap;
                            final Map<String, String> skuGuidMap;
                            if (mappingEnabled) {
                                final List<ProductMappingDatabase.ProductMapping> mappings = ProductMappingDatabase.getInstance().findByShadetIds(mappedSkuGuids);
                                // From the mappings, build SKU GUID to product id, and item GUID
                                // to shade id, for use when the SkuInfos are built.
                                productGuidMap = (Map<String, String>) io.reactivex.Observable.fromIterable(mappings)
                                        .collectInto(new HashMap<String, String>(), (guidMap, mapping) -> guidMap.put(mapping.getSkuGuid(), mapping.getProductId()))
                                        .blockingGet();
                                skuGuidMap = (Map<String, String>) io.reactivex.Observable.fromIterable(mappings)
                                        .collectInto(new HashMap<String, String>(), (guidMap, mapping) -> guidMap.put(mapping.getSkuItemGuid(), mapping.getShadetId()))
                                        .blockingGet();
                                final com.google.common.collect.ImmutableList.Builder<String> itemGuidBuilder =
                                        com.google.common.collect.ImmutableList.builder();
                                for (String skuGuid : mappedSkuGuids) {
                                    // Matches shade ids ignoring case and takes the first match; a
                                    // GUID with no mapping is dropped.
                                    final ProductMappingDatabase.ProductMapping mapping = (ProductMappingDatabase.ProductMapping) io.reactivex.Observable.fromIterable(mappings)
                                            .filter(candidate -> skuGuid.equalsIgnoreCase(candidate.getShadetId()))
                                            .firstElement()
                                            .blockingGet();
                                    if (mapping != null) {
                                        itemGuidBuilder.add(mapping.getSkuItemGuid());
                                    }
                                }
                                mappedSkuGuids = itemGuidBuilder.build();
                            } else {
                                productGuidMap = Collections.emptyMap();
                                skuGuidMap = Collections.emptyMap();
                            }
                            Logger.debug(TAG, "[getSkuInfosWithGuids] mappedSkuGuids size=" + mappedSkuGuids.size());
                            // Loads the item records for the translated GUIDs; GUIDs not in the
                            // database are absent from the result.
                            final List<SkuItemRecord> skuItems = SkuDao2.getByItemGuids(YmkDatabase.getReadableDatabase2(), mappedSkuGuids);
                            Logger.debug(TAG, "[getSkuInfosWithGuids] skuItems size=" + skuItems.size());
                            final List<SkuInfo> skuInfos = getSkuInfosByList(skuItems, productGuidMap, skuGuidMap, mappingEnabled);
                            Logger.debug(TAG, "[getSkuInfosWithGuids] skuInfos size=" + skuInfos.size());
                            return skuInfos;
                        })
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(skuInfos -> {
                            Logger.debug(TAG, "[getSkuInfosWithGuids] succeed. size=" + skuInfos.size());
                            callback.onComplete(skuInfos);
                        }, throwable -> {
                            Logger.error(TAG, "[getSkuInfosWithGuids] failed.", throwable);
                            callback.onComplete(Collections.emptyList());
                        });

        compositeDisposable.add(getTask);
    }

    /**
     * Builds one ProductInfo per parent SKU record, keyed by SKU GUID; with mapping on, a product
     * with no mapped id is skipped and gets no map entry.
     */
    private Map<String, ProductInfo> mapProductInfos(List<SkuItemRecord> skuItemRecords, Map<String, String> skuInfosItemGuidToProductGuidMap,
                                                     boolean mappingEnabled) {
        final List<String> productGuidList = io.reactivex.Observable.fromIterable(skuItemRecords).map(SkuItemRecord::getSkuGuid).toList().blockingGet();
        return (Map<String, ProductInfo>) io.reactivex.Observable.fromIterable(SkuDao.findByGuids(YmkDatabase.getReadableDatabase2(), productGuidList, false))
                .collectInto(new HashMap<String, ProductInfo>(), (productInfoMap, skuRecord) -> {
                    final MakeupType makeupType = TemplateUtils.getMakeupType(skuRecord.getFeatureType());
                    // The effect is rebuilt from the record's feature type and subtype, so every
                    // SkuInfo points at a product of the right effect.
                    final MakeupEffect effect = MakeupEffect.fromModeAndSubType(makeupType, ItemSubType.of(makeupType, skuRecord.getFeatureSubtype()));
                    final String productGuid;
                    if (mappingEnabled) {
                        productGuid = skuInfosItemGuidToProductGuidMap.get(skuRecord.getSkuGuid());
                        if (productGuid == null) {
                            return;
                        }
                    } else {
                        productGuid = skuRecord.getSkuGuid();
                    }
                    productInfoMap.put(skuRecord.getSkuGuid(), new ProductInfo(effect, productGuid, skuRecord, imageSource));
                })
                .blockingGet();
    }

    /**
     * Turns item records into SkuInfos attached to their parent ProductInfo, keeping only the
     * items that the parent's product mask allows.
     */
    private com.google.common.collect.ImmutableList<SkuInfo> getSkuInfosByList(List<SkuItemRecord> skuItemRecords,
                                                                                               Map<String, String> skuItemGuidToProductGuidMap,
                                                                                               Map<String, String> skuItemGuidMap,
                                                                                               boolean mappingEnabled) {
        final Map<String, ProductInfo> productInfoMap = mapProductInfos(skuItemRecords, skuItemGuidToProductGuidMap, mappingEnabled);
        final com.google.common.collect.ImmutableList.Builder<SkuInfo> result = com.google.common.collect.ImmutableList.builder();
        for (final SkuItemRecord findSkuItemRecord : skuItemRecords) {
            // Every item's parent must have a ProductInfo; an item whose product was skipped for
            // lack of a mapping throws here, and getSkuInfosWithGuids then reports an empty list.
            final ProductInfo productInfo = ObjectUtils.requireNonNull(productInfoMap.get(findSkuItemRecord.getSkuGuid()));
            final Set<String> maskedProductGuids = getProductMaskGuids(productInfo.skuGuid);
            // With mapping on, the SkuInfo gets the shade id; otherwise it gets the item GUID
            // itself.
            final String skuGuid = mappingEnabled ? skuItemGuidMap.get(findSkuItemRecord.getItemGuid()) : findSkuItemRecord.getItemGuid();
            if (!maskedProductGuids.contains(findSkuItemRecord.getItemGuid())) {
                Logger.debug(TAG, "[getSkuInfos] Filter out SKU by product mask. skuGuid=" + findSkuItemRecord.getItemGuid());
                continue;
            }
            result.add(SkuInfo.create(productInfo, skuGuid, findSkuItemRecord));
        }
        return result.build();
    }

    /**
     * Get cached SKU set list by guid of SKU set.
     * <p>
     * List could be empty if all of SKU sets are not exist in cache.
     * Return an List whose elements are {@link SkuSetInfo}.
     * <p>
     *
     * @param skuSetGUIDs List of SKU set guid to get.
     * @param callback The callback of the result.
     */
    public void getSkuSetInfosWithGuids(List<String> skuSetGUIDs, GetSkuSetInfosWithGuidsCallback callback) {

        ObjectUtils.requireNonNull(skuSetGUIDs, "skuSetGUIDs can't be null");
        ObjectUtils.requireNonNull(callback, "callback can't be null");
        ApiUsageEvent.SkuHandlerUsage.getSkuSetInfosWithGuids();

        Logger.debug(TAG, "[getSkuSetInfosWithGuids] start, size=" + skuSetGUIDs.size());

        final boolean mappingEnabled = ProductMappingUtility.getEnabled();
        // Same item building as getSkuSetListByEffect but driven by the given GUIDs; sets that are
        // not stored or that resolve to no items are omitted, and a failure gives an empty list.
        final io.reactivex.disposables.Disposable newTask =
                PanelDataCenter.SkuSetHelper.loadSkuSetsAsync(com.google.common.collect.ImmutableList.copyOf(skuSetGUIDs))
                        .flattenAsObservable(io.reactivex.internal.functions.Functions.identity())
                        .map(skuSetRecord -> new Pair<>(skuSetRecord, SkuSetInfo.loadItems(skuSetRecord.getSkuSetId(), mappingEnabled)))
                        .filter(pair -> !pair.second.isEmpty())
                        .map(pair -> new SkuSetInfo(pair.first, pair.second))
                        .toList()
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(skuSetInfos -> {
                            Logger.debug(TAG, "[getSkuSetInfosWithGuids] succeed. size=" + skuSetInfos.size());
                            callback.onComplete(skuSetInfos);
                        }, throwable -> {
                            Logger.error(TAG, "[getSkuSetInfosWithGuids] failed.", throwable);
                            callback.onComplete(Collections.emptyList());
                        });
        compositeDisposable.add(newTask);
    }

    /**
     * Emits one (caller GUID, SKU GUID) pair per input. With mapping off each GUID pairs with
     * itself; with it on, all ids are looked up in a single call on io, and ids without a mapping
     * are logged and dropped, so for [P1, P2] with only P1 mapped to S1, only (P1, S1) is emitted.
     */
    private static io.reactivex.Observable<Pair<String, String>> buildGuidPairs(List<String> srouceList, boolean mappingEnabled) {
        return mappingEnabled ?
                io.reactivex.Single.fromCallable(() -> ProductMappingUtility.lookupProductIds(srouceList))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .toObservable()
                        .flatMap(guidMap -> io.reactivex.Observable.fromIterable(srouceList)
                                .filter(productId -> {
                                    if (guidMap.containsKey(productId)) {
                                        return true;
                                    }
                                    Logger.warn(TAG, "map to skuGuid failed, productId=" + productId);
                                    return false;
                                })
                                .map(productId -> new Pair<>(productId, guidMap.get(productId))))
                : io.reactivex.Observable.fromIterable(srouceList)
                .map(guid -> new Pair<>(guid, guid));
    }

    /**
     * Get the list status by the specified effect. Queried list is usually returned by {@link #getListByEffect(MakeupEffect, GetListCallback)} or
     * {@link #getSkuSetListByEffect(MakeupEffect, SkuHandler.GetSkuSetListCallback)}.
     *
     * @param effect The instance of MakeupEffect.
     * @return {@link ListStatus#MAPPING_INCOMPLETE} if some of SKUs of this effect can't retrieve product mapping, otherwise {@link ListStatus#OK}.
     */
    public ListStatus getListStatusByEffect(MakeupEffect effect) {
        ApiUsageEvent.SkuHandlerUsage.getListStatusByEffect();
        Logger.debug(TAG, "[getListStatusByEffect] start");

        // An effect that was never listed has no entry and reads as OK; each later getListByEffect
        // for that effect overwrites its entry.
        final ListStatus mappingStatus = listStatusMap.get(effect);
        if (mappingStatus != null) {
            Logger.debug(TAG, "[getListStatusByEffect] end. status=" + mappingStatus);
            return mappingStatus;
        }
        Logger.debug(TAG, "[getListStatusByEffect] end. status ok.");
        return ListStatus.OK;
    }

    /**
     * Other types pass through unchanged. An accessory product is kept only if every one of its
     * items has a pattern that loads and supports 3D; a product with no items is kept, since the
     * loop never clears allPattern2.
     */
    private static List<SkuRecord> filterAccessoryProducts(MakeupType makeupType, List<SkuRecord> skuRecordList) {

        if (!makeupType.isAccessory()) {
            return skuRecordList;
        }

        final List<SkuRecord> result = new LinkedList<>();
        for (SkuRecord skuRecord : skuRecordList) {
            final List<SkuItemRecord> skuItemRecordList = SkuDao2.findBySkuGuid(YmkDatabase.getWritableDatabase2(), skuRecord.getSkuGuid());
            boolean allPattern2 = true;
            for (SkuItemRecord skuItemRecord : skuItemRecordList) {
                final YmkModel.Pattern pattern = Template2.loadPattern(skuItemRecord.getItemGuid());
                if (pattern == null || !pattern.getDimension().supports3D()) {
                    allPattern2 = false;
                    break;
                }
            }
            if (allPattern2) {
                result.add(skuRecord);
            }
        }

        return result;
    }


    /**
     * Download SKU sets from server.
     *
     * @param skuSetsGUIDs List of SKU set GUID to download.
     * @param callback Receive the event of download progress, complete and error.
     * @return A Cancelable object. Call {@link Cancelable#cancel()} to cancel download tasks that running.
     */
    public Cancelable downloadSkuSets(List<String> skuSetsGUIDs, DownloadSkuSetsCallback callback) {

        ObjectUtils.requireNonNull(skuSetsGUIDs, "skuSetGUIDs can't be null");
        ObjectUtils.requireNonNull(callback, "callback can't be null");
        ApiUsageEvent.SkuHandlerUsage.downloadSkuSets();

        Logger.debug(TAG, "[downloadSkuSets] start, size=" + skuSetsGUIDs.size());

        // An empty request starts no task and returns the no-op cancelable; onComplete is still
        // posted with two empty maps.
        if (skuSetsGUIDs.isEmpty()) {
            Logger.debug(TAG, "[downloadSkuSets] SKU set GUID list is empty.");
            PfCommon.post(() -> callback.onComplete(Collections.emptyMap(), Collections.emptyMap()));
            return DownloadTaskCancelable.NOP;
        }

        // As with downloadProducts, this skips cancelLastTask, so it neither cancels nor is
        // canceled by a sync.
        final DownloadTaskCancelable cancelable = new DownloadTaskCancelable("downloadSkuSets");
        cancelOnRelease(cancelable);

        final boolean mappingEnabled = ProductMappingUtility.getEnabled();
        final Map<String, SkuSetInfo> validGuidMap = new ConcurrentHashMap<>();
        final Map<String, Throwable> invalidGuidMap = new ConcurrentHashMap<>();
        // The total counts every occurrence in the request; duplicates are processed and counted
        // each time, so progress still reaches 1.0.
        final int totalCount = skuSetsGUIDs.size();
        final AtomicInteger finishedCount = new AtomicInteger();

        // Queries all the requested sets in batches and collects the payloads by set id before
        // deciding what to download.
        final io.reactivex.disposables.Disposable newTask = SkuSetUnit.querySkuSetsInBatches(skuSetsGUIDs)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .concatMapIterable(SkuSetsResponse::getPayloads)
                .collectInto(new ConcurrentHashMap<String, SkuSetsResponse.SkuSetPayload>(), (skuSetMap, skuSet) -> skuSetMap.put(skuSet.skuSetId, skuSet))
                .flatMapObservable(skuSetMap -> io.reactivex.Observable.fromIterable(skuSetsGUIDs)
                        .filter(skuSetGuid -> {
                            // A set missing from the reply, or one with no items, is marked
                            // invalid and counted as finished without downloading.
                            final SkuSetsResponse.SkuSetPayload skuSet = skuSetMap.get(skuSetGuid);
                            if (skuSet == null) {
                                Logger.warn(TAG, "[downloadSkuSets] sku set not found, id=" + skuSetGuid);
                                invalidGuidMap.put(skuSetGuid, new SkuSetNotFoundException("Can't find SKU set GUID=" + skuSetGuid));
                                PfCommon.post(() -> callback.progress((double) finishedCount.incrementAndGet() / totalCount));
                                return false;
                            }
                            if (skuSet.getItems().isEmpty()) {
                                invalidGuidMap.put(skuSetGuid, new ContentIssueException("SKU set item is empty."));
                                PfCommon.post(() -> callback.progress((double) finishedCount.incrementAndGet() / totalCount));
                                return false;
                            }
                            return true;
                        })
                        .flatMapSingle(skuSetGuid -> {
                            // A stored set that is not newer on the server only has its item SKUs
                            // refreshed one by one; otherwise the whole set is downloaded, and
                            // both paths use UPDATE_FIRST.
                            final SkuSetsResponse.SkuSetPayload skuSet = ObjectUtils.requireNonNull(skuSetMap.get(skuSetGuid));
                            final com.google.common.base.Optional<SkuSet> skuSetRecord =
                                    PanelDataCenter.SkuSetHelper.findSkuSet(skuSetGuid);
                            return (skuSetRecord.isPresent() && skuSet.lastModified <= skuSetRecord.get().getLastModified()
                                    ? io.reactivex.Observable.fromIterable(skuSet.getItems())
                                    .map(item -> item.skuGuid)
                                    .flatMapSingle(skuGuid -> ApplyEffectUtility.downloadSku(skuGuid, DownloadCacheStrategy.UPDATE_FIRST, imageSource, cancelable,
                                            NetworkTaskManager.Priority.LOW, null))
                                    .toList()
                                    : ApplyEffectUtility.downloadSkuSets(Collections.singletonList(skuSetGuid), DownloadCacheStrategy.UPDATE_FIRST,
                                    imageSource, cancelable, NetworkTaskManager.Priority.LOW, false))
                                    .doOnSuccess(downloaded -> {
                                        // The result is rebuilt from the database after the
                                        // download; an empty item list marks the set invalid, and
                                        // an absent record throws and is recorded under the same
                                        // GUID.
                                        try {
                                            final com.google.common.base.Optional<SkuSet> downloadedSkuSet =
                                                    PanelDataCenter.SkuSetHelper.findSkuSet(skuSetGuid);
                                            final List<SkuSetItemInfo> itemInfos = SkuSetInfo.loadItems(downloadedSkuSet.get().getSkuSetId(),
                                                    mappingEnabled);
                                            if (itemInfos.isEmpty()) {
                                                invalidGuidMap.put(downloadedSkuSet.get().getSkuSetId(),
                                                        new ContentIssueException("SKU set item info is empty."));
                                            } else {
                                                validGuidMap.put(skuSetGuid, new SkuSetInfo(downloadedSkuSet.get(), itemInfos));
                                            }
                                        } catch (Throwable t) {
                                            Logger.error(TAG, "[downloadSkuSets] get downloaded SkuSetInfo failed", t);
                                            invalidGuidMap.put(skuSetGuid, t);
                                        }
                                        PfCommon.post(() -> callback.progress((double) finishedCount.incrementAndGet() / totalCount));
                                    })
                                    .onErrorReturn(throwable -> {
                                        // A failed download marks only this set invalid; the empty
                                        // list lets the other sets go on.
                                        Logger.error(TAG, "[downloadSkuSets] get downloaded SkuSetInfo failed, skuSetId=" + skuSetGuid, throwable);
                                        invalidGuidMap.put(skuSetGuid, throwable);
                                        PfCommon.post(() -> callback.progress((double) finishedCount.incrementAndGet() / totalCount));
                                        return Collections.emptyList();
                                    });
                        }))
                .toList()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally(() -> callback.onComplete(validGuidMap, invalidGuidMap))
                .subscribe(results -> Logger.debug(TAG, "[downloadSkuSets] succeed."),
                        throwable -> Logger.error(TAG, "[downloadSkuSets] failed.", throwable));
        // The callback's onComplete comes from doFinally, so it fires on success, on error, and on
        // disposal.
        compositeDisposable.add(newTask);
        // The initial 0.0 progress is posted after the task has been started.
        PfCommon.post(() -> callback.progress(0.0));
        return cancelable;
    }

    /**
     * Delete SKU sets.
     *
     * @param skuSetsGUIDs List of SKU set GUID to delete.
     * @param callback Receive event of SKU sets are fully deleted.
     */
    public void deleteSkuSets(List<String> skuSetsGUIDs, DeleteSkuSetsCallback callback) {
        ObjectUtils.requireNonNull(skuSetsGUIDs, "skuSetGUIDs can't be null");
        ObjectUtils.requireNonNull(callback, "callback can't be null");
        ApiUsageEvent.SkuHandlerUsage.deleteSkuSets();

        Logger.debug(TAG, "[deleteSkuSets] start, size=" + skuSetsGUIDs.size());

        final io.reactivex.disposables.Disposable newTask =
                io.reactivex.Single.fromCallable(() -> {
                            // All three tables are cleared for each GUID inside one transaction,
                            // so a failure leaves every set as it was.
                            final SQLiteDatabase database = YmkDatabase.getWritableDatabase2();
                            DbUtility.runRunnableInTransaction(database, () -> {
                                for (String skuSetGuid : skuSetsGUIDs) {
                                    SkuSetDao.deleteById(database, skuSetGuid);
                                    SkuSetItemDao.deleteById(database, skuSetGuid);
                                    SkuSetSupportedPatternDao.deleteById(database, skuSetGuid);
                                }
                            });
                            return skuSetsGUIDs;
                        })
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doFinally(callback::onComplete)
                        .subscribe(deletedGuids -> Logger.debug(TAG, "[deleteSkuSets] completed."),
                                throwable -> Logger.error(TAG, "[deleteSkuSets] failed.", throwable));
        compositeDisposable.add(newTask);
    }

    /** Delete all downloaded data (SKU, SKU set, and product). */
    public void clearAll(ClearCallback callback) {
        ObjectUtils.requireNonNull(callback, "clearCallback can't be null");
        ApiUsageEvent.SkuHandlerUsage.clearAll();

        Logger.debug(TAG, "[clearAll] start");

        // onCleared always fires, and a failure is only logged at info level.
        final io.reactivex.disposables.Disposable newTask = createClearAllTask()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally(callback::onCleared)
                .subscribe(() -> Logger.debug(TAG, "clearAll ended."), throwable -> Logger.info(TAG, "clearAll failed.", throwable));

        compositeDisposable.add(newTask);
    }

    /**
     * Deletes cached SKU files first, ignoring any failure there. It then clears the stored
     * digests, so the next lookups do not get 304 for data that no longer exists, and finally
     * deletes the SKUs and evicts the SKU sets in one transaction.
     */
    static io.reactivex.Completable createClearAllTask() {

        return CacheCleaner.deleteByTypeAsync(IdUsageDao.ValueType.SKU)
                .onErrorResumeNext(throwable -> io.reactivex.Completable.complete())
                .andThen(io.reactivex.Completable.fromAction(() -> {
                    clearCachedDigests();
                    final SQLiteDatabase database = YmkDatabase.getWritableDatabase2();
                    DbUtility.runRunnableInTransaction(database, () -> {
                        SkuDao.deleteAll(database);
                        SkuSetUnit.evictAll(database);
                    });
                }));
    }

    /**
     * Disposing the composite stops every running chain and runs each cancel action added by
     * cancelOnRelease, so downloads outside RxJava stop as well.
     */
    void dispose() {
        compositeDisposable.dispose();
    }

    private void cancelLastTask(Cancelable newTaskCancelable) {
        // getAndSet swaps atomically, so when two syncs start at once each cancels exactly the one
        // it replaced.
        final Cancelable oldTaskCancelable = lastCancelable.getAndSet(newTaskCancelable);
        if (oldTaskCancelable != null) {
            Logger.debug(TAG, "[setupLastTaskCancelable] cancelable \"" + oldTaskCancelable + "\" canceled!");
            oldTaskCancelable.cancel();
        }
    }

    /**
     * Registers with the handler that PerfectLib currently returns, which need not be the caller;
     * when there is no handler, the task is canceled immediately, so work started then stops at
     * its first cancel check.
     */
    static void cancelOnRelease(Cancelable cancelable) {
        final SkuHandler skuHandler = PerfectLib.getSkuHandler();
        if (skuHandler != null) {
            Logger.debug(TAG, "[cancelOnReleased] add cancelable \"" + cancelable + "\" to taskDisposables");
            skuHandler.compositeDisposable.add(io.reactivex.disposables.Disposables.fromAction(cancelable::cancel));
        } else {
            Logger.debug(TAG, "[cancelOnReleased] cancelable \"" + cancelable + "\" cancel directly");
            cancelable.cancel();
        }
    }

    /**
     * Must run off the main thread; removing every stored digest makes the next lookup for each
     * feature type download a full tree.
     */
    static void clearCachedDigests() {
        ThreadChecks.assertWorkerThread();
        MessageDigestStore.preferences.clear();
    }

    /**
     * Keeps one message digest per feature type in a database-backed preference store, under keys
     * made of a fixed prefix plus the feature type name.
     */
    private static final class MessageDigestStore {

        static final PreferencesStore preferences = new PreferencesStore(DatabaseSharedPreferences.getInstance("SKU_HANDLER_STATUS_PREFERENCES"));

        @SuppressLint("ApplySharedPref")
        static void saveMessageDigests(Map<String, String> messageDigest) {

            ObjectUtils.requireNonNull(messageDigest);
            // All digests go through one editor and a synchronous commit, so they are stored
            // together before the sync reports completion.
            final SharedPreferences.Editor editor = preferences.edit();
            for (Map.Entry<String, String> entry : messageDigest.entrySet()) {
                editor.putString("KEY_LIST_MESSAGE_DIGEST_" + entry.getKey(), entry.getValue());
            }
            editor.commit();
        }

        static String getMessageDigest(String skuFeatureType) {

            ObjectUtils.requireNonNull(skuFeatureType);
            // A feature type that has never been synced gets the default value, which the server
            // compares like any other digest.
            return preferences.getString("KEY_LIST_MESSAGE_DIGEST_" + skuFeatureType, "");
        }
    }
}
