/*
 * Keeps a local copy of the server's tagging data (tag groups, tags and the GUIDs under each tag)
 * for SKUs and looks, together with the tag images, and answers queries against that copy.
 * syncServer starts or joins one shared sync pipeline held in syncState. For each SyncType in
 * turn, that pipeline sends the stored digest, stops on a 304 reply, and otherwise converts the
 * response into row lists, resolves the images, rewrites that type's rows in one transaction,
 * deletes orphaned image files and saves the new digest. clearAll runs a similar shared pipeline
 * held in clearObservable that wipes rows, image records, files and digests; each of the two
 * operations refuses to start while the other's reference is set. listGroups, listTags and
 * listGuids read the database on an IO thread, keep only entries backed by a GUID record matching
 * the TagType, and report on the main thread.
 */
package com.renvivel.perfectlib;

import static com.renvivel.common.PfCommon.post;
import static com.renvivel.common.java7.ObjectUtils.requireNonNull;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.concurrent.ThreadPools;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.network.ProgressListener;
import com.renvivel.common.utility.DatabaseSharedPreferences;
import com.renvivel.common.utility.ListenerRegistry;
import com.renvivel.common.utility.FileUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.PreferencesStore;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.internal.ErrorRetriever;
import com.renvivel.perfectlib.internal.CanceledException;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.clflurry.ApiUsageEvent;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.database.ymk.downloadimage.DownloadImage;
import com.renvivel.perfectlib.ymk.database.ymk.downloadimage.DownloadImage.Builder;
import com.renvivel.perfectlib.ymk.database.ymk.downloadimage.DownloadImageDao;
import com.renvivel.perfectlib.ymk.database.ymk.downloadimage.DownloadImageDao.DownloadImageType;
import com.renvivel.perfectlib.ymk.database.ymk.generictag.GenericTag;
import com.renvivel.perfectlib.ymk.database.ymk.generictag.GenericTagDao;
import com.renvivel.perfectlib.ymk.database.ymk.generictag.GenericTagGroup;
import com.renvivel.perfectlib.ymk.database.ymk.generictag.GenericTagGroupDao;
import com.renvivel.perfectlib.ymk.database.ymk.generictag.GenericTagGuid;
import com.renvivel.perfectlib.ymk.database.ymk.generictag.GenericTagGuidDao;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.tagging.TaggingRequests.QueryType;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.tagging.TagResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.sku.SkuManager;
import com.renvivel.perfectlib.ymk.model.Sku;
import com.renvivel.perfectlib.ymk.utility.networkcache.RequestFactory;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.DownloadImageHelper;
import com.google.common.base.Optional;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Tagging APIs: synchronizes the tagging data of SKUs and looks with the server and lists its
 * tag groups, tags and GUIDs.
 * <p>
 * Note that this class is a singleton.
 */
@Keep
@KeepPublicClassMembers
public final class TagHandler {

    /**
     * Ties each kind of synced data to its server query type, to the tag type strings whose rows
     * it owns, and to the image type recorded for its downloaded images. SKU owns every feature
     * type name from SkuManager; LOOK owns only "look".
     */
    enum SyncType {
        SKU(
                QueryType.SKU,
                SkuManager.getFeatureTypeNames(),
                DownloadImageType.TAG_SKU),
        LOOK(
                QueryType.LOOK,
                Collections.singletonList("look"),
                DownloadImageType.TAG_LOOK);

        final QueryType sourceType;

        /**
         * Type values whose group, tag and GUID rows are deleted and re-inserted on each sync of
         * this SyncType; also used to find tag IDs that no longer exist on the server.
         */
        final List<String> defaultTags;

        final DownloadImageType downloadType;

        SyncType(
                QueryType sourceType,
                List<String> defaultTags,
                DownloadImageType downloadType) {
            this.sourceType = sourceType;
            this.defaultTags = defaultTags;
            this.downloadType = downloadType;
        }
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and the JVM's class
     * initialization makes that creation happen once even with concurrent callers.
     */
    private static final class InstanceHolder {
        static final TagHandler instance = new TagHandler();
    }

    /**
     * TagHandler singleton instance.
     */
    public static TagHandler getInstance() {
        return InstanceHolder.instance;
    }

    private TagHandler() {
    }

    @Keep
    @KeepPublicClassMembers
    public interface SyncServerCallback extends ListenerRegistry.Listener {
        /**
         * Success callback of {@link #syncServer(SyncServerCallback)} and note that this method will
         * be called on the UI thread.
         */
        void onSuccess();

        /**
         * Failure callback of {@link #syncServer(SyncServerCallback)}.
         */
        void onFailure(Throwable error);

        /**
         * Progress callback of {@link #syncServer(SyncServerCallback)}. The value goes from 0.0 to 1.0;
         * the SKU data covers the first half and the look data the second half.
         */
        void progress(double fraction);
    }

