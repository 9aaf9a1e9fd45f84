/*
 * Fetches ID system makeup data and its images, and records in the database what has been stored.
 * getIdSystemData2 checks each id against the database, links stored ids to the group and requests
 * the rest from the server in batches of 30. It then loads the replies and maps them into a filled
 * template plus an IdSystemInfo list. getDownloadIdSystemSingle downloads the ID_SYSTEM entries of
 * a template and writes them to the database. The download*Images2 methods download every image
 * component of a template and emit the component map once all downloads finish. Each call takes a
 * number from a shared counter to tag its log lines.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import android.text.TextUtils;
import android.util.Pair;

import com.renvivel.common.concurrent.ThreadFactoryBuilder;
import com.renvivel.common.network.NetworkTaskManager.Priority;
import com.renvivel.common.utility.FileUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.database.ymk.idsystem.IdSystemInfoDao;
import com.renvivel.perfectlib.ymk.database.ymk.palette.PaletteDao;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkUrls;
import com.renvivel.perfectlib.ymk.model.MakeupType;
import com.renvivel.perfectlib.ymk.model.YmkModel.ResourceSource;
import com.renvivel.perfectlib.ymk.template.DownloadItem;
import com.renvivel.perfectlib.ymk.template.IdSystemInfo;
import com.renvivel.perfectlib.ymk.template.PatternInfo;
import com.renvivel.perfectlib.ymk.template.Template2.ColorEntry;
import com.renvivel.perfectlib.ymk.template.Template2.ParseContext;
import com.renvivel.perfectlib.ymk.template.Template2.Template;
import com.renvivel.perfectlib.ymk.template.TemplateConsts;
import com.renvivel.perfectlib.ymk.template.idc.MakeupTemplate;
import com.renvivel.perfectlib.ymk.template.idc.PaletteTemplate;
import com.renvivel.perfectlib.ymk.template.idc.ThumbnailTemplate;
import com.google.common.collect.Lists;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This class is used for downloading ID system data.
 */
public final class IdSystemDataHelper {

    /**
     * Log tag shared by the mappers and tasks of this package, so one request can be followed
     * through its [#n] number.
     */
    static final String TAG = "IdSystemDataHelper";

