/*
 * Gives SDK callers control over makeup looks: asking the server whether the look list changed,
 * syncing it, listing local looks, downloading one or many, checking update status per GUID,
 * deleting and clearing. Each public method checks its callback and logs a usage event. It then
 * builds an RxJava chain that works on the io scheduler and reports on the Android main thread,
 * and adds the resulting Disposable to taskDisposables. Shared state is the lookInfoCache of
 * locally found looks, the syncTask slot for the running sync, and two preference stores holding
 * the saved list digest and each look's last-modified time. Download-style methods also return a
 * DownloadTaskCancelable, registered through cancelOnReleased so releasing the handler cancels it.
 */
package com.renvivel.perfectlib;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.PfCommon;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.utility.DatabaseSharedPreferences;
import com.renvivel.common.utility.IterableUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.PreferencesStore;
import com.renvivel.common.utility.SneakyThrow;
import com.renvivel.perfectlib.internal.CanceledException;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.internal.ErrorRetriever;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.common.guava.ChainableFuture;
import com.renvivel.perfectlib.ymk.clflurry.ApiUsageEvent;
import com.renvivel.perfectlib.ymk.database.ymk.idusage.IdUsageDao;
import com.renvivel.perfectlib.ymk.database.ymk.look.LookInfoDao;
import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo;
import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfoDao;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.MakeupDownloads;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.look.LookResponse;
import com.renvivel.perfectlib.ymk.model.YmkModel;
import com.renvivel.perfectlib.ymk.utility.SettingHelper;
import com.renvivel.perfectlib.ymk.utility.networkcache.NetworkCaches;
import com.renvivel.perfectlib.ymk.utility.networkcache.RequestFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Built only through the package-private constructor with the image source that each download and
 * LookInfo it creates will use.
 */
@Keep
@KeepPublicClassMembers
public final class LookHandler {
    private static final String TAG = "LookHandler";
    /**
     * Collects the subscription of each public call plus the cancel actions added by
     * cancelOnReleased, so one dispose in releaseResources stops them all; once disposed, RxJava
     * disposes anything added later right away.
     */
    final io.reactivex.disposables.CompositeDisposable taskDisposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Maps a look GUID to the MakeupLook found locally; getList, download, downloadLooks and
     * loadLookInfo fill it, deleteLook removes one entry and clearCache empties it, and this same
     * map instance is handed to each LookInfo built here.
     */
    final Map<String, YmkModel.MakeupLook> lookInfoCache = new ConcurrentHashMap<>();
    /**
     * Holds the task of the sync in progress, or null when none runs; getList refuses to run while
     * it is set.
     */
    final AtomicReference<Cancelable> syncTask = new AtomicReference<>();
    /**
     * Passed unchanged to each download builder and each LookInfo this handler creates.
     */
    final Configuration.ImageSource imageSource;

    /**
     * Callback used for checking needing to update looks
     */
    @Keep
    @KeepPublicClassMembers
    public interface CheckNeedToUpdateCallback {
        /**
         * Called to check looks need to update or not.
         * @param needToUpdate true if at least one look needs to update
         */
        void onSuccess(boolean needToUpdate);

        /**
         * @param throwable The exception occurred while updated checking
         */
        void onFailure(Throwable throwable);
    }

    /**
     * Callback for syncing looks with the server
     */
    @Keep
    @KeepPublicClassMembers
    public interface SyncServerCallback {
        /**
         * Called when sync done
         */
        void onSuccess();

        /**
         * @param throwable the exception occurred while syncing
         */
        void onFailure(Throwable throwable);
    }

    /**
     * Callback for getting a list of locally stored looks
     */
    @Keep
    @KeepPublicClassMembers
    public interface GetListCallback {
        /**
         * Called when getting a list of locally stored looks done
         * @param looks A list includes locally stored looks
         */
        void onSuccess(List<LookInfo> looks);

        /**
         * @param throwable the exception occurred while querying database
         */
        void onFailure(Throwable throwable);
    }

    /**
     * Callback used for downloading looks
     */
    @Keep
    @KeepPublicClassMembers
    public interface DownloadCallback {
        /**
         * Called to report the look download progress
         * @param progress the current progress of downloading a look
         */
        void progress(double progress);

        /**
         * Called when downloading a look is done
         */
        void onSuccess();

        /**
         * @param throwable the exception occurred while downloading a look
         */
        void onFailure(Throwable throwable);
    }

    /**
     * Callback used for downloading looks
     */
    @Keep
    @KeepPublicClassMembers
    public interface DownloadLooksCallback {
        /**
         * Called to report the download looks progress
         * @param current the number of looks processed so far
         * @param total the total look count
         */
        void progress(int current, int total);

        /**
         * Called when downloading looks done
         * @param lookInfos a map that indicates looks detail information
         * @param errors a map frm look which cause errors
         */
        void onComplete(Map<String, LookInfo> lookInfos,
                        Map<String, Throwable> errors);
    }

    /**
     * Callback for checking whether looks need to update or not
     */
    @Keep
    @KeepPublicClassMembers
    public interface CheckNeedToUpdateWithGuidsCallback {
        /**
         * Called when checking if looks need to update
         * @param statusMap a map frm look GUID to status of need to update or not
         */
        void onSuccess(Map<String, MakeupItemStatus> statusMap);