    /**
     * One running sync, shared by every syncServer caller that arrives while it runs. The task
     * carries cancellation, the eventBus fans progress out to all registered callbacks, and the
     * observable is the cached pipeline each caller subscribes to.
     */
    static class SyncState {
        SyncState(
                DownloadTaskCancelable task,
                ListenerRegistry eventBus,
                Completable observable) {
            this.task = task;
            this.observable = observable;
            this.eventBus = eventBus;
            // Disposing this subscription cancels the task; startSync adds it to
            // PerfectLib.disposables so that disposing that set cancels the sync.
            this.subscription = Disposables.fromAction(task::cancel);
        }

        final DownloadTaskCancelable task;

        final Completable observable;

        final ListenerRegistry eventBus;

        final Disposable subscription;
    }

    private static final String TAG = "TagHandler";

    /**
     * Set while a sync pipeline exists and reset to null by its doFinally; clearAll reads it to
     * refuse running during a sync.
     */
    final AtomicReference<SyncState> syncState = new AtomicReference<>();

    /**
     * Counterpart of syncState for clearAll, read by startSync to refuse syncing while a clear
     * runs.
     */
    final AtomicReference<Completable> clearObservable = new AtomicReference<>();

    /**
     * Synchronizes the tagging data of SKUs and looks with the server and downloads the tag images.
     * If a {@link #clearAll(ClearAllCallback)} is running, the callback fails.
     *
     * @param callback the callback of this operation
     * @return the cancelable of this operation
     */
    public Cancelable syncServer(final SyncServerCallback callback) {
        requireNonNull(callback, "callback can't be null");

        ApiUsageEvent.TagHandlerUsage.syncServer();
        Logger.debug(TAG, "[syncServer] start");

        final SyncState state;

        try {
            // startSync throws when a clear is in progress; the failure goes to the callback
            // through post instead of propagating to the caller.
            state = startSync(callback);
        } catch (Throwable e) {
            post(() -> callback.onFailure(e));
            // Nothing was started, so the returned cancelable has no work to stop.
            return DownloadTaskCancelable.NOP;
        }

        // Each caller subscribes on its own, but because the observable is cached, the work runs
        // once and every subscriber receives the same outcome.
        final Disposable subscription = state.observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> {
                            Logger.debug(TAG, "[syncServer] succeeded");
                            callback.onSuccess();
                        },
                        error -> {
                            // A cancellation is only logged, so neither onSuccess nor onFailure
                            // reaches this callback in that case.
                            if (error instanceof CanceledException) {
                                Logger.warn(TAG, "[syncServer] canceled.", error);
                            } else {
                                Logger.error(TAG, "[syncServer] failed.", error);
                                callback.onFailure(ErrorRetriever.wrapNetworkError(error));
                            }
                        });

        // The returned task is shared by every caller joined to this sync, so cancelling it from
        // one caller stops the sync for all of them.
        state.task.addDisposables(subscription);

        return state.task;
    }

    /**
     * @throws IllegalStateException if a {@link #clearAll(ClearAllCallback)} is running
     */
    private SyncState startSync(SyncServerCallback callback) {
        if (clearObservable.get() != null) {
            throw new IllegalStateException("clearAll() is running");
        }

        final TagHandler.SyncState state = getOrCreateSyncState();

        // Registering on the eventBus is what routes progress to this callback; the matching
        // removal is tied to the task's disposables, so it is unregistered together with the task.
        state.eventBus.add(SyncServerCallback.class, callback);
        state.task.addDisposables(Disposables.fromAction(() -> state.eventBus.remove(SyncServerCallback.class, callback)));

        PerfectLib.disposables.add(state.subscription);

        return state;
    }

    /**
     * Builds a candidate task, eventBus and observable first, then installs them with
     * compare-and-set. If another state is already present, it is returned and the candidate is
     * dropped; nothing has subscribed to the candidate, so its deferred work never runs. The loop
     * retries only when another thread installed or cleared the state between the get and the
     * compare-and-set.
     */
    private SyncState getOrCreateSyncState() {
        TagHandler.SyncState state, newState;

        final DownloadTaskCancelable task = new DownloadTaskCancelable("TagHandler#syncServer");

        final ListenerRegistry eventBus = new ListenerRegistry();

        final Completable observable = Completable
                .defer(() -> {
                    // SKU progress is scaled into 0 to 0.49; for example, an SKU fraction of 0.5
                    // is reported as 0.245.
                    final ProgressListener skuListener = fraction -> eventBus.dispatch(
                            SyncServerCallback.class,
                            syncCallback -> syncCallback.progress(fraction * 0.49));

                    // Look progress fills 0.5 to 1.0; for example, a look fraction of 0.2 is
                    // reported as 0.6.
                    final ProgressListener lookListener = fraction -> eventBus.dispatch(
                            SyncServerCallback.class,
                            syncCallback -> syncCallback.progress(fraction * 0.5 + 0.5));

                    // concatArray starts the look sync only after the SKU sync completes, and an
                    // SKU error ends the pipeline before the look request is sent.
                    return Completable.concatArray(
                            syncByType(SyncType.SKU, task, skuListener),
                            syncByType(SyncType.LOOK, task, lookListener));
                })
                .subscribeOn(Schedulers.io())
                .doFinally(() -> syncState.set(null))
                .cache();

        // Returns the existing state while one is installed; newState is rebuilt on each pass
        // around the same candidate parts.
        do {
            state = syncState.get();

            if (state != null) {
                return state;
            }

            newState = new SyncState(task, eventBus, observable);
        } while (!syncState.compareAndSet(null, newState));

        return newState;
    }