    /**
     * getAndIncrement gives each call a distinct number: 0, then 1, then 2. The number appears
     * only in log messages, so wrapping past Integer.MAX_VALUE only affects the logs.
     */
    private static final AtomicInteger requestCounter = new AtomicInteger();
    /**
     * The queue is unbounded, so database tasks wait in line instead of being rejected while the
     * single thread is busy.
     */
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
    /**
     * Core and maximum size 1 run queued work one task at a time. Because of
     * allowCoreThreadTimeOut below, the one-minute keep-alive also applies to the core thread.
     */
    private static final ThreadPoolExecutor dbExecutor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.MINUTES,
            workQueue, new ThreadFactoryBuilder().setThreadName("IdSystemDataHelperInsertDBThread").setPriority(10).build());

    private static final Scheduler dbScheduler = Schedulers.from(dbExecutor);

    static {
        // Lets the lone thread end after one idle minute; the executor creates a new thread for
        // the next task.
        dbExecutor.allowCoreThreadTimeOut(true);
    }

    public static Single<List<Pair<IdSystemInfo, ParseContext>>> getDownloadIdSystemSingle(final Collection<ColorEntry> downloadComponentMap,
                                                                                           final String dlcPath,
                                                                                           final Priority networkConfig,
                                                                                           final DownloadTaskCancelable downloadSession) {
        // requestId ties together every log line of this call, including the lines written by the
        // mappers it creates.
        final int requestId = IdSystemDataHelper.requestCounter.getAndIncrement();
        Logger.debug(TAG, "[#" + requestId + "] #getDownloadIDSystemSingle(); downloadComponentMap.size()=" + downloadComponentMap.size());
        // Keeps ID_SYSTEM entries, gets each entry's download Maybe and gathers the results into
        // one list; empty results drop out, and empty input gives an empty list. The list is then
        // inserted into the database. subscribeOn makes the iteration and the getDownloadMaybe
        // calls run on the single database thread.
        return Observable
                .fromIterable(downloadComponentMap)
                .filter(IdSystemTypeFilter.getInstance())
                .flatMapMaybe(ComponentDownloadMapper.create(requestId, dlcPath, networkConfig, downloadSession))
                .toList()
                .subscribeOn(IdSystemDataHelper.dbScheduler)
                .map(DatabaseInsertMapper.create(requestId));
    }

    public static Maybe<Pair<List<IdSystemInfo>, ParseContext>> getIdSystemData2(final List<String> allOnlineIds,
                                                                                 final String groupId,
                                                                                 final MakeupType makeupType,
                                                                                 final ResourceSource modelData,
                                                                                 final float intensity,
                                                                                 final Priority networkConfig,
                                                                                 final DownloadTaskCancelable downloadSession) {
        // The group name of the makeup type becomes styleKey in IdSystemDataMapper.
        final String groupName = TemplateConsts.modelTypeToName(makeupType);
        final int requestId = requestCounter.getAndIncrement();
        Logger.debug(TAG, "[#" + requestId + "] #getIdSystemData(); ids.size()=" + allOnlineIds.size());
        // Runs synchronously on the caller's thread, including its database insert, before any
        // stream is built.
        final List<String> onlineIds = IdSystemDataHelper.filterDownloadedIds(allOnlineIds, groupId, requestId);

        if (onlineIds.isEmpty()) {
            // Every id is already stored, so no request is made and the Maybe completes without a
            // value.
            return Maybe.empty();
        }

        final Function idGroupRequestMapper = IdGroupRequestMapper.create(requestId, networkConfig);

        // The loader and IdSystemDataMapper both get allOnlineIds rather than the filtered list,
        // so the final IdSystemInfo list covers every requested id.
        final IdSystemDataLoader tmpIdSystemDataLoader = new IdSystemDataLoader(requestId, allOnlineIds, networkConfig, downloadSession);

        return Observable
                .fromIterable(Lists.partition(onlineIds, 30))
                .flatMap(idGroupRequestMapper)           // chain parallel requests
                .toList()                                // must wait them done
                .flatMap(tmpIdSystemDataLoader)
                .flatMap(new IdSystemDataMapper(requestId, allOnlineIds, groupId, modelData, groupName, intensity))
                .toMaybe();
    }

    /**
     * Returns the ids not found in the database, in input order with duplicates kept. Stored ids
     * are recorded with groupId instead. Example: ids [a, b, c] with only a stored and groupId g
     * returns [b, c] and inserts one IdSystemInfo (a, g).
     */
    private static List<String> filterDownloadedIds(List<String> ids, String groupId, int requestId) {
        final Collection<IdSystemInfo> downloadedIdSystemInfos = new ArrayList<IdSystemInfo>();
        final List<String> onlineIds = new ArrayList<String>();
        /// collect new id list
        for (String id : ids) {
            if (IdSystemInfoDao.exists(YmkDatabase.getReadableDatabase2(), id)) {
                // With an empty or null groupId, a stored id ends up in neither list.
                if (!TextUtils.isEmpty(groupId)) {
                    final IdSystemInfo idSystemInfo = new IdSystemInfo(id, groupId);
                    downloadedIdSystemInfos.add(idSystemInfo);
                }
            } else {
                onlineIds.add(id);
            }
        }

        Logger.debug(TAG, "[#" + requestId + "] Filter out downloaded IDs; ids.size()=" + ids.size() + ", onlineIds.size()=" + onlineIds.size());
        /// insert infos of already downloaded ids to database
        final Runnable r = DownloadedInfoInsertTask.create(downloadedIdSystemInfos);
        // The insert runs even when the collection is empty, in which case the task writes
        // nothing.
        DbUtility.runRunnableInTransaction(YmkDatabase.getReadableDatabase2(), r);
        Logger.debug(TAG, "[#" + requestId + "] Insert downloaded IDs completed. downloadedIdSystemInfos.size()=" + downloadedIdSystemInfos.size());
        return onlineIds;
    }

    /**
     * Maps the image components of a thumbnail template under the ID system data location, then
     * downloads them with the template's attr_guid as the component id.
     */
    static Observable<Map<String, NetworkTaskUtils>> downloadTextureImages2(ThumbnailTemplate idSystemData,
                                                                           Priority networkConfig,
                                                                           DownloadTaskCancelable downloadSession) {
        final int requestId = requestCounter.getAndIncrement();
        Logger.debug(TAG, "[#" + requestId + "] #downloadTextureImages(); begin");
        final Map<String, NetworkTaskUtils> componentMap = NetworkTaskUtils.mapThumbnailTemplate(idSystemData, NetworkUrls.getIdSystemDataUrl());
        Logger.debug(TAG, "[#" + requestId + "] #getDownloadComponents(); component count=" + componentMap.size());
        return downloadMappedImages(idSystemData.attr_guid, componentMap, networkConfig, downloadSession, requestId);
    }

    /**
     * Same flow as downloadTextureImages2, but the components come from a makeup template.
     */
    static Observable<Map<String, NetworkTaskUtils>> downloadPatternImages2(MakeupTemplate makeupTemplate,
                                                                            Priority networkConfig,
                                                                            DownloadTaskCancelable downloadSession) {
        final int requestId = requestCounter.getAndIncrement();
        Logger.debug(TAG, "[#" + requestId + "] #downloadPatternImages(); begin");
        final Map<String, NetworkTaskUtils> componentMap = NetworkTaskUtils.mapMakeupTemplate(makeupTemplate, NetworkUrls.getIdSystemDataUrl());
        Logger.debug(TAG, "[#" + requestId + "] #getDownloadComponents(); component count=" + componentMap.size());
        return downloadMappedImages(makeupTemplate.attr_guid, componentMap, networkConfig, downloadSession, requestId);
    }

    /**
     * Same flow again, but the components come from a palette template.
     */
    static Observable<Map<String, NetworkTaskUtils>> downloadPaletteImages2(PaletteTemplate paletteTemplate,
                                                                            Priority networkConfig,
                                                                            DownloadTaskCancelable downloadSession) {
        final int requestId = requestCounter.getAndIncrement();
        Logger.debug(TAG, "[#" + requestId + "] #downloadPaletteImages(); begin");
        final Map<String, NetworkTaskUtils> componentMap = NetworkTaskUtils.mapPaletteTemplate(paletteTemplate, NetworkUrls.getIdSystemDataUrl());
        Logger.debug(TAG, "[#" + requestId + "] #downloadPaletteImages(); component count=" + componentMap.size());
        return downloadMappedImages(paletteTemplate.attr_guid, componentMap, networkConfig, downloadSession, requestId);
    }

    /**
     * flatMapSingle starts one download per map value, so the downloads run concurrently. toList
     * waits for all of them before the map itself is emitted once. A failed download errors the
     * Observable and no map is emitted; an empty map is still emitted after an empty list.
     */
    private static Observable<Map<String, NetworkTaskUtils>> downloadMappedImages(final String dlcPath,
                                                                                  final Map<String, NetworkTaskUtils> componentMap, final Priority networkConfig,
                                                                                  final DownloadTaskCancelable downloadSession, final int requestId) {
        return Observable
                .fromIterable(componentMap.values())
                .flatMapSingle(ImageDownloadMapper.create(downloadSession, dlcPath, networkConfig, requestId))
                .toList()
                .map(DownloadCompleteMapper.create(requestId, componentMap))
                .toObservable();
    }

    /**
     * Adds an ID system ColorEntry only when groupId is non-empty and no pattern of the template
     * already has that guid. groupName is parsed as the model type.
     */
    public static void addIfAbsent(Template template, String groupId, String groupName, ResourceSource modelData) {
        if (!TextUtils.isEmpty(groupId)) {
            if (!containsEntryById(template, groupId)) {
                putIdSystemComponent(template, groupId, groupName, modelData);
            }
        }
    }

    /**
     * Skips the palette when PaletteTemplate reports it stored with the same resource source, or
     * when the template's downloadItems already hold its id. An empty paletteId is then ignored by
     * putIdSystemComponent.
     */
    public static void addPaletteIfAbsent(Template template, String paletteId, String groupName, ResourceSource modelData) {
        final boolean isPaletteStoredWithMatchingSource = PaletteTemplate.isPaletteStoredWithMatchingSource(paletteId, modelData);
        if (isPaletteStoredWithMatchingSource) {
            return;
        }

        if (!containsDownloadItemById(template, paletteId)) {
            putIdSystemComponent(template, paletteId, groupName, modelData);
        }
    }

    /**
     * @return {@code true} if the template contains a pattern entry with the given id,
     * {@code false} otherwise.
     */
    private static boolean containsEntryById(Template template, String id) {
        return findEntryById(template, id) != null;
    }

    /**
     * Scans template.patterns in order and returns the first entry whose guid equals id, or null
     * when none matches.
     */
    private static PatternInfo findEntryById(Template template, String id) {
        for (PatternInfo entry : template.patterns) {
            if (entry.getGuid().equals(id)) {
                return entry;
            }
        }
        return null;
    }

    public static boolean isPaletteInDatabase(String paletteId) {
        // An empty or null id returns false without a database query.
        return !TextUtils.isEmpty(paletteId) && PaletteDao.isAvailable(YmkDatabase.getWritableDatabase2(), paletteId);
    }

    public static boolean containsDownloadItemById(Template template, String groupId) {
        return findDownloadItemById(template, groupId) != null;
    }

    /**
     * Same linear scan over template.downloadItems, returning the first match or null.
     */
    private static DownloadItem findDownloadItemById(Template template, String groupId) {
        for (DownloadItem entry : template.downloadItems) {
            if (entry.getGuid().equals(groupId)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Add a component to ID system download map.
     */
    private static void putIdSystemComponent(Template template,
                                             String groupId,
                                             String modelType,
                                             ResourceSource modelData) {
        // The entry is keyed by groupId and marked ID_SYSTEM, so IdSystemTypeFilter lets it
        // through in getDownloadIdSystemSingle.
        if (!TextUtils.isEmpty(groupId)) {
            template.colorEntries.put(
                    groupId,
                    new ColorEntry(groupId,
                            ColorEntry.ResourceType.ID_SYSTEM,
                            TemplateConsts.parseModelType(modelType),
                            modelData));
        }
    }

    public static File getCacheFile(String groupId) {
        // A file named after groupId inside the path returned by NetworkUrls.getIdSystemDataUrl.
        return new File(NetworkUrls.getIdSystemDataUrl(), groupId);
    }

    public static long getCacheFileSize(String groupId) {
        return FileUtils.sizeOf(getCacheFile(groupId));
    }

}