        /**
         * @param throwable the exception occurred while checking looks status of need to update or not
         */
        void onFailure(Throwable throwable);
    }

    /**
     * Callback for getting a list of look informations with given GUIDs
     */
    @Keep
    @KeepPublicClassMembers
    public interface GetLookInfosWithGuidsCallback {
        /**
         * Called when getting looks done
         * @param lookInfos an ordered list that includes the result looks
         */
        void onComplete(List<LookInfo> lookInfos);
    }

    /**
     * Callback for deleting looks
     */
    @Keep
    @KeepPublicClassMembers
    public interface DeleteLooksCallback {
        /**
         * Called delete looks done
         */
        void onComplete();
    }

    /**
     * Callback used for clearing all look data
     */
    @FunctionalInterface
    @Keep
    @KeepPublicClassMembers
    public interface ClearCallback {
        /**
         * Called when clear process done
         */
        void onCleared();
    }

    /**
     * <p>This method is used for checking if looks need to update or not.</p>
     *
     * @see CheckNeedToUpdateCallback
     */
    public void checkNeedToUpdate(CheckNeedToUpdateCallback callback) {
        ObjectUtils.requireNonNull(callback, "callback can't be null");

        ApiUsageEvent.LookHandlerUsage.checkNeedToUpdate();
        Logger.debug(TAG, "[checkNeedToUpdate] start");

        // defer postpones the locale check and the digest read until subscription, so they run on
        // the io thread rather than on the caller's thread.
        io.reactivex.disposables.Disposable d = io.reactivex.Single.defer(() -> {
                    // A pending full resync always needs an update.
                    if (SettingHelper.isLocaleOrCountryChanged()) {
                        return io.reactivex.Single.just(Boolean.TRUE);
                    }
                    // The digest is the one saved by the last successful fetchLookList, so the
                    // server can answer whether the list moved on since then; for example a 200
                    // reply gives true, a 304 gives false.
                    String previousDigest = LookPreferences.loadDigest();
                    // 304 means the look list is unchanged since the stored digest.
                    return new RequestFactory.LookRequest(previousDigest)
                            .createObservable()
                            .flatMap(response -> io.reactivex.Single.just(Boolean.valueOf(response.getResponseCode() != 304)));
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        needToUpdate -> {
                            Logger.debug(TAG, "[checkNeedToUpdate] success. needToUpdate=" + needToUpdate);
                            callback.onSuccess(needToUpdate);
                        },
                        throwable -> {
                            Logger.warn(TAG, "[checkNeedToUpdate] query failed", throwable);
                            // Network failures are passed through ErrorRetriever.wrapNetworkError
                            // before reaching the caller, unlike getList and
                            // checkNeedToUpdateWithGuids, which pass the raw throwable.
                            callback.onFailure(ErrorRetriever.wrapNetworkError(throwable));
                        }
                );

        // Registering here lets releaseResources dispose the request, after which neither callback
        // method runs.
        taskDisposables.add(d);
    }

    /**
     * <p>This method is used for checking if looks need to update first, and update if needed.</p>
     *
     * @return a Cancelable which allow you to stop this sync process in the middle.
     * @see SyncServerCallback
     */
    public Cancelable syncServer(SyncServerCallback callback) {
        ObjectUtils.requireNonNull(callback, "callback can't be null");

        ApiUsageEvent.LookHandlerUsage.syncServer();
        Logger.debug(TAG, "[syncServer] start");

        // Registered with cancelOnReleased so releasing the handler cancels this sync at its next
        // throwIfCanceled check.
        DownloadTaskCancelable task = new DownloadTaskCancelable("syncServer");
        cancelOnReleased(task);

        // Swapping in the new task and cancelling the old one keeps at most one sync in the slot;
        // the older sync then fails with CanceledException at its next check and reports nothing
        // to its callback.
        Cancelable previous = syncTask.getAndSet(task);

        if (previous != null) {
            previous.cancel();
        }

        // The first cancel check runs before any clearing, so a sync cancelled before it starts
        // touches no data.
        io.reactivex.disposables.Disposable d = io.reactivex.Completable.defer(() -> {
                    task.throwIfCanceled();
                    // A pending full resync drops all look data first.
                    if (SettingHelper.isLocaleOrCountryChanged()) {
                        return clearLooks();
                    }
                    return io.reactivex.Completable.complete();
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnComplete(UtilityDisposeAction.getInstance())
                .andThen(io.reactivex.Single.defer(() -> {
                    // Checked again between the optional clear and the network fetch, so a cancel
                    // during the clear skips the request.
                    task.throwIfCanceled();
                    return fetchLookList();
                }))
                .doOnSuccess(looks -> {
                    // compareAndSet frees the slot only if it still holds this task, so a finished
                    // older sync cannot clear a newer one; the cancel check that follows
                    // suppresses onSuccess even though fetchLookList may already have written
                    // data.
                    syncTask.compareAndSet(task, null);
                    task.throwIfCanceled();
                })
                .doOnError(throwable -> {
                    // The slot is also freed on failure and on dispose, otherwise getList would
                    // keep reporting that data is synchronizing.
                    syncTask.compareAndSet(task, null);
                })
                .doOnDispose(() -> {
                    syncTask.compareAndSet(task, null);
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        looks -> {
                            Logger.debug(TAG, "[syncServer] success");
                            callback.onSuccess();
                        },
                        throwable -> {
                            // A cancelled sync calls neither onSuccess nor onFailure; it is only
                            // logged.
                            if (throwable instanceof CanceledException) {
                                Logger.verbose(TAG, "[syncServer] canceled.", throwable);
                            } else {
                                Logger.warn(TAG, "[syncServer] failed", throwable);
                                callback.onFailure(ErrorRetriever.wrapNetworkError(throwable));
                            }
                        }
                );

        taskDisposables.add(d);

        return task;
    }

    /**
     * Fetches the look list and returns metadata for its looks, deleting stored looks whose server
     * date is newer and then recording the new dates and digest. Dates are written only after all
     * metadata arrives, and the digest is saved last, so a failure anywhere leaves the old digest
     * and the next request asks for the full list again. commit writes synchronously, which is why
     * the lint warning is suppressed.
     */
    @SuppressLint("ApplySharedPref")
    final io.reactivex.Single<List<MakeupInfo>> fetchLookList() {
        // The digest is read when fetchLookList is called, not when the returned Single is
        // subscribed; syncServer calls it inside a defer, so there both happen together.
        String previousDigest = LookPreferences.loadDigest();

        return new RequestFactory.LookRequest(previousDigest)
                .createObservable()
                .flatMap(response -> {
                    // 304 means the look list is unchanged since the stored digest.
                    if (response.getResponseCode() == 304) {
                        // Nothing changed, so no metadata is fetched and the stored dates and
                        // digest stay as they are.
                        return io.reactivex.Single.just(Collections.emptyList());
                    }
                    // Any reply other than 304 must carry a LookResponse; a null result fails the
                    // chain through requireNonNull.
                    return io.reactivex.Observable.fromIterable(((LookResponse) ObjectUtils.requireNonNull(response.getResult())).getLookList())
                            .map(look -> {
                                // Drop a look that was modified on the server after it was stored.
                                if (LookPreferences.lookModifiedDatePreferences.getLong(look.guid, Long.MIN_VALUE) < look.lastModified) {
                                    // A GUID with no stored date reads as Long.MIN_VALUE, so it
                                    // also goes to deleteLook; for example stored 100 and server
                                    // 150 deletes the look, while stored 150 and server 150 keeps
                                    // it.
                                    deleteLook(look.guid);
                                }
                                return look;
                            })
                            .toList()
                            .flatMap(looks -> fetchLookMetadata(com.google.common.collect.Lists.transform(looks,
                                    look -> ObjectUtils.requireNonNull(look).guid))
                                    .map(metadata -> {
                                        // Each listed look's server date is written in one editor,
                                        // so checkNeedToUpdateWithGuids and the next sync compare
                                        // against these values.
                                        SharedPreferences.Editor editor = LookPreferences.lookModifiedDatePreferences.edit();
                                        for (LookResponse.LookItem look : (List<LookResponse.LookItem>) looks) {
                                            editor.putLong(look.guid, look.lastModified);
                                        }
                                        editor.commit();
                                        return metadata;
                                    }))
                            .doOnSuccess(metadata -> {
                                // Saving the new digest only after success lets the next request
                                // report 304 only when this list was fully processed.
                                LookPreferences.saveDigest(((LookResponse) response.getResult()).getMessageDigest());
                            });
                });
    }

    /**
     * Splits the GUIDs with Guava's Lists.partition and requests each chunk in turn; concatMap
     * waits for one chunk before the next, so the merged list keeps chunk order. For example 65
     * GUIDs give requests of 30, 30 and 5. A failure in any chunk fails the whole Single, and an
     * empty input yields no chunks and an empty list without any request.
     */
    static io.reactivex.Single<List<MakeupInfo>> fetchLookMetadata(List<String> lookGuids) {
        // The metadata is queried in chunks of 30 GUIDs.
        return io.reactivex.Single.fromCallable(() -> com.google.common.collect.Lists.partition(lookGuids, 30))
                .flattenAsObservable(io.reactivex.internal.functions.Functions.identity())
                .concatMap(chunk -> new RequestFactory.MakeupRequest(chunk).createObservable().toObservable())
                .flatMapIterable(io.reactivex.internal.functions.Functions.identity())
                .toList();
    }

    /**
     * <p>This method is used for getting a list of locally stored looks.</p>
     *
     * @see GetListCallback
     */
    public void getList(GetListCallback callback) {
        ObjectUtils.requireNonNull(callback, "callback can't be null");

        ApiUsageEvent.LookHandlerUsage.getList();
        Logger.debug(TAG, "[getList] start");

        // if there is a sync server process, report a failure.
        if (syncTask.get() != null) {
            // The failure is posted, so the callback runs later on the main thread rather than
            // inside this call.
            PfCommon.post(() -> {
                Logger.error(TAG, "[getList] failed. Data is synchronizing.");
                callback.onFailure(new IllegalStateException("Data is synchronizing."));
            });
            return;
        }

        // Reads the cached look-list response, not the network, to decide the order of GUIDs to
        // report.
        io.reactivex.disposables.Disposable d = io.reactivex.Single.fromCallable(() -> {
                    LookResponse response = NetworkCaches.CacheRegistry.INSTANCE.lookListHelper.readCache();
                    List<String> serverGuids;
                    if (response != null) {
                        // For example cached server GUIDs [A, B] and stored GUIDs [B, C] give the
                        // order [A, B, C]; with no cached response only stored GUIDs are used.
                        serverGuids = com.google.common.collect.FluentIterable.from(response.getLookList())
                                .transform(look -> ObjectUtils.requireNonNull(look).guid)
                                .toList();
                    } else {
                        serverGuids = Collections.emptyList();
                    }
                    // Server looks first, then stored looks the server list doesn't have.
                    return IterableUtils.concat((Iterable) serverGuids,
                            (Iterable) com.google.common.collect.FluentIterable.from(LookInfoDao.getGuidsBySource(YmkDatabase.getReadableDatabase2()))
                                    .filter(guid -> !serverGuids.contains(guid))
                                    .toList());
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flattenAsObservable(guids -> (Iterable<String>) guids)
                .map(guid -> {
                    // GUIDs without a metadata row in the local database are logged here and
                    // dropped by the filter that follows.
                    MakeupInfo makeupInfo = MakeupInfoDao.query(YmkDatabase.getReadableDatabase2(), guid);
                    if (makeupInfo == null) {
                        Logger.error(TAG, "Can't find metadata of " + guid);
                    }
                    return com.google.common.base.Optional.fromNullable(makeupInfo);
                })
                .filter(optional -> optional.isPresent())
                .map(optional -> optional.get())
                .map(makeupInfo -> {
                    String guid = makeupInfo.getGuid();
                    // A LookInfo is built even when no local look is found, with a null look, so
                    // server-listed looks that are not downloaded still appear in the result.
                    com.google.common.base.Optional<YmkModel.MakeupLook> look = ApplyEffectUtility.findLookOptional(guid);
                    if (look.isPresent()) {
                        lookInfoCache.put(guid, look.get());
                    }
                    return new LookInfo(lookInfoCache, makeupInfo, look.orNull(), imageSource);
                })
                .toList()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        looks -> {
                            Logger.debug(TAG, "[getList] success, result.size=" + looks.size());
                            callback.onSuccess(looks);
                        },
                        throwable -> {
                            Logger.warn(TAG, "[getList] failed", throwable);
                            callback.onFailure(throwable);
                        }
                );

        taskDisposables.add(d);
    }

    /**
     * <p>This method is used for downloading a specific look to the local storage,
     * which allows users of the SDK to manage look's download and caching.</p>
     *
     * @return a Cancelable which allow you to stop this downloading in the middle.
     * @see DownloadCallback
     */
    public Cancelable download(LookInfo info, DownloadCallback callback) {
        // The metadata is read from info right away on the caller's thread, since Single.just
        // takes its value at build time.
        ObjectUtils.requireNonNull(info, "lookInfo can't be null");
        ObjectUtils.requireNonNull(callback, "callback can't be null");

        ApiUsageEvent.LookHandlerUsage.download();
        Logger.debug(TAG, "[download] start, lookInfo.getGuid=" + info.getGuid());

        final DownloadTaskCancelable task = new DownloadTaskCancelable("download");
        cancelOnReleased(task);

        io.reactivex.disposables.Disposable d = io.reactivex.Single.just(info.getMakeupItemMetadata())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(makeupInfo -> {
                    // Checked before the download is built, so a cancel issued while switching
                    // threads skips the whole transfer.
                    task.throwIfCanceled();
                    // The task serves as the download session, so cancelling it reaches the
                    // transfer; progress values are posted to the main thread. future.get blocks a
                    // thread of ApplyEffectUtility.scheduler until the download ends, then work
                    // returns to the io scheduler.
                    return io.reactivex.Single.fromCallable(() -> MakeupDownloads.DownloadBuilder.forMetadata(makeupInfo)
                                    .setCacheStrategy(DownloadCacheStrategy.CACHE_FIRST)
                                    .setImageSource(imageSource)
                                    .setSession(task)
                                    .setPriority(NetworkTaskManager.Priority.LOW)
                                    .build()
                                    .download(progress -> PfCommon.post(() -> callback.progress(progress))))
                            .map(future -> future.get())
                            .subscribeOn(ApplyEffectUtility.scheduler)
                            .observeOn(io.reactivex.schedulers.Schedulers.io());
                })
                .map(result -> {
                    String guid = info.getGuid();
                    // Recording the metadata's date lets checkNeedToUpdateWithGuids report this
                    // look as UPDATED and keeps fetchLookList from deleting it until the server
                    // date moves past it.
                    saveLookModifiedDate(info.getMakeupItemMetadata());
                    // Refreshing the cache after the download lets later LookInfo objects see the
                    // newly stored look.
                    com.google.common.base.Optional<YmkModel.MakeupLook> look = ApplyEffectUtility.findLookOptional(guid);
                    if (look.isPresent()) {
                        lookInfoCache.put(guid, look.get());
                    }
                    return result;
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            Logger.debug(TAG, "[download] success");
                            callback.onSuccess();
                        },
                        throwable -> {
                            // Cancellation is only logged; the caller gets no onSuccess or
                            // onFailure.
                            if (throwable instanceof CanceledException) {
                                Logger.verbose(TAG, "[download] canceled. guid=" + info.getGuid(), throwable);
                            } else {
                                Logger.warn(TAG, "[download] failed. guid=" + info.getGuid(), throwable);
                                callback.onFailure(ErrorRetriever.wrapNetworkError(throwable));
                            }
                        }
                );

        taskDisposables.add(d);

        return task;
    }

    /**
     * <p>This method is used for downloading a list of looks to the local storage.
     * Pass a list of look guids to this method will perform downloading and report the download progress.</p>
     *
     * @return a Cancelable which allow you to stop this downloading in the middle.
     * @see DownloadLooksCallback
     */
    public Cancelable downloadLooks(List<String> lookGuids,
                                    DownloadLooksCallback callback) {
        ObjectUtils.requireNonNull(lookGuids, "lookGuids can't be null");
        ObjectUtils.requireNonNull(callback, "callback can't be null");

        ApiUsageEvent.LookHandlerUsage.downloadLooks();
        Logger.debug(TAG, "[downloadLooks] start, lookGuids.size=" + lookGuids.size());

        // With no GUIDs the call completes at once with two empty maps, posted to the main thread,
        // and returns the no-op cancelable without creating or registering a task.
        if (lookGuids.isEmpty()) {
            Logger.debug(TAG, "Look GUID list is empty.");
            PfCommon.post(() -> callback.onComplete(Collections.emptyMap(), Collections.emptyMap()));
            return DownloadTaskCancelable.NOP;
        }

        // Each GUID's outcome path, whether local hit, metadata failure, invalid metadata, failed
        // download or built LookInfo, calls reportLookProgress once, so the count climbs toward
        // total.
        final int total = lookGuids.size();
        final AtomicInteger progress = new AtomicInteger();
        final DownloadTaskCancelable task = new DownloadTaskCancelable("downloadLooks");
        cancelOnReleased(task);
        // Concurrent maps because entries are written from io threads and from
        // ApplyEffectUtility.scheduler threads; these same maps are handed to onComplete.
        final Map<String, LookInfo> lookInfoMap = new ConcurrentHashMap<>();
        final Map<String, Throwable> errors = new ConcurrentHashMap<>();

        // defer runs the local lookups on subscription, on the io thread set further down, and
        // reports progress 0 before anything else.
        io.reactivex.disposables.Disposable d = io.reactivex.Observable.defer(() -> {
                    PfCommon.post(() -> callback.progress(0, total));
                    List<String> remoteGuids = new ArrayList<>();
                    for (String guid : lookGuids) {
                        // Looks that are already stored locally need no download.
                        if (loadLocalLook(lookInfoMap, guid)) {
                            // A look found locally is counted at once and its LookInfo is already
                            // in lookInfoMap.
                            reportLookProgress(callback, progress, total);
                            continue;
                        }
                        remoteGuids.add(guid);
                    }
                    // When every look is local the stream is empty, toList emits an empty list,
                    // and onComplete receives the map filled above.
                    if (remoteGuids.isEmpty()) {
                        return io.reactivex.Observable.empty();
                    }
                    task.throwIfCanceled();
                    return fetchLookMetadata(remoteGuids)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .onErrorReturn(throwable -> {
                                Logger.warn(TAG, "Get look metadata failed. guids=" + remoteGuids, throwable);
                                for (String guid : remoteGuids) {
                                    errors.put(guid, throwable);
                                    reportLookProgress(callback, progress, total);
                                }
                                return Collections.emptyList();
                            })
                            .flattenAsObservable(metadata -> {
                                // Checked after metadata arrives so a cancel during that request
                                // stops before any download starts.
                                task.throwIfCanceled();
                                return metadata;
                            });
                })
                .flatMapSingle(makeupInfo -> {
                    task.throwIfCanceled();
                    String guid = makeupInfo.getGuid();
                    try {
                        // Metadata that fails this check is recorded as an error for its GUID and
                        // skipped, without stopping other looks.
                        ApplyEffectUtility.checkLookReady(makeupInfo);
                    } catch (Throwable e) {
                        Logger.warn(TAG, "Invalid look metadata. guid=" + guid, e);
                        errors.put(guid, e);
                        reportLookProgress(callback, progress, total);
                        return io.reactivex.Single.just(com.google.common.base.Optional.absent());
                    }
                    // A null progress listener is passed, so only per-look counts are reported,
                    // not byte progress within a look.
                    return io.reactivex.Single.fromCallable(() -> ChainableFuture.from(MakeupDownloads.DownloadBuilder.forMetadata(makeupInfo)
                                    .setCacheStrategy(DownloadCacheStrategy.CACHE_FIRST)
                                    .setImageSource(imageSource)
                                    .setSession(task)
                                    .setPriority(NetworkTaskManager.Priority.LOW)
                                    .build()
                                    .download(null))
                                    .transform(result -> {
                                        // The date is saved only after a successful download,
                                        // matching the single-look download path.
                                        saveLookModifiedDate(makeupInfo);
                                        return com.google.common.base.Optional.of(makeupInfo);
                                    })
                                    .catching(Throwable.class, throwable -> {
                                        // A cancellation is rethrown so it fails the whole stream
                                        // rather than being stored as one look's error.
                                        if (throwable instanceof CanceledException) {
                                            Logger.verbose(TAG, "[downloadLooks] canceled. guid=" + guid, throwable);
                                            throw SneakyThrow.toRuntime(throwable);
                                        }
                                        Logger.warn(TAG, "[downloadLooks] download look failed. guid=" + guid, throwable);
                                        errors.put(guid, throwable);
                                        reportLookProgress(callback, progress, total);
                                        return com.google.common.base.Optional.absent();
                                    }))
                            .map(future -> future.get())
                            .subscribeOn(ApplyEffectUtility.scheduler)
                            .observeOn(io.reactivex.schedulers.Schedulers.io());
                })
                .filter(optional -> optional.isPresent())
                .map(optional -> (MakeupInfo) optional.get())
                .map(makeupInfo -> {
                    String guid = makeupInfo.getGuid();
                    try {
                        com.google.common.base.Optional<YmkModel.MakeupLook> look = ApplyEffectUtility.findLookOptional(guid);
                        if (look.isPresent()) {
                            lookInfoCache.put(guid, look.get());
                        }
                        // A failure while building the LookInfo is recorded for that GUID and
                        // still counted, so one bad look does not end the batch.
                        lookInfoMap.put(guid, new LookInfo(lookInfoCache, makeupInfo, look.orNull(), imageSource));
                        reportLookProgress(callback, progress, total);
                    } catch (Throwable e) {
                        Logger.warn(TAG, "Create LookInfo failed. guid=" + guid, e);
                        errors.put(guid, e);
                        reportLookProgress(callback, progress, total);
                    }
                    return makeupInfo;
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .toList()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        infos -> {
                            Logger.debug(TAG, "[downloadLooks] success, lookInfos.size=" + lookInfoMap.size());
                            // The caller receives the live maps filled during the run.
                            callback.onComplete(lookInfoMap, errors);
                        },
                        throwable -> {
                            if (throwable instanceof CanceledException) {
                                Logger.verbose(TAG, "[downloadLooks] canceled.", throwable);
                            } else {
                                // Any other stream failure still completes with whatever results
                                // and errors were collected so far.
                                Logger.warn(TAG, "[downloadLooks] shouldn't failed!!!", throwable);
                                callback.onComplete(lookInfoMap, errors);
                            }
                        }
                );

        taskDisposables.add(d);

        return task;
    }

    /**
     * Returns true only when both the local look and its metadata row exist; an exception counts
     * as not local, so the GUID is then fetched from the server.
     */
    final boolean loadLocalLook(Map<String, LookInfo> lookInfoMap, String lookGuid) {
        try {
            com.google.common.base.Optional<LookInfo> result = loadLookInfo(lookGuid);

            if (result.isPresent()) {
                lookInfoMap.put(lookGuid, result.get());
                return true;
            }

        } catch (Throwable e) {
            Logger.warn(TAG, "Query local look failed. guid=" + lookGuid, e);
        }
        return false;
    }

    /**
     * Looks up the locally stored look first and caches it, then requires a metadata row; the
     * cache entry stays even when the row is missing and absent is returned.
     */
    private com.google.common.base.Optional<LookInfo> loadLookInfo(String lookGuid) {
        com.google.common.base.Optional<YmkModel.MakeupLook> result = ApplyEffectUtility.findLookOptional(lookGuid);

        if (result.isPresent()) {
            lookInfoCache.put(lookGuid, result.get());

            MakeupInfo info = MakeupInfoDao.query(YmkDatabase.getReadableDatabase2(), lookGuid);
            if (info != null) {
                return com.google.common.base.Optional.of(new LookInfo(lookInfoCache, info, result.orNull(), imageSource));
            }
        }

        return com.google.common.base.Optional.absent();
    }

    /**
     * <p>This method is used for deleting downloaded looks from the local storage.</p>
     *
     * @see DeleteLooksCallback
     */
    public void deleteLooks(List<String> lookGuids,
                            DeleteLooksCallback callback) {
        ObjectUtils.requireNonNull(lookGuids, "lookGuids can't be null");
        ObjectUtils.requireNonNull(callback, "callback can't be null");

        ApiUsageEvent.LookHandlerUsage.deleteLooks();
        Logger.debug(TAG, "[deleteLooks] start, lookGuids.size=" + lookGuids.size());

        // GUIDs are deleted one after another; an exception stops the remaining deletes, and
        // doFinally still calls onComplete after success, failure or dispose.
        io.reactivex.disposables.Disposable d = io.reactivex.Completable.fromAction(() -> {
                    for (String guid : lookGuids) {
                        deleteLook(guid);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally(callback::onComplete)
                .subscribe(() -> Logger.debug(TAG, "[deleteLooks] success"),
                        throwable -> Logger.verbose(TAG, "[deleteLooks] failed", throwable));

        taskDisposables.add(d);
    }

    /**
     * Removes the stored files and records for the GUID through CacheCleaner, then drops the
     * in-memory entry so later LookInfo objects do not see the old look.
     */
    final void deleteLook(String lookGuid) {
        CacheCleaner.deleteById(lookGuid, true);
        lookInfoCache.remove(lookGuid);
    }

    /**
     * <p>This method is used for checking whether looks need to update or not.</p>
     *
     * @see CheckNeedToUpdateCallback
     * @see CheckNeedToUpdateWithGuidsCallback
     */
    public void checkNeedToUpdateWithGuids(List<String> lookGuids,
                                           CheckNeedToUpdateWithGuidsCallback callback) {
        ObjectUtils.requireNonNull(lookGuids, "lookGuids can't be null");
        ObjectUtils.requireNonNull(callback, "callback can't be null");

        ApiUsageEvent.LookHandlerUsage.checkNeedToUpdateWithGuids();
        Logger.debug(TAG, "[checkNeedToUpdateWithGuids] start, lookGuids.size=" + lookGuids.size());

        final Map<String, MakeupItemStatus> statuses = new ConcurrentHashMap<>();

        // Statuses are filled only for GUIDs that come back in the metadata response; a GUID the
        // server omits gets no entry in the map.
        io.reactivex.disposables.Disposable d = fetchLookMetadata(lookGuids)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flattenAsObservable(io.reactivex.internal.functions.Functions.identity())
                .map(makeupInfo -> {
                    String guid = makeupInfo.getGuid();
                    // Status 1 and 2 come with looks that are missing or unsupported.
                    if (makeupInfo.getStatusCode() == 1) {
                        statuses.put(guid, MakeupItemStatus.NOT_FOUND);
                    } else if (makeupInfo.getStatusCode() == 2) {
                        statuses.put(guid, MakeupItemStatus.NOT_SUPPORTED);
                    } else if (!ApplyEffectUtility.findLookOptional(guid).isPresent()) {
                        statuses.put(guid, MakeupItemStatus.OUTDATED);
                    } else if (makeupInfo.getLastModified() > LookPreferences.lookModifiedDatePreferences.getLong(guid, 0L)) {
                        // The stored date defaults to 0 here; for example server 200 against
                        // stored 150 gives OUTDATED, while stored 200 gives UPDATED.
                        statuses.put(guid, MakeupItemStatus.OUTDATED);
                    } else {
                        statuses.put(guid, MakeupItemStatus.UPDATED);
                    }
                    return makeupInfo;
                })
                .toList()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        infos -> {
                            Logger.debug(TAG, "[checkNeedToUpdateWithGuids] success, needToUpdateMap.size" + statuses.size());
                            callback.onSuccess(statuses);
                        },
                        throwable -> {
                            Logger.warn(TAG, "[checkNeedToUpdateWithGuids] failed", throwable);
                            callback.onFailure(throwable);
                        }
                );

        taskDisposables.add(d);
    }

    /**
     * <p>This method is used for getting a list of look informations with given GUIDs
     *
     * @see GetLookInfosWithGuidsCallback
     */
    public void getLookInfosWithGuids(List<String> lookGuids,
                                      GetLookInfosWithGuidsCallback callback) {
        ObjectUtils.requireNonNull(lookGuids, "lookGuids can't be null");
        ObjectUtils.requireNonNull(callback, "callback can't be null");

        ApiUsageEvent.LookHandlerUsage.getLookInfosWithGuids();
        Logger.debug(TAG, "[getLookInfosWithGuids] start, lookGuids.size=" + lookGuids.size());

        // concatMap keeps the input order; a failing lookup becomes absent, and GUIDs not stored
        // locally are dropped, so the list may be shorter than the input.
        io.reactivex.disposables.Disposable d = io.reactivex.Observable.fromIterable(lookGuids)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .concatMap(guid -> io.reactivex.Observable.fromCallable(() -> loadLookInfo(guid))
                        .onErrorReturn(throwable -> {
                            Logger.warn(TAG, "getDownloadedLookInfo failed", throwable);
                            return com.google.common.base.Optional.<LookInfo>absent();
                        }))
                .filter(optional -> optional.isPresent())
                .map(optional -> optional.get())
                .toList()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        lookInfos -> {
                            Logger.debug(TAG, "[getLookInfosWithGuids] success, result.size=" + lookInfos.size());
                            callback.onComplete(lookInfos);
                        },
                        throwable -> {
                            Logger.warn(TAG, "[getLookInfosWithGuids] shouldn't failed!!!", throwable);
                            // Any unexpected failure still completes, with an empty list.
                            callback.onComplete(Collections.emptyList());
                        }
                );

        taskDisposables.add(d);
    }

    /**
     * <p>This method is used for clearing all look data.</p>
     *
     * @see ClearCallback
     */
    public void clearAll(ClearCallback callback) {
        ObjectUtils.requireNonNull(callback, "callback can't be null");

        ApiUsageEvent.LookHandlerUsage.clearAll();
        Logger.debug(TAG, "[clearAll] start");

        // onCleared is called by doFinally whether the clear succeeds or fails.
        io.reactivex.disposables.Disposable d = clearLooks()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally(callback::onCleared)
                .subscribe(() -> Logger.debug(TAG, "[clearAll] ended."),
                        throwable -> Logger.verbose(TAG, "[clearAll] failed.", throwable));

        taskDisposables.add(d);
    }

    /**
     * Deletes look files asynchronously, then resets the saved digest, the stored last-modified
     * dates, the cached look-list response and the in-memory cache. syncServer and clearAll both
     * use it, so after it the next list request carries no saved digest.
     */
    io.reactivex.Completable clearLooks() {
        // A failed file cleanup doesn't stop the rest of the reset.
        return CacheCleaner.deleteByTypeAsync(IdUsageDao.ValueType.LOOK)
                .onErrorResumeNext(throwable -> io.reactivex.Completable.complete())
                .andThen(io.reactivex.Completable.fromAction(() -> {
                    clearLookDatabase();
                    LookPreferences.lookModifiedDatePreferences.clear();
                    // Without the cached response, getList orders its results by stored GUIDs
                    // alone.
                    NetworkCaches.CacheRegistry.INSTANCE.lookListHelper.clearCache();
                    clearCache();
                }));
    }

    LookHandler(Configuration.ImageSource imageSource) {
        this.imageSource = imageSource;
    }

    /**
     * Disposing the composite stops running subscriptions and runs each registered cancel action;
     * because RxJava disposes anything added to a disposed composite, later calls on this handler
     * are disposed at once.
     */
    void releaseResources() {
        taskDisposables.dispose();
        clearCache();
    }

    /**
     * Uses the handler currently returned by PerfectLib, not this instance; with none available
     * the cancelable is cancelled right away, so its work stops at its first check.
     */
    static void cancelOnReleased(Cancelable cancelable) {
        LookHandler lookHandler = PerfectLib.getLookHandler();

        if (lookHandler != null) {
            Logger.debug(TAG, "[cancelOnReleased] add cancelable \"" + cancelable + "\" to taskDisposables");
            lookHandler.taskDisposables.add(io.reactivex.disposables.Disposables.fromAction(cancelable::cancel));
        } else {
            Logger.debug(TAG, "[cancelOnReleased] cancelable \"" + cancelable + "\" cancel directly");
            cancelable.cancel();
        }
    }

    final void clearCache() {
        lookInfoCache.clear();
    }

    /**
     * Two preference stores backed by DatabaseSharedPreferences: one keeps the look-list digest,
     * the other maps each look GUID to its last-modified time.
     */
    private static final class LookPreferences {
        private static final PreferencesStore statusPreferences = new PreferencesStore(DatabaseSharedPreferences.getInstance("LookHandlerStatusPreferences"));
        final static PreferencesStore lookModifiedDatePreferences = new PreferencesStore(DatabaseSharedPreferences.getInstance("LookHandlerLookModifiedDatePreferences"));

        private static final String KEY_LOOK_LIST_MESSAGE_DIGEST = "LOOK_LIST_MESSAGE_DIGEST";

        @SuppressLint("ApplySharedPref")
        static void saveDigest(String digest) {
            // commit writes synchronously, so the digest is stored before the chain that saved it
            // completes.
            statusPreferences.edit().putString(KEY_LOOK_LIST_MESSAGE_DIGEST, digest).commit();
        }

        static String loadDigest() {
            return statusPreferences.getString(KEY_LOOK_LIST_MESSAGE_DIGEST, "");
        }
    }

    /**
     * Clears the whole status store, which includes the look-list digest, so loadDigest then
     * returns its default.
     */
    static void clearLookDatabase() {
        LookPreferences.statusPreferences.clear();
    }

    @SuppressLint("ApplySharedPref")
    static void saveLookModifiedDate(MakeupInfo makeupInfo) {
        // Requires a worker thread because commit writes to storage synchronously.
        PerfectLib.checkWorkerThread();
        LookPreferences.lookModifiedDatePreferences.edit()
                .putLong(makeupInfo.getGuid(), makeupInfo.getLastModified()).commit();
    }

    static long getLookModifiedDate(MakeupInfo makeupInfo) {
        PerfectLib.checkWorkerThread();
        // Long.MIN_VALUE is returned for a look with no stored date, so any real server date
        // compares as newer.
        return LookPreferences.lookModifiedDatePreferences.getLong(makeupInfo.getGuid(), Long.MIN_VALUE);
    }

    static void reportLookProgress(DownloadLooksCallback callback,
                                   AtomicInteger progress, int total) {
        // The increment runs inside the posted runnable on the main thread, so values reach the
        // callback in posting order; for example three posts with total 3 report 1, 2 and 3.
        PfCommon.post(() -> callback.progress(progress.incrementAndGet(), total));
    }
}