    /**
     * Builds the pipeline for one SyncType. Along the way it reports 0 before the request, 0.1
     * after a changed response, then 0.2, 0.8, 0.9 and 1.0 from syncWithTagResponse, or jumps
     * straight to 1.0 when the server answers 304.
     */
    static Completable syncByType(
            TagHandler.SyncType type,
            DownloadTaskCancelable task,
            ProgressListener listener) {
        requireNonNull(type);
        requireNonNull(task);
        requireNonNull(listener);

        Logger.debug(TAG, "[syncServerByType] start. type=" + type);

        // Read when this pipeline is built. When the image source is not FILE, no image is
        // downloaded and only the URL is recorded for each tag.
        final boolean fileSource = PerfectLib.configuration.imageSource == Configuration.ImageSource.FILE;

        return Single
                .defer(() -> {
                    post(() -> listener.onProgress(0.0));
                    // Sends the digest saved by the last successful sync of this type, or
                    // getDigest's default when none is stored.
                    final String digest = MessageDigestStore.getDigest(type);
                    return new RequestFactory.TaggingRequest(type.sourceType, digest).createObservable();
                })
                .flatMapCompletable(response -> {
                    // 304: the server data has not changed since the stored digest
                    if (response.getResponseCode() == 304) {
                        Logger.debug(TAG, "[syncServer] type=" + type + " up-to-date");
                        post(() -> listener.onProgress(1.0));
                        return Completable.complete();
                    }

                    // Checked after the network round trip and before the conversion and image
                    // work.
                    task.throwIfCanceled();
                    post(() -> listener.onProgress(0.1));

                    // requireNonNull throws on a missing result, which fails this type's
                    // Completable.
                    return syncWithTagResponse(type, task, listener, fileSource,
                            (TagResponse) requireNonNull(response.getResult()));
                })
                .doOnComplete(() -> Logger.debug(TAG, "[syncServerByType] end. type=" + type))
                .doOnError(error -> Logger.warn(TAG, "[syncServerByType] failed. type=" + type, error));
    }

    /**
     * Conversion runs at once, inside flatMapCompletable; the image work and database writes run
     * when the returned Completable is subscribed. The rows written and the digest saved come from
     * the same response.
     */
    private static Completable syncWithTagResponse(
            SyncType type,
            DownloadTaskCancelable task,
            ProgressListener listener,
            boolean fileSource,
            TagResponse response) {
        final TagResponse.TagData result = response.getResult();

        // The lists are filled here and read later inside Rx callbacks, possibly on other threads,
        // hence the synchronized wrappers.
        final List<GenericTagGroup> groupList = Collections.synchronizedList(new ArrayList<GenericTagGroup>());

        final List<GenericTag> tagList = Collections.synchronizedList(new ArrayList<GenericTag>());

        final List<GenericTagGuid> guidList = Collections.synchronizedList(new ArrayList<GenericTagGuid>());

        convertResponseToDbInfos(task, result, groupList, tagList, guidList);

        post(() -> listener.onProgress(0.2));

        // merge subscribes to all image sources together and toList waits for every one. A single
        // failed download fails the type before any row is written or the digest is saved, so the
        // next sync requests the full data again.
        return io.reactivex.Observable.merge(downloadImages(type, task, listener, fileSource, tagList))
                .toList()
                .doOnSuccess(builders -> {
                    post(() -> listener.onProgress(0.8));

                    final Collection<String> unusedImagePaths = new ArrayList<>();

                    Logger.debug(TAG, "[insertToDb] start");

                    final SQLiteDatabase db = YmkDatabase.getWritableDatabase2();

                    // One transaction, so readers see either the old rows or the new set for this
                    // type, never a mix of the two.
                    DbUtility.runRunnableInTransaction(db, () -> {
                        Logger.debug(TAG, "[insertToDb] enter transaction");
                        // Must run before the deletes below, because it queries the tag IDs still
                        // stored for this type to find the ones the server dropped.
                        unusedImagePaths.addAll(collectUnusedImagePaths(db, type, tagList, builders));
                        GenericTagGroupDao.INSTANCE.deleteByTypes(db, type.defaultTags);
                        GenericTagGroupDao.INSTANCE.insertOrReplaceAll(db, groupList);
                        GenericTagDao.INSTANCE.deleteByTypes(db, type.defaultTags);
                        GenericTagDao.INSTANCE.insertOrReplaceAll(db, tagList);
                        GenericTagGuidDao.INSTANCE.deleteByTypes(db, type.defaultTags);
                        GenericTagGuidDao.INSTANCE.insertOrReplaceAll(db, guidList);
                        Logger.debug(TAG, "[insertToDb] exit transaction");
                    });

                    Logger.debug(TAG, "[insertToDb] end");

                    post(() -> listener.onProgress(0.9));

                    Logger.debug(TAG, "[deleteUnusedImages] start");

                    // Files are deleted only after the transaction has committed; null or empty
                    // paths are skipped.
                    for (final String path : unusedImagePaths) {
                        if (!TextUtils.isEmpty(path)) {
                            FileUtils.delete(new File(path));
                        }
                    }

                    Logger.debug(TAG, "[deleteUnusedImages] end");

                    Logger.debug(TAG, "[updateMessageDigest] start");
                    // Saved last, so a failure at any earlier step keeps the old digest and the
                    // next sync requests the changed data again.
                    MessageDigestStore.saveDigest(type, response.getMessageDigest());
                    Logger.debug(TAG, "[updateMessageDigest] end");

                    post(() -> listener.onProgress(1.0));
                })
                .ignoreElement();
    }

