/*
 * Manages a server-side catalogue of makeup looks: it checks whether the server's look list has
 * changed, syncs the list and its metadata, lists synced looks filtered by Type, downloads one
 * look or a batch, reports per-look update status, reads downloaded looks, and deletes or clears
 * local data. Every public operation builds an RxJava chain, adds its Disposable to
 * taskDisposables so release() can stop it, and delivers its callback on the Android main thread.
 * Three pieces of state are shared across methods: the two preference stores in
 * LookListPreferences (a list-level timestamp and per-GUID modified dates), the in-memory
 * lookDataCache of downloaded look data, and currentSync, which marks a running sync. getList
 * refuses to run while currentSync is set, so a caller has to wait for syncServer's callback
 * before listing. The list-level timestamp is written only as the last step of a successful sync,
 * and checkNeedToUpdate compares against it.
 */
package com.renvivel.mcsdk;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.torletro.youcammakeup.AppDatabaseProvider;
import com.torletro.youcammakeup.database.mcsdk.IdUsageDatabase;
import com.torletro.youcammakeup.database.ymk.look.LookMetadata;
import com.torletro.youcammakeup.database.ymk.look.LookMetadataDao;
import com.torletro.youcammakeup.download.look.LookDownloader;
import com.torletro.youcammakeup.kernelctrl.networkmanager.response.NetworkResponse;
import com.torletro.youcammakeup.kernelctrl.networktaskmanager.response.look.LookEntry;
import com.torletro.youcammakeup.utility.SettingHelper;
import com.torletro.youcammakeup.utility.networkcache.CacheProviders;
import com.torletro.youcammakeup.utility.networkcache.request.LookListRequest;
import com.torletro.youcammakeup.utility.networkcache.request.LookListStatusRequest;
import com.torletro.youcammakeup.utility.networkcache.request.LookMetadataRequest;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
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
import com.renvivel.common.utility.SneakyThrow;
import com.pf.ymk.model.YMKPrimitiveData;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

@Keep
@KeepPublicClassMembers
public final class LookHandler {

    /**
     * Holds two persistent stores: statusPreferences keeps only the list-level last-modified
     * timestamp, while modifiedDatePreferences maps each look GUID to the server modified time
     * recorded for it. clearStatusPreferences wipes the first store, which puts the list timestamp
     * back to its Long.MIN_VALUE default.
     */
    private static final class LookListPreferences {

        private static final PreferencesStore statusPreferences = new PreferencesStore(DatabaseSharedPreferences.create("LookHandlerStatusPreferences"));
        final static PreferencesStore modifiedDatePreferences = new PreferencesStore(DatabaseSharedPreferences.create("LookHandlerLookModifiedDatePreferences"));

        /**
         * commit() writes synchronously rather than in the background, so the timestamp is
         * persisted before the sync reports success; the lint suppression covers that choice.
         */
        @SuppressLint("ApplySharedPref")
        static void setLookListLastModified(final long ts) {
            statusPreferences.edit().putLong("LOOK_LIST_LAST_MODIFIED", ts).commit();
        }

        /**
         * Long.MIN_VALUE is the default when nothing is stored, so any real server timestamp
         * compares as newer and an unsynced or cleared state always reads as needing an update.
         */
        static long getLookListLastModified() {
            return statusPreferences.getLong("LOOK_LIST_LAST_MODIFIED", Long.MIN_VALUE);
        }
    }

    /**
     * Package-private, so code outside this package can't construct the handler.
     */
    LookHandler() {
    }

    /**
     * The callback which used to receive the result of checking whether needs to update.
     *
     */
    @Keep
    @KeepPublicClassMembers
    public interface CheckNeedToUpdateCallback {

        /**
         * Send after checking need to update successfully.
         *
         * @param needToUpdate need to update
         */
        void onSuccess(boolean needToUpdate);

        /**
         * Send after checking need to update unsuccessfully.
         *
         * @param error the error object
         */
        void onFailure(ErrorCode error);
    }