    /**
     * Flattens the nested response into one row per group, per tag and per GUID, each carrying its
     * type and parent ID. For example, a type with one group holding two tags of three GUIDs each
     * yields 1 group row, 2 tag rows and 6 GUID rows.
     */
    static private void convertResponseToDbInfos(
            DownloadTaskCancelable task,
            TagResponse.TagData tagData,
            Collection<GenericTagGroup> groupList,
            Collection<GenericTag> tagList,
            Collection<GenericTagGuid> guidList) {
        Logger.debug(TAG, "[convertResponseToDbInfos] start");

        final TagResponse.TagData.SubTypeInfo subTypeInfo = tagData.getInfo();

        for (final TagResponse.TagData.TagType tagType : tagData.getTypes()) {
            final String type = tagType.getType();

            // GUIDs in this list are marked as 3D on their GUID rows below.
            final List<String> guid3Ds = tagType.getGuid3Ds();

            for (final TagResponse.TagData.TagType.TagGroup tagGroup : tagType.getTagGroups()) {
                groupList.add(GenericTagGroup
                        .builder()
                        .setType(type)
                        .setId(tagGroup.getId())
                        .setName(tagGroup.getName())
                        .setFreeTag(tagGroup.isFreeTag())
                        .build());

                for (final TagResponse.TagData.TagType.TagGroup.Tag tag : tagGroup.getTags()) {
                    tagList.add(GenericTag
                            .builder()
                            .setType(type)
                            .setId(tag.getId())
                            .setName(tag.getName())
                            .setImgUrl(tag.getImgURL())
                            .setTagGroupId(tagGroup.getId())
                            .build());

                    for (final String guid : tag.getGuids()) {
                        // The subtype comes from the response info and falls back to "" when the
                        // GUID has no entry; is3d is true only when the GUID appears in its type's
                        // guid3Ds list.
                        guidList.add(GenericTagGuid
                                .builder()
                                .setType(type)
                                .setSubType(subTypeInfo.getSubType(guid).or(""))
                                .setTagId(tag.getId())
                                .setIs3d(guid3Ds.contains(guid))
                                .setGuid(guid)
                                .build());
                    }
                }
            }

            // Cancellation is checked once per type, after all of that type's rows are built.
            task.throwIfCanceled();
        }

        Logger.debug(TAG, "[convertResponseToDbInfos] end");
    }

    /**
     * Returns one Observable per distinct tag ID with a non-empty image URL; progress for this
     * stage moves from 0.2 up to 0.79.
     */
    static private List<io.reactivex.Observable<Builder>> downloadImages(
            SyncType type,
            DownloadTaskCancelable task,
            ProgressListener listener,
            boolean fileSource,
            Iterable<GenericTag> tagList) {
        Logger.debug(TAG, "[downloadImages] start");

        // Keyed by tag ID, so when the response repeats a tag ID, the last tag with that ID is the
        // one kept.
        final Map<Long, GenericTag> tagMap = new HashMap<>();

        for (final GenericTag tag : tagList) {
            tagMap.put(tag.getId(), tag);
        }

        final Collection<GenericTag> tags = tagMap.values();

        final int totalImageCount = tags.size();

        final AtomicInteger curImageCount = new AtomicInteger();

        final Map<String, DownloadImage> cachedUrlMap = new HashMap<>();

        final List<io.reactivex.Observable<Builder>> intentList = new ArrayList<>();

        for (final GenericTag tag : tags) {
            final String srcUrl = tag.getImgUrl();

            if (TextUtils.isEmpty(srcUrl)) {
                // Tags without a URL still advance the count, so the count can reach the total.
                // For example, with 4 tags, the second one counted reports 2 * 0.59 / 4 + 0.2 =
                // 0.495. With no tags the loop never runs, so there is no division by zero.
                post(() -> listener.onProgress(curImageCount.incrementAndGet() * 0.59 / totalImageCount + 0.2));
                continue;
            }

            final Builder builder = new Builder()
                    .setUrl(srcUrl)
                    .setReferenceId(Long.toString(tag.getId()))
                    .setType(type.downloadType);

            Single<Builder> intent;

            // Without a file source, the builder carries only URL, reference ID and type, with no
            // path or size.
            if (!fileSource) {
                intent = Single.just(builder);
            } else {
                Optional<DownloadImage> result;

                // Avoids repeated queries for tags that share a URL within this call; only URLs
                // found in the database are cached, so a miss is queried again for each tag using
                // it.
                if (cachedUrlMap.containsKey(srcUrl)) {
                    result = Optional.of(requireNonNull(cachedUrlMap.get(srcUrl)));
                } else {
                    final List<DownloadImage> images = DownloadImageDao.INSTANCE.queryByUrl(
                            YmkDatabase.getReadableDatabase2(),
                            srcUrl);

                    // Reuses the path and size of the first stored record with this URL instead of
                    // downloading the image again.
                    if (!images.isEmpty()) {
                        final DownloadImage imageData = images.get(0);
                        result = Optional.of(imageData);
                        cachedUrlMap.put(srcUrl, imageData);
                    } else {
                        result = Optional.absent();
                    }
                }

                if (result.isPresent()) {
                    final DownloadImage imageData = result.get();
                    intent = Single.just(builder
                            .setPath(imageData.getPath())
                            .setSize(imageData.getSize()));
                } else {
                    // The download uses the URL returned by getHeDomainString, while the builder
                    // keeps the original srcUrl.
                    final String url = NetworkManager.getHeDomainString(srcUrl);

                    // The download happens only when the Single is subscribed, which is when merge
                    // in syncWithTagResponse subscribes.
                    intent = downloadImageFile(url, task)
                            .map(file -> builder.setPath(file.getAbsolutePath()).setSize(file.length()))
                            .doOnSuccess(downloaded -> Logger.debug(TAG,
                                    "[downloadImage] Download success tagId=" + tag.getId() + ", url=" + url))
                            .doOnError(error -> Logger.error(TAG,
                                    "[downloadImage] Download failed tagId=" + tag.getId() + ", url=" + url, error));
                }
            }

            // Progress advances only on success; a failed download fails the merge instead.
            intentList.add(intent
                    .doOnSuccess(downloaded -> post(() -> listener.onProgress(
                            curImageCount.incrementAndGet() * 0.59 / totalImageCount + 0.2)))
                    .toObservable());
        }

        Logger.debug(TAG, "[downloadImages] end");

        return intentList;
    }

    /**
     * Wraps a single-target download from DownloadImageHelper into a Single of the first returned
     * file. The callable blocks a thread of ApplyEffectUtility.scheduler until the download
     * finishes, and Guava's getUninterruptibly keeps waiting through thread interrupts.
     */
    static private Single<File> downloadImageFile(
            String srcUrl,
            DownloadTaskCancelable task) {
        return Single
                .fromCallable(() -> (File) com.google.common.util.concurrent.Uninterruptibles.getUninterruptibly(
                        DownloadImageHelper.downloadImages(
                                Collections.singletonList(new DownloadImageHelper.DownloadTarget(srcUrl)),
                                NetworkTaskManager.Priority.LOW,
                                task)
                                .map(files -> (File) files.get(0))
                                .toFuture()))
                .subscribeOn(ApplyEffectUtility.scheduler);
    }