    /**
     * Check whether needs to update looks.
     *
     * @param checkNeedToUpdateCallback callback
     */
    public void checkNeedToUpdate(@NonNull final CheckNeedToUpdateCallback checkNeedToUpdateCallback) {
        ObjectUtils.requireNonNull(checkNeedToUpdateCallback, "checkNeedToUpdateCallback can't be null");

        // Deferred so that the reset flag and the network request are evaluated at subscription
        // time, not when the method is called.
        @NonNull
        final Disposable task = Single.defer(() -> {
                    // A pending reset answers true without touching the network, so the caller
                    // goes on to syncServer, which then wipes the look database first.
                    if (SettingHelper.isLookResetRequired()) {
                        return Single.just(Boolean.TRUE);
                    }
                    // Compares the server list timestamp with the stored one: stored 1000 and
                    // remote 1200 gives true, equal values give false, and a never-synced store
                    // (Long.MIN_VALUE) gives true.
                    return fetchNetworkResponse().map(LookHandler::isRemoteNewer);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(needToUpdate -> {
                            Logger.debug("LookHandler", "checkNeedToUpdate success. needToUpdate=" + needToUpdate);
                            checkNeedToUpdateCallback.onSuccess(needToUpdate);
                        },
                        throwable -> {
                            Logger.error("LookHandler", "checkNeedToUpdate query failed", throwable);
                            checkNeedToUpdateCallback.onFailure(ErrorCodes.toFailureCode(throwable));
                        });
        // Tracked so that release() disposes the request and no callback fires afterwards.
        taskDisposables.add(task);
    }

    /**
     * The callback which used to receive the result of syncing up with the server.
     *
     */
    @Keep
    @KeepPublicClassMembers
    public interface SyncServerCallback {

        /**
         * Send after syncing with server successfully.
         */
        void onSuccess();

        /**
         * Send after syncing with server unsuccessfully.
         *
         * @param error the error object
         */
        void onFailure(ErrorCode error);
    }

    /**
     * Sync the look list with the server.
     *
     * @param syncServerCallback callbacks used to receive the result of syncing up with the server
     * @return a non-null cancelable object that can be used to cancel this request
     */
    @NonNull
    public Cancelable syncServer(@NonNull final SyncServerCallback syncServerCallback) {
        ObjectUtils.requireNonNull(syncServerCallback, "syncServerCallback can't be null");

        // One object acts both as the Cancelable returned to the caller and as the flag the chain
        // checks through checkCanceled between steps.
        final DownloadListener listener = new DownloadListener();

        // Registered with the live handler so release() cancels this sync, or cancelled at once if
        // no handler exists.
        cancelOnReleased(listener);

        // a new sync cancels the one still running
        final Cancelable prev = currentSync.getAndSet(listener);
        // prev is null when no sync is running; the cancelled sync later clears currentSync only
        // through compareAndSet against its own listener, so it can't unset this newer one.
        if (prev != null) {
            prev.cancel();
        }

        // Carries the status response across steps, because its timestamp must be stored only
        // after the metadata load succeeds; storing it earlier would make checkNeedToUpdate answer
        // false after a sync that failed midway.
        final AtomicReference<NetworkResponse> lookResponseReference = new AtomicReference<>();

        // On a pending reset the local look database is wiped before anything is fetched.
        final Disposable task = Completable.defer(() -> {
                    listener.checkCanceled();
                    if (SettingHelper.isLookResetRequired()) {
                        return clearLookDatabase();
                    }
                    return Completable.complete();
                })
                .andThen(Completable.fromAction(LookHandler::clearStatusPreferences))
                .a(Single.defer(() -> {
                    // By this point the status preferences have been cleared, so if the sync fails
                    // from here on, the list timestamp stays at Long.MIN_VALUE and
                    // checkNeedToUpdate reports true.
                    listener.checkCanceled();
                    return fetchNetworkResponse();
                }))
                .a(response -> {
                    listener.checkCanceled();
                    lookResponseReference.set(response);
                    // Besides fetching the list, fetchLookTasks deletes any saved look whose
                    // server date is newer than the one recorded for it.
                    return fetchLookTasks();
                })
                .a(lookEntries -> {
                    // Loads metadata for every listed GUID, in chunks of 30 requested one after
                    // another by loadLookMetadata.
                    return loadLookMetadata(Lists.transform(lookEntries, entry -> entry.guid))
                            .d(metadataList -> {
                                // remembers the server modified date of each look
                                final SharedPreferences.Editor editor = LookListPreferences.modifiedDatePreferences.edit();
                                // Records each listed look's server date, including looks never
                                // downloaded, so the next fetchLookTasks compares against these
                                // values.
                                for (final LookEntry entry : lookEntries) {
                                    editor.putLong(entry.guid, entry.lastModified);
                                }
                                // A single synchronous commit for all entries, after the metadata
                                // has loaded.
                                editor.commit();
                                return metadataList;
                            });
                })
                .a(metadataList -> {
                    listener.checkCanceled();
                    // Final step: the list timestamp is saved only here, marking the sync as
                    // complete for checkNeedToUpdate.
                    LookListPreferences.setLookListLastModified(lookResponseReference.get().getLastModified());
                    // compareAndSet leaves currentSync alone if a newer sync has already replaced
                    // this listener.
                    currentSync.compareAndSet(listener, null);
                })
                .b(throwable -> {
                    // Releases currentSync in the failure handler too; otherwise getList would
                    // keep failing with OTHER after a failed sync.
                    currentSync.compareAndSet(listener, null);
                })
                .b(() -> {
                    // The same conditional release in the no-argument handler, again guarded so a
                    // newer sync's marker survives.
                    currentSync.compareAndSet(listener, null);
                })
                .a(AndroidSchedulers.mainThread())
                .a(metadataList -> {
                            Logger.debug("LookHandler", "syncServer success");
                            syncServerCallback.onSuccess();
                        },
                        throwable -> {
                            // A SkipCallbackException is treated as a cancellation: it is only
                            // logged, and the caller gets no callback.
                            if (throwable instanceof SkipCallbackException) {
                                Logger.warn("LookHandler", "syncServer canceled.", throwable);
                            } else {
                                Logger.error("LookHandler", "syncServer failed", throwable);
                                syncServerCallback.onFailure(ErrorCodes.toFailureCode(throwable));
                            }
                        }
                );
        taskDisposables.add(task);
        // Cancelling this object cancels the sync; the caller receives it synchronously, before
        // any step runs.
        return listener;
    }

    @NonNull
    static Single<NetworkResponse> fetchNetworkResponse() {
        // A fresh status request on each call; its getLastModified() is the list-level timestamp
        // compared and stored elsewhere in this class.
        return new LookListStatusRequest().fetch();
    }

    @NonNull
    final Completable clearLookDatabase() {
        // Deletes every downloaded item of the LOOK type from storage.
        return DownloadedItems.deleteAll(IdUsageDatabase.Type.LOOK)
                .a(throwable -> {
                    // A deletion failure is replaced with completion, so the preference and cache
                    // clearing below still runs.
                    return Completable.complete();
                })
                .b(Completable.fromAction(() -> {
                    // Clears the list timestamp and the per-look dates, so checkNeedToUpdate
                    // reports true and the next fetchLookTasks treats every listed look as
                    // modified.
                    clearStatusPreferences();
                    LookListPreferences.modifiedDatePreferences.removeAll();
                    // Empties the cached look-list JSON that getList reads, so stale entries can't
                    // be listed after a reset.
                    CacheProviders.JSONCacheProviders.INSTANCE.getLookListCacheProvider.clear();
                    clearLookCache();
                }));
    }

    @Keep
    @KeepPublicClassMembers
    public enum Type {
        ALL {
            @Override
            boolean matches(@NonNull final LookMetadata look) {
                // A look that supports neither edit nor live matches none of the three constants.
                return look.isEditSupported() || look.isLiveSupported();
            }
        },
        LIVE {
            @Override
            boolean matches(@NonNull final LookMetadata look) {
                return look.isLiveSupported();
            }
        },
        EDIT {
            @Override
            boolean matches(@NonNull final LookMetadata look) {
                return look.isEditSupported();
            }
        };

        abstract boolean matches(@NonNull final LookMetadata look);

        /**
         * Maps the flag pair to one constant: both flags or neither give ALL, edit-only gives
         * EDIT, live-only gives LIVE.
         */
        static Type fromMetadata(@NonNull final LookMetadata metadata) {
            if (metadata.isEditSupported() && metadata.isLiveSupported() || !metadata.isEditSupported() && !metadata.isLiveSupported()) {
                return ALL;
            }
            return metadata.isEditSupported() ? EDIT : LIVE;
        }
    }

    @NonNull
    static Single<List<LookEntry>> fetchLookTasks() {
        // Fetches the look list and emits its entries one by one, running the stale-data check as
        // a side effect, then collects them back into a list.
        return new LookListRequest()
                .fetch()
                .b(response -> response.getLooks())
                .map(entry -> {
                    final String guid = entry.guid;
                    final long lastModified = entry.lastModified;
                    // drops local data of looks modified on the server since they were saved
                    if (LookListPreferences.modifiedDatePreferences.getLong(guid, Long.MIN_VALUE) < lastModified) {
                        DownloadedItems.deleteLook(guid);
                    }
                    // The entry is returned unchanged; the deletion is only a side effect.
                    return entry;
                })
                .toList();
    }

    /**
     * The callback which used to receive the result of getting the {@link LookInfo} list.
     *
     */
    @Keep
    @KeepPublicClassMembers
    public interface GetListCallback {

        /**
         * Send after getting look info list successfully.
         *
         * @param lookInfoList get look info list
         */
        void onSuccess(@NonNull final List<LookInfo> lookInfoList);

        /**
         * Send after getting look info list unsuccessfully.
         *
         * @param error the error object
         */
        void onFailure(ErrorCode error);
    }

    /**
     * Get the {@link LookInfo} list of the synced looks.
     *
     * @param type            look type to get
     * @param getListCallback callback used to receive the result of getting {@link LookInfo} list
     */
    public void getList(@NonNull final Type type,
                        @NonNull final GetListCallback getListCallback) {
        ObjectUtils.requireNonNull(type, "type can't be null");
        ObjectUtils.requireNonNull(getListCallback, "getListCallback can't be null");

        // While a sync is running, the request is refused with OTHER, delivered on the main
        // thread; the caller should retry after syncServer's callback.
        if (currentSync.get() != null) {
            PfCommon.runOnMainThread(() -> {
                Logger.e("LookHandler", "getList failed. Data is synchronizing.");
                getListCallback.onFailure(ErrorCode.OTHER);
            });
            return;
        }

        // Reads the looks from the cached look-list provider rather than the network, on the io
        // scheduler.
        final Single<List<LookInfo>> task = Single.fromCallable(() -> CacheProviders.JSONCacheProviders.INSTANCE.getLookListCacheProvider.get().getLooks())
                .subscribeOn(Schedulers.io())
                .flattenAsObservable(Functions.identity())
                .map(entry -> {
                    // Metadata comes from the local database; a GUID without a row is logged here
                    // and dropped by the filter below.
                    final LookMetadata metadata = LookMetadataDao.query(AppDatabaseProvider.getDatabase(), entry.guid);
                    if (metadata == null) {
                        Logger.e("LookHandler", "Can't find metadata of " + entry.guid);
                    }
                    return Optional.fromNullable(metadata);
                })
                .filter(Optional::isPresent)
                .map(Optional::get)
                .filter(type::matches)
                .map(metadata -> {
                    // The downloaded look data, when there is any, is cached by GUID, and the
                    // shared cache map is handed to each LookInfo.
                    final String guid = metadata.getGuid();
                    final Optional<YMKPrimitiveData.Look> optional = ApplyEffectUtility.findDownloadedLook(guid);
                    if (optional.b()) {
                        lookDataCache.put(guid, optional.c());
                    }
                    return new LookInfo(lookDataCache, metadata, optional.d());
                })
                .toList();

        final Disposable disposable = task
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lookInfoList -> {
                            Logger.debug("LookHandler", "getList success");
                            getListCallback.onSuccess(lookInfoList);
                        },
                        throwable -> {
                            Logger.error("LookHandler", "getList failed", throwable);
                            // Every failure is reported as OTHER rather than as a code derived
                            // from the throwable.
                            getListCallback.onFailure(ErrorCode.OTHER);
                        }
                );
        taskDisposables.add(disposable);
    }

    /**
     * The callback which used to receive the result of downloading.
     *
     */
    @Keep
    @KeepPublicClassMembers
    public interface DownloadCallback {

        /**
         * Send continuously, indicate download progress has changed.
         *
         * @param percentage download progress
         */
        void progress(double percentage);

        /**
         * Send after downloading successfully.
         */
        void onSuccess();

        /**
         * Send after downloading unsuccessfully.
         *
         * @param error the error object
         */
        void onFailure(ErrorCode error);
    }

    /**
     * Download a look.
     *
     * @param lookInfo         the target look
     * @param downloadCallback callback used to receive the result of download
     * @return a non-null cancelable object that can be used to cancel this request
     */
    @NonNull
    public Cancelable download(@NonNull final LookInfo lookInfo,
                               @NonNull final DownloadCallback downloadCallback) {
        ObjectUtils.requireNonNull(lookInfo, "lookInfo can't be null");
        ObjectUtils.requireNonNull(downloadCallback, "downloadCallback can't be null");

        final DownloadListener listener = new DownloadListener();

        cancelOnReleased(listener);

        // Starts from the look's metadata and does the download work on the io scheduler.
        final Disposable disposable = Single.b(lookInfo.getMetadata())
                .b(Schedulers.io())
                .a(metadata -> {
                    listener.checkCanceled();
                    // The listener is passed to the downloader so that cancelling stops the
                    // transfer itself; cached data is preferred, and each progress update is
                    // posted to the main thread.
                    return LookDownloader.create(metadata)
                            .setCacheStrategy(CacheStrategy.CACHE_FIRST)
                            .setCancelable(listener)
                            .setPriority(NetworkTaskManager.TaskPriority.LOW)
                            .build()
                            .downloadWithProgress(progress -> PfCommon.runOnMainThread(() -> downloadCallback.progress(progress.getProgress())), null);
                })
                .d(result -> {
                    // This runs after the download, before the switch to the main thread, so
                    // saveModifiedDate's worker-thread assertion holds; the saved date later lets
                    // checkNeedToUpdateWithGUIDs report this look as UPDATED.
                    final String guid = lookInfo.getGuid();
                    saveModifiedDate(lookInfo.getMetadata());
                    final Optional<YMKPrimitiveData.Look> optional = ApplyEffectUtility.findDownloadedLook(guid);
                    if (optional.b()) {
                        lookDataCache.put(guid, optional.c());
                    }
                    return result;
                })
                .a(AndroidSchedulers.mainThread())
                .a(result -> {
                            Logger.debug("LookHandler", "download success");
                            downloadCallback.onSuccess();
                        },
                        throwable -> {
                            // A cancellation is only logged; the caller gets no callback.
                            if (throwable instanceof SkipCallbackException) {
                                Logger.warn("LookHandler", "download canceled. guid=" + lookInfo.getGuid(), throwable);
                            } else {
                                Logger.error("LookHandler", "download failed. guid=" + lookInfo.getGuid(), throwable);
                                downloadCallback.onFailure(ErrorCodes.toFailureCode(throwable));
                            }
                        }
                );
        taskDisposables.add(disposable);
        return listener;
    }

    /**
     * The callback which used to receive the result of downloading batch looks.
     *
     */
    @Keep
    @KeepPublicClassMembers
    public interface DownloadLooksCallback {

        /**
         * Send continuously, indicate download progress has changed.
         *
         * @param finished download finished
         * @param total    download total
         */
        void progress(int finished, int total);

        /**
         * Send after downloading looks.
         *
         * @param lookInfoMap download result {@link LookInfo} map
         * @param errorMap    error code map
         */
        void onComplete(@NonNull final Map<String, LookInfo> lookInfoMap,
                        @NonNull final Map<String, ErrorCode> errorMap);
    }

    // queries the metadata in chunks of 30 GUIDs
    @NonNull
    static Single<List<LookMetadata>> loadLookMetadata(@NonNull final List<String> guids) {
        // Example: 65 GUIDs make chunks of 30, 30 and 5, fetched one after another by concatMap
        // and flattened into one list in order; an empty list makes no request and yields an empty
        // list.
        return Single.fromCallable(() -> Lists.partition(guids, 30))
                .flattenAsObservable(Functions.identity())
                .concatMap(chunk -> new LookMetadataRequest(chunk).fetch().e())
                .flatMapIterable(Functions.identity())
                .toList();
    }

    /**
     * Download the looks data from the server.
     * Looks that already exist locally are loaded without downloading.
     *
     * @param lookGuids              look GUID collection
     * @param downloadLooksCallback  downloads look callback
     * @return Cancelable
     */
    @NonNull
    public Cancelable downloadLooks(@NonNull final List<String> lookGuids,
                                    @NonNull final DownloadLooksCallback downloadLooksCallback) {
        ObjectUtils.requireNonNull(lookGuids, "lookGuids can't be null");
        ObjectUtils.requireNonNull(downloadLooksCallback, "downloadLooksCallback can't be null");

        // An empty input completes at once with two empty maps on the main thread and returns
        // DownloadListener.EMPTY without registering anything.
        if (lookGuids.isEmpty()) {
            Logger.debug("LookHandler", "Look GUID list is empty.");
            PfCommon.runOnMainThread(() -> downloadLooksCallback.onComplete(Collections.emptyMap(), Collections.emptyMap()));
            return DownloadListener.EMPTY;
        }

        // total counts every entry, duplicates included; the result maps are keyed by GUID, so
        // duplicates collapse there.
        final int total = lookGuids.size();
        // finished reaches total only when every GUID ends up on one of the outcome paths below; a
        // GUID the metadata request doesn't return gets neither a progress report nor a map entry.
        final AtomicInteger count = new AtomicInteger();

        final DownloadListener listener = new DownloadListener();
        cancelOnReleased(listener);
        // Concurrent maps, because entries are written from download completions that may arrive
        // on different threads; both maps go to the caller as they are.
        final Map<String, LookInfo> lookInfoMap = new ConcurrentHashMap<>();
        final Map<String, ErrorCode> errorCodeMap = new ConcurrentHashMap<>();
        final Disposable disposable = Observable.defer(() -> {
                    // Progress starts at 0 of total before any lookup is made.
                    PfCommon.runOnMainThread(() -> downloadLooksCallback.progress(0, total));
                    final List<String> remoteGuids = new ArrayList<>();
                    for (final String guid : lookGuids) {
                        // A look already stored locally is loaded without any network call and
                        // counted right away.
                        if (tryLoadLocal(lookInfoMap, guid)) {
                            reportProgress(downloadLooksCallback, count, total);
                            continue;
                        }
                        remoteGuids.add(guid);
                    }
                    // When every look was local, the stream ends empty and onComplete fires with
                    // the filled lookInfoMap.
                    if (remoteGuids.isEmpty()) {
                        return Observable.empty();
                    }
                    listener.checkCanceled();
                    return loadLookMetadata(remoteGuids)
                            .b(Schedulers.io())
                            .onErrorReturn(throwable -> {
                                Logger.error("LookHandler", "Get look metadata failed. guids=" + remoteGuids, throwable);
                                final ErrorCode code = ErrorCodes.toErrorCode(throwable);
                                for (final String guid : remoteGuids) {
                                    errorCodeMap.put(guid, code);
                                    reportProgress(downloadLooksCallback, count, total);
                                }
                                return Collections.<LookMetadata>emptyList();
                            })
                            .flattenAsObservable(metadataList -> {
                                listener.checkCanceled();
                                return metadataList;
                            })
                            .flatMapSingle(metadata -> {
                                listener.checkCanceled();
                                final String guid = metadata.getGuid();
                                try {
                                    ApplyEffectUtility.checkLookMetadata(metadata);
                                } catch (Throwable th) {
                                    Logger.error("LookHandler", "Invalid look metadata. guid=" + guid, th);
                                    errorCodeMap.put(guid, ErrorCodes.toErrorCode(th));
                                    reportProgress(downloadLooksCallback, count, total);
                                    return Single.b(Optional.<LookMetadata>absent());
                                }
                                return LookDownloader.create(metadata)
                                        .setCacheStrategy(CacheStrategy.CACHE_FIRST)
                                        .setCancelable(listener)
                                        .setPriority(NetworkTaskManager.TaskPriority.LOW)
                                        .build()
                                        .download()
                                        .d(result -> {
                                            // Records the look's modified date only after a
                                            // successful download.
                                            saveModifiedDate(metadata);
                                            return Optional.of(metadata);
                                        })
                                        .e(throwable -> {
                                            // A cancellation is rethrown so it ends the whole
                                            // batch without onComplete; any other failure is
                                            // recorded for this GUID and becomes absent, so the
                                            // batch continues.
                                            if (throwable instanceof SkipCallbackException) {
                                                Logger.warn("LookHandler", "downloadLooks canceled. guid=" + guid, throwable);
                                                throw SneakyThrow.toRuntime(throwable);
                                            }
                                            Logger.error("LookHandler", "Download look failed. guid=" + guid, throwable);
                                            errorCodeMap.put(guid, ErrorCodes.toErrorCode(throwable));
                                            reportProgress(downloadLooksCallback, count, total);
                                            return Optional.<LookMetadata>absent();
                                        });
                            })
                            .filter(Optional::isPresent)
                            .map(Optional::get)
                            .map(metadata -> {
                                // Builds the LookInfo and caches the look data; a failure here is
                                // recorded as an error for that GUID instead of failing the batch.
                                final String guid = metadata.getGuid();
                                try {
                                    final Optional<YMKPrimitiveData.Look> optional = ApplyEffectUtility.findDownloadedLook(guid);
                                    if (optional.b()) {
                                        lookDataCache.put(guid, optional.c());
                                    }
                                    lookInfoMap.put(guid, new LookInfo(lookDataCache, metadata, optional.d()));
                                    reportProgress(downloadLooksCallback, count, total);
                                } catch (Throwable th) {
                                    Logger.error("LookHandler", "Create LookInfo failed. guid=" + guid, th);
                                    errorCodeMap.put(guid, ErrorCodes.toErrorCode(th));
                                    reportProgress(downloadLooksCallback, count, total);
                                }
                                return metadata;
                            });
                })
                .subscribeOn(Schedulers.io())
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(metadataList -> {
                            Logger.debug("LookHandler", "downloadLooks success");
                            downloadLooksCallback.onComplete(lookInfoMap, errorCodeMap);
                        },
                        throwable -> {
                            if (throwable instanceof SkipCallbackException) {
                                Logger.warn("LookHandler", "downloadLooks canceled.", throwable);
                            } else {
                                // Even an unexpected error delivers whatever partial results the
                                // two maps hold.
                                Logger.error("LookHandler", "downloadLooks shouldn't failed!!!", throwable);
                                downloadLooksCallback.onComplete(lookInfoMap, errorCodeMap);
                            }
                        }
                );
        taskDisposables.add(disposable);

        return listener;
    }

    /**
     * The callback which used to receive the result of {@link #deleteLooks}.
     *
     */
    @Keep
    @KeepPublicClassMembers
    public interface DeleteLooksCallback {

        /**
         * Send after looks deletion complete.
         */
        void onComplete();
    }

    /**
     * Delete the looks data from SDK.
     *
     * @param lookGuids             look GUID collection
     * @param deleteLooksCallback   callbacks used to receive the result of {@link #deleteLooks}
     */
    public void deleteLooks(@NonNull final List<String> lookGuids,
                            @NonNull final DeleteLooksCallback deleteLooksCallback) {
        ObjectUtils.requireNonNull(lookGuids, "lookGuids can't be null");
        ObjectUtils.requireNonNull(deleteLooksCallback, "deleteLooksCallback can't be null");

        // Removes each look from storage and from the in-memory cache, on the io scheduler.
        final Disposable disposable = Completable.fromAction(() -> {
                    for (final String guid : lookGuids) {
                        DownloadedItems.deleteLook(guid);
                        lookDataCache.remove(guid);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(deleteLooksCallback::onComplete)
                .subscribe(() -> Logger.debug("LookHandler", "deleteLooks success"),
                        throwable -> Logger.warn("LookHandler", "deleteLooks failed", throwable));
        taskDisposables.add(disposable);
    }

    /**
     * The callback which used to receive the result of checking whether needs to update with GUIDs.
     *
     */
    @Keep
    @KeepPublicClassMembers
    public interface CheckNeedToUpdateWithGUIDsCallback {

        /**
         * Send after checking need to update with GUIDs successfully.
         *
         * @param checkResult    check result map. Each look GUID and look status pair
         */
        void onSuccess(@NonNull final Map<String, MakeupItemStatus> checkResult);

        /**
         * Send after checking need to update with GUIDs failure.
         *
         * @param error the error object
         */
        void onFailure(@NonNull final ErrorCode error);
    }

    /**
     * Check the looks need update or not by getting {@link MakeupItemStatus} with non-empty GUID of these looks.
     *
     * @param lookGuids                         look GUID collection
     * @param checkNeedToUpdateWithGUIDsCallback callbacks used to receive the result of {@link #checkNeedToUpdateWithGUIDs}
     */
    public void checkNeedToUpdateWithGUIDs(@NonNull final List<String> lookGuids,
                                           @NonNull final CheckNeedToUpdateWithGUIDsCallback checkNeedToUpdateWithGUIDsCallback) {
        ObjectUtils.requireNonNull(lookGuids, "lookGuids can't be null");
        ObjectUtils.requireNonNull(checkNeedToUpdateWithGUIDsCallback, "checkNeedToUpdateWithUIDsCallback can't be null");

        final Map<String, MakeupItemStatus> checkResultMap = new ConcurrentHashMap<>();
        // Metadata for the GUIDs is fetched in chunks on the io scheduler and then handled one
        // item at a time.
        final Disposable disposable = loadLookMetadata(lookGuids)
                .b(Schedulers.io())
                .b(Functions.identity())
                .map(metadata -> {
                    final String guid = metadata.getGuid();
                    // Checks run in order: status 1 gives NOT_FOUND and status 2 gives
                    // NOT_SUPPORTED, before anything local is looked at.
                    if (metadata.getStatus() == 1) {
                        checkResultMap.put(guid, MakeupItemStatus.NOT_FOUND);
                    } else if (metadata.getStatus() == 2) {
                        checkResultMap.put(guid, MakeupItemStatus.NOT_SUPPORTED);
                    } else if (!ApplyEffectUtility.findDownloadedLook(guid).isPresent()) {
                        checkResultMap.put(guid, MakeupItemStatus.OUTDATED);
                    } else if (metadata.getLastModified() != LookListPreferences.modifiedDatePreferences.getLong(guid, 0L)) {
                        checkResultMap.put(guid, MakeupItemStatus.OUTDATED);
                    } else {
                        checkResultMap.put(guid, MakeupItemStatus.UPDATED);
                    }
                    return metadata;
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(metadataList -> {
                            Logger.debug("LookHandler", "checkNeedToUpdateWithGUIDs success");
                            // GUIDs the metadata request didn't return have no entry in the map.
                            checkNeedToUpdateWithGUIDsCallback.onSuccess(checkResultMap);
                        },
                        throwable -> {
                            Logger.error("LookHandler", "checkNeedToUpdateWithGUIDs failed", throwable);
                            checkNeedToUpdateWithGUIDsCallback.onFailure(ErrorCodes.toErrorCode(throwable));
                        });
        taskDisposables.add(disposable);
    }

    /**
     * The callback which used to receive result of getting {@link LookInfo} with GUIDs.
     *
     */
    @Keep
    @KeepPublicClassMembers
    public interface GetLookInfosWithGUIDsCallback {

        /**
         * Send after getting the downloaded {@link LookInfo} with GUIDs.
         *
         * @param lookInfos    look info list
         */
        void onComplete(@NonNull final List<LookInfo> lookInfos);
    }

    /**
     * Get the downloaded {@link LookInfo} with non-empty GUID of these looks.
     *
     * @param lookGuids                      look GUID collection
     * @param getLookInfosWithGUIDsCallback  callbacks used to receive result of getting {@link LookInfo}
     */
    public void getLookInfosWithGUIDs(@NonNull final List<String> lookGuids,
                                      @NonNull final GetLookInfosWithGUIDsCallback getLookInfosWithGUIDsCallback) {
        ObjectUtils.requireNonNull(lookGuids, "lookGuids can't be null");
        ObjectUtils.requireNonNull(getLookInfosWithGUIDsCallback, "getLookInfosWithGUIDsCallback can't be null");

        // concatMap queries one GUID at a time in input order, so the resulting list keeps that
        // order.
        final Disposable disposable = Observable.fromIterable(lookGuids)
                .subscribeOn(Schedulers.io())
                .concatMap(guid -> Observable.fromCallable(() -> queryLocalLook(guid))
                        .onErrorReturn(throwable -> {
                            Logger.error("LookHandler", "getDownloadedLookInfo failed", throwable);
                            return Optional.<LookInfo>absent();
                        }))
                .filter(Optional::isPresent)
                .map(Optional::get)
                .toList()
                .a(AndroidSchedulers.mainThread())
                .a(lookInfos -> {
                            Logger.debug("LookHandler", "getLookInfosWithGUIDs success");
                            getLookInfosWithGUIDsCallback.onComplete(lookInfos);
                        },
                        throwable -> {
                            Logger.error("LookHandler", "getLookInfosWithGUIDs shouldn't failed!!!", throwable);
                            // Both handlers call onComplete, so the caller gets a list even after
                            // an unexpected error.
                            getLookInfosWithGUIDsCallback.onComplete(Collections.emptyList());
                        });
        taskDisposables.add(disposable);
    }

    /**
     * The callback which used to receive the result of calling {@link #clearAll(ClearCallback)}.
     */
    @Keep
    @KeepPublicClassMembers
    @FunctionalInterface
    public interface ClearCallback {

        /**
         * Send after cleaning all looks data and status.
         */
        void onCleared();
    }

    /**
     * Clear all looks related data and status.
     *
     * @param clearCallback callback used to receive the result of clearing
     */
    public void clearAll(@NonNull final ClearCallback clearCallback) {
        ObjectUtils.requireNonNull(clearCallback, "clearCallback can't be null");

        // Reuses the reset routine used by sync, so deletion failures are ignored and the
        // preferences and caches are cleared either way.
        final Disposable task = clearLookDatabase()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(clearCallback::onCleared)
                .subscribe(() -> Logger.debug("LookHandler", "clearAll ended."),
                        throwable -> Logger.warn("LookHandler", "clearAll failed.", throwable));
        taskDisposables.add(task);
    }

    /**
     * Disposing the composite stops running tasks and also runs the cancel actions registered by
     * cancelOnReleased; in RxJava, anything added to a disposed CompositeDisposable is disposed at
     * once, so tasks started afterwards stop immediately.
     */
    void release() {
        taskDisposables.dispose();
        clearLookCache();
    }

    //-------------------------------------
    //internal members
    //-------------------------------------

    final CompositeDisposable taskDisposables = new CompositeDisposable();

    /**
     * Caches the downloaded look data by look GUID.
     */
    final Map<String, YMKPrimitiveData.Look> lookDataCache = new ConcurrentHashMap<>();

    /**
     * Holds the listener of the running sync and is null otherwise; getList checks it, and
     * syncServer replaces and cancels it.
     */
    final AtomicReference<Cancelable> currentSync = new AtomicReference<>();

    /**
     * The counter is incremented inside the posted runnable, so each value comes from main-thread
     * execution order; with total 3, calls produce progress 1/3, 2/3, 3/3.
     */
    static void reportProgress(@NonNull final DownloadLooksCallback downloadLooksCallback,
                               @NonNull final AtomicInteger count,
                               final int total) {
        PfCommon.runOnMainThread(() -> downloadLooksCallback.progress(count.incrementAndGet(), total));
    }

    /**
     * Looks up the library's current handler instead of using this one; if there is none, the task
     * is cancelled right away instead of being tracked.
     */
    static void cancelOnReleased(@NonNull final Cancelable task) {
        final LookHandler lookHandler = MakeupLib.getLookHandler();
        if (lookHandler != null) {
            Logger.debug("LookHandler", "[cancelOnReleased] add to taskDisposables");
            // Registers task::cancel with the handler's taskDisposables so release() reaches it.
            lookHandler.taskDisposables.add(Disposables.a(task::cancel));
        } else {
            Logger.debug("LookHandler", "[cancelOnReleased] cancel directly");
            task.cancel();
        }
    }

    /**
     * Returns true only when both the look data and its metadata exist locally; a lookup error is
     * logged and counts as not local, so the GUID falls back to a download.
     */
    final boolean tryLoadLocal(@NonNull final Map<String, LookInfo> lookInfoMap,
                               @NonNull final String lookGUID) {
        try {
            final Optional<LookInfo> lookInfoOptional = queryLocalLook(lookGUID);
            if (lookInfoOptional.isPresent()) {
                lookInfoMap.put(lookGUID, lookInfoOptional.get());
                return true;
            }
        } catch (Throwable th) {
            Logger.error("LookHandler", "Query local look failed. guid=" + lookGUID, th);
        }
        return false;
    }

    /**
     * Caches the look data as soon as it is found, even if the metadata lookup then fails and
     * absent is returned.
     */
    private Optional<LookInfo> queryLocalLook(final String lookGUID) {
        final Optional<YMKPrimitiveData.Look> optional = ApplyEffectUtility.findDownloadedLook(lookGUID);
        if (optional.isPresent()) {
            // puts into cache
            lookDataCache.put(lookGUID, optional.get());

            final LookMetadata metadata = LookMetadataDao.query(AppDatabaseProvider.getDatabase(), lookGUID);
            if (metadata != null) {
                // The shared cache is passed along with the data that was found.
                return Optional.of(new LookInfo(lookDataCache, metadata, optional.orNull()));
            }
        }
        return Optional.absent();
    }

    final void clearLookCache() {
        lookDataCache.clear();
    }

    /**
     * Clears only the list-level timestamp; the per-look dates in modifiedDatePreferences are
     * kept.
     */
    static void clearStatusPreferences() {
        LookListPreferences.statusPreferences.removeAll();
    }

    /**
     * Must run off the main thread, as asserted below; commit() blocks until the date is written.
     */
    @SuppressLint("ApplySharedPref")
    static void saveModifiedDate(@NonNull final LookMetadata metadata) {
        MakeupLib.assertWorkerThread();
        LookListPreferences.modifiedDatePreferences.edit().putLong(metadata.getGuid(), metadata.getLastModified()).commit();
    }

    /**
     * Returns Long.MIN_VALUE for a look whose date was never saved; asserted to run off the main
     * thread.
     */
    static long getModifiedDate(@NonNull final LookMetadata metadata) {
        MakeupLib.assertWorkerThread();
        return LookListPreferences.modifiedDatePreferences.getLong(metadata.getGuid(), Long.MIN_VALUE);
    }

    /**
     * Strict comparison: remote 1200 against local 1000 is newer, equal timestamps are not, and an
     * unsynced local value of Long.MIN_VALUE loses to any real remote value.
     */
    private static boolean isRemoteNewer(@NonNull final NetworkResponse response) {
        final long remoteModifiedDate = response.getLastModified();
        final long localModifiedDate = LookListPreferences.getLookListLastModified();
        return localModifiedDate < remoteModifiedDate;
    }
}