    /**
     * Runs inside the sync transaction, before this type's rows are replaced. oldRecords holds the
     * tags from the new response. Stored tag IDs of this type that are missing from it lose their
     * image records, the new image records are written, and the paths of removed images whose URL
     * no record still uses are returned. For example, with stored tags 1, 2, 3 and response tags
     * 2, 3, 4, tag 1's records are removed, but its file is kept if tag 4's new record has the
     * same URL.
     */
    static List<String> collectUnusedImagePaths(
            SQLiteDatabase db,
            final SyncType type,
            Iterable<GenericTag> oldRecords,
            Iterable<Builder> builders) {
        // Multimaps.index is used only for its key set, the distinct tag IDs; a null tag makes
        // requireNonNull throw and fails the sync.
        final Set<Long> oldIds = com.google.common.collect.Multimaps.index(oldRecords, tag -> requireNonNull(tag).getId())
                .keySet();

        final Set<Long> currentDefaultIds = new HashSet<>();

        for (final String defaultTag : type.defaultTags) {
            currentDefaultIds.addAll(GenericTagDao.INSTANCE.queryIdsByType(YmkDatabase.getReadableDatabase2(), defaultTag));
        }

        // Sets.filter gives a view over currentDefaultIds, evaluated as the loop below iterates
        // it.
        final Set<Long> unusedIds = com.google.common.collect.Sets.filter(currentDefaultIds, id -> !oldIds.contains(id));

        final Collection<DownloadImage> unusedImages = new ArrayList<>();

        for (final long id : unusedIds) {
            final String referenceId = Long.toString(id);

            final List<DownloadImage> images = DownloadImageDao.INSTANCE.queryByReferenceId(db, referenceId);

            // Records are read before being deleted so their URL and path are still known for the
            // checks below.
            DownloadImageDao.INSTANCE.deleteByReferenceId(db, referenceId);

            unusedImages.addAll(images);
        }

        // New records are written before the URL check, so a file reused by a new record is kept.
        for (final Builder builder : builders) {
            final DownloadImage image = builder.build();
            DownloadImageDao.INSTANCE.insertOrReplace(db, image);
        }

        final List<String> imagePaths = new ArrayList<>();

        // Only images that no remaining record refers to by URL can be deleted.
        for (final DownloadImage image : unusedImages) {
            // Queried after both the deletions and the insertions, so only URLs left with no
            // record at all are reported.
            final List<DownloadImage> images = DownloadImageDao.INSTANCE.queryByUrl(db, image.getUrl());

            if (images.isEmpty()) {
                imagePaths.add(image.getPath());
            }
        }

        return imagePaths;
    }

    /**
     * Callback of the operation {@link #listGroups}.
     *
     * @see #listGroups(TagType, ListGroupsCallback)
     */
    @Keep
    @KeepPublicClassMembers
    public interface ListGroupsCallback {
        /**
         * Success callback of {@link #listGroups(TagType, ListGroupsCallback)} and note that this method
         * will be called on the UI thread.
         */
        void onSuccess(List<TagGroup> tagGroups);

        /**
         * Failure callback of {@link #listGroups(TagType, ListGroupsCallback)} and note that this method
         * will be called on the UI thread.
         */
        void onFailure(Throwable error);
    }

    /**
     * Queries the tag groups of the given type that contain tags with GUIDs.
     *
     * @param tagType  information of the entity of the query operation
     * @param callback callback of the query operation
     */
    public void listGroups(
            TagType tagType,
            ListGroupsCallback callback) {
        requireNonNull(tagType, "tagType can't be null");
        requireNonNull(callback, "callback can't be null");

        ApiUsageEvent.TagHandlerUsage.listGroups();
        Logger.debug(TAG, "[listGroups] start");

        // Each group is kept only if at least one of its tags has a GUID record matching the
        // TagType, which costs one hasRecord query per tag until a match. No matching group gives
        // onSuccess an empty list.
        Disposable subscription = Single
                .fromCallable(() -> GenericTagGroupDao.INSTANCE.queryByType(YmkDatabase.getReadableDatabase2(), tagType.tagId))
                .subscribeOn(Schedulers.io())
                .flattenAsObservable(Functions.identity())
                .filter(group -> {
                    SQLiteDatabase db = YmkDatabase.getReadableDatabase2();
                    String groupId = Long.toString(group.getId());

                    for (GenericTag tag : GenericTagDao.INSTANCE.queryByTypeAndGroupId(db, tagType.tagId, groupId)) {
                        String tagId = Long.toString(tag.getId());
                        boolean eyeBrow = isEyeBrow(tagType);

                        if (GenericTagGuidDao.INSTANCE.hasRecord(db, tagType.tagId, tagType.variant, tagId, eyeBrow)) {
                            return true;
                        }
                    }

                    return false;
                })
                .map(group -> TagGroup
                        .newBuilder()
                        .setTagGroupId(Long.toString(group.getId()))
                        .setName(group.getName())
                        .setFreeTag(group.isFreeTag())
                        .build())
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        tagGroups -> {
                            Logger.debug(TAG, "[listGroups] succeeded");
                            callback.onSuccess(tagGroups);
                        },
                        error -> {
                            Logger.debug(TAG, "[listGroups] failed");
                            callback.onFailure(error);
                        });

        // Added to PerfectLib.disposables so that disposing that set drops the pending query and
        // its callback.
        PerfectLib.disposables.add(subscription);
    }

    /**
     * Callback of the operation {@link #listTags}.
     *
     * @see #listTags(TagType, String, ListTagsCallback)
     */
    @Keep
    @KeepPublicClassMembers
    public interface ListTagsCallback {
        /**
         * Success callback of {@link #listTags(TagType, String, ListTagsCallback)} and note that this method will
         * be called on the UI thread.
         */
        void onSuccess(List<Tag> tags);

        /**
         * Failure callback of {@link #listTags(TagType, String, ListTagsCallback)} and note that this method will
         * be called on the UI thread.
         */
        void onFailure(Throwable error);
    }

    /**
     * Queries the tags of the given type and group that have GUIDs.
     *
     * @param tagType  information of the entity of the query operation
     * @param groupId  the ID of the group which the tags belong to
     * @param callback callback of the query operation
     */
    public void listTags(
            TagType tagType,
            String groupId,
            ListTagsCallback callback) {
        requireNonNull(tagType, "tagType can't be null");
        requireNonNull(groupId, "groupId can't be null");
        requireNonNull(callback, "callback can't be null");

        ApiUsageEvent.TagHandlerUsage.listTags();
        Logger.debug(TAG, "[listTags] start");

        // Captured at call time and passed to every returned Tag.
        final Configuration.ImageSource imageSource = PerfectLib.configuration.imageSource;

        // Same filter as listGroups, applied per tag: a tag is kept only when hasRecord finds a
        // matching GUID record for it.
        Disposable subscription = Single
                .fromCallable(() -> GenericTagDao.INSTANCE.queryByTypeAndGroupId(YmkDatabase.getReadableDatabase2(), tagType.tagId, groupId))
                .subscribeOn(Schedulers.io())
                .flattenAsObservable(Functions.identity())
                .filter(tag -> {
                    SQLiteDatabase db = YmkDatabase.getReadableDatabase2();
                    String tagId = Long.toString(tag.getId());
                    boolean eyeBrow = isEyeBrow(tagType);
                    return GenericTagGuidDao.INSTANCE.hasRecord(db, tagType.tagId, tagType.variant, tagId, eyeBrow);
                })
                .map(tag -> Tag
                        .newBuilder()
                        .setTagId(Long.toString(tag.getId()))
                        .setName(tag.getName())
                        .setThumbnail(tag.getImgUrl())
                        .setImageSource(imageSource)
                        .build())
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        tags -> {
                            Logger.debug(TAG, "[listTags] succeeded");
                            callback.onSuccess(tags);
                        },
                        error -> {
                            Logger.debug(TAG, "[listTags] failed");
                            callback.onFailure(error);
                        });

        PerfectLib.disposables.add(subscription);
    }

    /**
     * Callback of the operation {@link #listGuids}.
     *
     * @see #listGuids(TagType, String, ListGuidsCallback)
     */
    @KeepPublicClassMembers
    @Keep
    public interface ListGuidsCallback {
        /**
         * Success callback of {@link #listGuids(TagType, String, ListGuidsCallback)} and note that this method will
         * be called on the UI thread.
         */
        void onSuccess(List<String> guids);

        /**
         * Failure callback of {@link #listGuids(TagType, String, ListGuidsCallback)} and note that this method will
         * be called on the UI thread.
         */
        void onFailure(Throwable error);
    }

    /**
     * Queries the GUIDs of the tag of given type and ID.
     *
     * @param tagType  information of the entity of the query operation
     * @param tagId    the ID of the tag which the GUIDs belong to
     * @param callback callback of the query operation
     */
    public void listGuids(
            TagType tagType,
            String tagId,
            ListGuidsCallback callback) {
        requireNonNull(tagType, "tagType can't be null");
        requireNonNull(tagId, "tagId can't be null");
        requireNonNull(callback, "callback can't be null");

        ApiUsageEvent.TagHandlerUsage.listGuids();
        Logger.debug(TAG, "[listGuids] start");

        // Returns the GUID strings in the order loadTagRecords yields the records.
        Disposable subscription = Single
                .fromCallable(() -> loadTagRecords(tagType, tagId))
                .subscribeOn(Schedulers.io())
                .flattenAsObservable(Functions.identity())
                .map(guid -> guid.getGuid())
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        guids -> {
                            Logger.debug(TAG, "[listGuids] succeeded");
                            callback.onSuccess(guids);
                        },
                        error -> {
                            Logger.debug(TAG, "[listGuids] failed");
                            callback.onFailure(error);
                        });

        PerfectLib.disposables.add(subscription);
    }

    /**
     * True only when the TagType's tagId equals the string form of the EYE_BROW feature type; the
     * result is passed to the GUID queries as a flag.
     */
    private static boolean isEyeBrow(TagType tagType) {
        return Sku.FeatureType.EYE_BROW.toString().equals(tagType.tagId);
    }

    /**
     * Reads on the calling thread; listGuids calls it from an IO thread.
     */
    static List<GenericTagGuid> loadTagRecords(
            TagType tagType,
            String tagId) {
        SQLiteDatabase db = YmkDatabase.getReadableDatabase2();
        boolean eyeBrow = isEyeBrow(tagType);
        return GenericTagGuidDao.INSTANCE.queryByTypeAndId(
                db,
                tagType.tagId,
                tagType.variant,
                tagId,
                eyeBrow);
    }

    /**
     * Callback of the operation {@link #clearAll}.
     *
     * @see #clearAll(ClearAllCallback)
     */
    @Keep
    @KeepPublicClassMembers
    public interface ClearAllCallback {
        /**
         * Success callback of {@link #clearAll(ClearAllCallback)} and note that this method
         * will be called on the UI thread.
         */
        void onSuccess();

        /**
         * Failure callback of {@link #clearAll(ClearAllCallback)}.
         */
        void onFailure(Throwable error);
    }

    /**
     * Clears all tagging data: the tag groups, tags and GUIDs, the downloaded tag images and the
     * stored message digests.
     * <p>
     * Fails if a {@link #syncServer(SyncServerCallback)} is running. Call
     * {@link #syncServer(SyncServerCallback)} afterwards to get the data from the server again.
     */
    public void clearAll(ClearAllCallback callback) {
        requireNonNull(callback, "callback can't be null");

        // Unlike syncServer's post path, this failure reaches the callback on the calling thread,
        // before clearAll returns.
        if (syncState.get() != null) {
            callback.onFailure(new IllegalStateException("syncServer() is running"));
            return;
        }

        ApiUsageEvent.TagHandlerUsage.clearAll();
        Logger.debug(TAG, "[clearAll] start");

        // Concurrent clearAll calls share one cached Completable, so the wipe runs once and each
        // caller is notified.
        getOrCreateClearObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((CompletableObserver) new io.reactivex.internal.observers.CallbackCompletableObserver(
                        error -> {
                            Logger.error(TAG, "[clearAll] failed", error);
                            callback.onFailure(error);
                        },
                        () -> {
                            Logger.debug(TAG, "[clearAll] succeeded");
                            callback.onSuccess();
                        }));
    }

    /**
     * Same compare-and-set pattern as getOrCreateSyncState: a candidate is built on each call but
     * is used only when no clear is already installed. doFinally resets clearObservable so a later
     * sync or clear can start.
     */
    private Completable getOrCreateClearObservable() {
        final Completable observable = Completable
                .fromAction(() -> {
                    final SQLiteDatabase db = YmkDatabase.getWritableDatabase2();
                    // A set, so a path shared by several image records is deleted once.
                    final Collection<String> imagePaths = new HashSet<>();

                    // Image paths are read before their records are deleted, inside the same
                    // transaction; the files themselves are removed only after it commits.
                    DbUtility.runRunnableInTransaction(db, () -> {
                        GenericTagGroupDao.INSTANCE.deleteAll(YmkDatabase.getReadableDatabase2());
                        GenericTagDao.INSTANCE.deleteAll(YmkDatabase.getReadableDatabase2());
                        GenericTagGuidDao.INSTANCE.deleteAll(YmkDatabase.getReadableDatabase2());
                        imagePaths.addAll(DownloadImageDao.INSTANCE.queryPathsByType(db, DownloadImageType.TAG_SKU));
                        imagePaths.addAll(DownloadImageDao.INSTANCE.queryPathsByType(db, DownloadImageType.TAG_LOOK));
                        DownloadImageDao.INSTANCE.deleteByType(db, DownloadImageType.TAG_SKU);
                        DownloadImageDao.INSTANCE.deleteByType(db, DownloadImageType.TAG_LOOK);
                    });

                    // Clearing the digests stops the next sync from sending a digest of the
                    // deleted data, which could otherwise get a 304 reply and leave the tables
                    // empty.
                    MessageDigestStore.clear();

                    for (final String path : imagePaths) {
                        if (!TextUtils.isEmpty(path)) {
                            FileUtils.delete(new File(path));
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .doFinally(() -> clearObservable.set(null))
                .cache();

        do {
            Completable old = clearObservable.get();

            if (old != null) {
                return old;
            }
        } while (!clearObservable.compareAndSet(null, observable));

        return observable;
    }

    /**
     * Stores the last synced digest per SyncType in a preferences store named
     * "TagHandlerPreferences". SKU uses its own key and every other type uses the look key.
     */
    static final class MessageDigestStore {

        private static final PreferencesStore preferences = new PreferencesStore(
                DatabaseSharedPreferences.getInstance("TagHandlerPreferences"));

        /**
         * The lint suppression covers calling commit rather than apply.
         */
        @SuppressLint("ApplySharedPref")
        static void saveDigest(SyncType type, String digest) {
            requireNonNull(type);

            // With two SyncType values, every type other than SKU maps to the look key.
            final String key = type == SyncType.SKU ?
                    "SKU_MESSAGE_DIGEST" : "LOOK_MESSAGE_DIGEST";

            preferences
                    .edit()
                    .putString(key, digest)
                    .commit();
        }

        /**
         * Returns "" when no digest has been saved for the type.
         */
        static String getDigest(SyncType type) {
            requireNonNull(type);

            final String key = type == SyncType.SKU ?
                    "SKU_MESSAGE_DIGEST" : "LOOK_MESSAGE_DIGEST";

            return preferences.getString(key, "");
        }

        /**
         * Removes every entry of this store, so both digests are cleared together.
         */
        static void clear() {
            preferences.clear();
        }
    }

}
