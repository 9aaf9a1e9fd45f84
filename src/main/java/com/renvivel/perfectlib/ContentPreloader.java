/*
 * Copies bundled makeup content into the local database and download folders, reading from a local
 * test folder under the storage root when it exists and from Android assets otherwise. preloadAll
 * runs four stages in a fixed order: ID-system components, SKUs, looks, then per-feature product
 * mappings. The stages share loadedIds. Component ids recorded in the first stage are what the SKU
 * stage checks with isDownloadComponentsIntact, and reference-element ids added in the look stage
 * are passed to look downloads as expected ids, so the order matters. Problems with single items
 * go to listener.recordError, and the first three stages turn any other error into completion.
 */
package com.renvivel.perfectlib;

import android.text.TextUtils;
import android.util.Pair;

import com.renvivel.common.PfCommon;
import com.renvivel.common.android.AssetLoader;
import com.renvivel.common.downloader.UnzipHelper;
import com.renvivel.common.gson.GsonConfig;
import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.common.io.IoUtils;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.FileUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.SneakyThrow;
import com.renvivel.perfectlib.exceptions.ContentIssueException;
import com.renvivel.perfectlib.exceptions.LookNotSupportedException;
import com.renvivel.perfectlib.exceptions.SkuNotSupportedException;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.camera.panel.LookDownloadTasks;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.database.ymk.idsystem.IdSystemInfoDao;
import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo;
import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfoDao;
import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternInfoDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuDbHelper;
import com.renvivel.perfectlib.ymk.kernelctrl.StoragePaths;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkUrls;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.GetMakeupItemListResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sdk.ProductMappingResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.SkusResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.sku.SkuManager;
import com.renvivel.perfectlib.ymk.kernelctrl.sku.SkuDownloader;
import com.renvivel.perfectlib.ymk.model.Sku;
import com.renvivel.perfectlib.ymk.model.YmkModel;
import com.renvivel.perfectlib.ymk.template.IdSystemInfo;
import com.renvivel.perfectlib.ymk.template.Template2;
import com.google.common.collect.FluentIterable;
import com.google.common.io.ByteStreams;
import com.google.common.io.Closeables;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.internal.functions.Functions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the resolved source folders, the reporting listener and the set of loaded ids for one
 * preload run; the isLocal flag decides whether each helper reads through java.io or through the
 * app's AssetManager.
 */
final class ContentPreloader {
    private static final String TAG = "ContentPreloader";

    /**
     * rootPath has no trailing separator, so callers add one with ensureTrailingSlash; the other
     * three paths already end with "/" and are joined by plain concatenation.
     */
    final String rootPath;
    final String skuPath;
    final String lookPath;
    final String mappingPath;
    final PerfectLib.InitialCallbackWrapper listener;
    final Configuration.ImageSource imageSource;
    /**
     * True only when the preloadTest folder exists; listAssetFiles, readText, copyAssetFile,
     * fetchFile and preloadMappings all branch on it.
     */
    final boolean isLocal;

    /**
     * A concurrent set of ids that count as available. The ID-system stage adds components that
     * were already stored or were just inserted, and the look stage adds every non-Look item. The
     * SKU stage reads it through isDownloadComponentsIntact, and look downloads receive it as
     * their expected ids.
     */
    final Set<String> loadedIds = Collections.newSetFromMap(new ConcurrentHashMap<>());

    ContentPreloader(Path contentPath, PerfectLib.InitialCallbackWrapper listener, Configuration.ImageSource imageSource) {
        // The test folder takes priority over contentPath, so the presence of this directory alone
        // switches the whole preload to local files.
        String localPreloadTestPath = StoragePaths.ROOT_PATH + "preloadTest/";
        if (new File(localPreloadTestPath).isDirectory()) {
            Logger.debug(TAG, "preload test folder exist! use this folder to preload content");
            this.isLocal = true;
            this.rootPath = localPreloadTestPath + "Built-in";
            this.skuPath = localPreloadTestPath + "SKU/";
            this.lookPath = localPreloadTestPath + "LOOK/";
            this.mappingPath = localPreloadTestPath + "MAPPING/";
        } else if (contentPath.isAssets) {
            Logger.debug(TAG, "use assets folder to preload content");
            this.isLocal = false;
            // contentPath.path is joined directly with the folder names, so it has to end with a
            // separator for these paths to resolve.
            this.rootPath = contentPath.path + "Built-in";
            this.skuPath = contentPath.path + "SKU/";
            this.lookPath = contentPath.path + "LOOK/";
            this.mappingPath = contentPath.path + "MAPPING/";
        } else {
            // Only the test folder and asset content are handled; any other contentPath is refused
            // at construction time.
            throw new UnsupportedOperationException("External path isn't supported.");
        }
        this.listener = listener;
        this.imageSource = imageSource;
    }

    Completable preloadAll() {
        // Completable.using takes the start time on subscription and logs the elapsed time when
        // the chain ends; dividing nanoseconds by 1000000 gives milliseconds, e.g. 2500000000 ns
        // logs as 2500 ms. Each andThen subscribes the next stage only after the previous one
        // completes.
        return Completable.using(System::nanoTime,
                startTime -> preloadIdSystemContent().andThen(preloadSku()).andThen(preloadLook()).andThen(preloadMappings()),
                startTime -> Logger.debug(TAG, "preload total time=" + (System.nanoTime() - startTime) / 1000000L + " ms"));
    }

    /**
     * Treats every entry under rootPath as one ID-system component: it unzips
     * rootPath/<id>/content.zip into the component's data folder, parses makeup_template.xml there
     * and stores the result together with an IdSystemInfo row.
     */
    final Completable preloadIdSystemContent() {
        // A null listing, for example a local rootPath that is not a directory, fails
        // requireNonNull; the handler at the end of the chain logs it and completes without
        // loading anything.
        return Observable.fromCallable(() -> ObjectUtils.requireNonNull(listAssetFiles(), "asset folder is invalid, path=" + rootPath))
                .flatMapIterable(Arrays::asList)
                .map(path -> new File(path).getName())
                .filter(id -> !TextUtils.isEmpty(id))
                .filter(id -> {
                    // Components already in the pattern table are not copied again, but they still
                    // go into loadedIds so that SKUs depending on them pass the intact check.
                    if (PatternInfoDao.getById(YmkDatabase.getReadableDatabase2(), id) == null) {
                        return true;
                    }
                    this.loadedIds.add(id);
                    Logger.debug(TAG, "[preloadIdSystemContent] pass already in database component, id=" + id);
                    return false;
                })
                .flatMapSingle(id -> Single.fromCallable(() -> {
                    Logger.debug(TAG, "[preloadIdSystemContent] copy component id=" + id);
                    // For id "X" this builds rootPath + "/X/content.zip", and ensureTrailingSlash
                    // keeps the separators single.
                    String zipPath = IoUtils.ensureTrailingSlash(rootPath) + IoUtils.ensureTrailingSlash(id) + "content.zip";
                    File componentDir = new File(NetworkUrls.getIdSystemDataUrl(), id);
                    fetchFile(zipPath, componentDir);
                    Logger.debug(TAG, "[preloadIdSystemContent] parse and insert component id=" + id);
                    // Parsing runs on the unzipped folder, so fetchFile must finish first; a
                    // missing or broken zip throws here and is handled per component below.
                    Template2.ParseContext template = Template2.parse(IoUtils.ensureTrailingSlash(componentDir.getAbsolutePath()),
                            "makeup_template.xml", YmkModel.ResourceSource.DOWNLOAD);
                    // The template rows and the IdSystemInfo row are written in one transaction,
                    // so a failure in either leaves neither behind.
                    DbUtility.runRunnableInTransaction(YmkDatabase.getWritableDatabase2(), () -> {
                        Template2.insertToDatabase(template);
                        IdSystemInfoDao.insert(YmkDatabase.getWritableDatabase2(), new IdSystemInfo(id, java.util.Collections.<String>emptyList()));
                    });
                    // The id is recorded only after the database write succeeds; a component that
                    // fails stays out of loadedIds, and SKUs that need it are later rejected as
                    // lacking components.
                    this.loadedIds.add(id);
                    return id;
                }).onErrorResumeNext(throwable -> {
                    Logger.warn(TAG, "preload ID system content failed, id=" + id, throwable);
                    listener.recordError(id, new ContentIssueException(throwable));
                    return Single.fromCallable(() -> id);
                }))
                .toList()
                .toCompletable()
                .onErrorResumeNext(throwable -> {
                    Logger.warn(TAG, "preload ID system content error", throwable);
                    return Completable.complete();
                })
                .doOnComplete(() -> Logger.debug(TAG, "[preloadIdSystemContent] done"));
    }

    /**
     * Loads SKUs that appear in both SKU_info.json (which must pass the version check) and
     * metadata.json, saves their metadata, skips those already stored, and then either copies the
     * bundled zips and inserts them by preloadSkuByDefault or falls back to preloadSkuByProtocol.
     */
    final Completable preloadSku() {
        return Observable.fromCallable(() -> {
            String versionFilePath = skuPath + "SKU_info.json";
            Logger.debug(TAG, "[preloadSku] read versionFilePath=" + versionFilePath);
            // readText returns an empty string when the file cannot be read; if parsing then
            // yields no object, reading skuInfo.skus throws and the handler at the end of the
            // chain completes the stage.
            String json = readText(versionFilePath);
            SkuInfo2 skuInfo = GsonConfig.defaultGson.fromJson(json, SkuInfo2.class);
            Logger.debug(TAG, "[preloadSku] check versions, size=" + skuInfo.skus.size());
            return skuInfo.skus;
        }).flatMapIterable(Functions.identity()).filter(entry -> {
            // The accepted ranges are inclusive: 1.0 ≤ makeupVer ≤ Template2.MAKEUP_VERSION
            // and 1.0 ≤ skuFormatVer ≤ 4.0. For example, skuFormatVer 4.5 is rejected and reported
            // as SkuNotSupportedException.
            if (Float.compare(entry.makeupVer, 1.0F) >= 0
                    && Float.compare(Template2.MAKEUP_VERSION, entry.makeupVer) >= 0
                    && Float.compare(entry.skuFormatVer, 1.0F) >= 0 && Float.compare(4.0F, entry.skuFormatVer) >= 0) {
                return true;
            }
            String message = "guid=" + entry.guid + " makeupVer/skuFormatVer is " + entry.makeupVer + "/" + entry.skuFormatVer
                    + ", it's out of version, current is " + Template2.MAKEUP_VERSION + "/" + 4.0F;
            Logger.error(TAG, "[preloadSku] " + message);
            listener.recordError(entry.guid, new SkuNotSupportedException(message));
            return false;
        }).collect(HashSet<String>::new, (guids, entry) -> guids.add(entry.guid)).flatMapObservable(guids -> {
            String metadataFilePath = skuPath + "metadata.json";
            Logger.debug(TAG, "[preloadSku] read metadataFilePath=" + metadataFilePath);
            String json = readText(metadataFilePath);
            SkusResponse response = new SkusResponse(json);
            Collection<SkuData> skus = response.getSkus();
            // A null entry in metadata.json fails requireNonNull and aborts the whole SKU stage
            // through the final error handler.
            List<String> metadataGuids = FluentIterable.from(skus).transform(sku -> ObjectUtils.requireNonNull(sku).getSkuGuid()).toList();
            // Guids that are accepted here but absent from metadata.json are only reported; they
            // have no SkuData, so nothing more happens to them.
            for (String guid : guids) {
                if (!metadataGuids.contains(guid)) {
                    String message = "sku id=" + guid + " only define in file SKU_info.json, also has to define in metadata.json!";
                    Logger.error(TAG, "[preloadSku] " + message);
                    listener.recordError(guid, new ContentIssueException(message));
                }
            }
            // Metadata SKUs whose guid is not in the accepted set are reported and dropped. This
            // includes SKUs rejected by the version check, which therefore get a second error
            // entry.
            return Observable.fromIterable(skus).filter(sku -> {
                if (guids.contains(sku.getSkuGuid())) {
                    return true;
                }
                String message = "sku id=" + sku.getSkuGuid()
                        + " only define in file metadata.json, also has to define in SKU_info.json correctly!";
                Logger.error(TAG, "[preloadSku] " + message);
                listener.recordError(sku.getSkuGuid(), new ContentIssueException(message));
                return false;
            }).toList().flatMapObservable(filteredSkus -> {
                // The first size counts every SKU in metadata.json and the second counts only
                // those that passed both checks.
                Logger.debug(TAG, "[preloadSku] preload metadata size=" + response.getSkus().size()
                        + ", after version filter size=" + filteredSkus.size());
                // The filtered metadata is saved before the database check below, so SKUs that are
                // already stored also have their metadata written.
                ApplyEffectUtility.saveSkuMetadata(filteredSkus);
                return Observable.fromIterable(filteredSkus);
            });
        }).filter(sku -> {
            // SKUs whose guid is already in the SKU table are skipped without being copied or
            // inserted again.
            if (!SkuDao.findByGuid(YmkDatabase.getReadableDatabase2(), sku.getSkuGuid()).isPresent()) {
                return true;
            }
            Logger.debug(TAG, "[preloadSku] pass already in database SKU, id=" + sku.getSkuGuid());
            return false;
        }).flatMapSingle(sku -> {
            // Any failure while copying the bundled zips, not only a false result, sends this SKU
            // to the protocol path.
            boolean copied;
            try {
                copied = copySkuFiles(sku);
            } catch (Throwable th) {
                Logger.debug(TAG, "[preloadSku] copy necessary files failed, try to use by protocol method. id=" + sku.getSkuGuid());
                copied = false;
            }
            // Errors from either path are recorded under the SKU guid and the SKU is still
            // emitted, so the remaining SKUs continue.
            return (copied ? preloadSkuByDefault(sku) : preloadSkuByProtocol(sku)).onErrorResumeNext(throwable -> {
                Logger.warn(TAG, "[preloadSku] failed, id=" + sku.getSkuGuid(), throwable);
                listener.recordError(sku.getSkuGuid(), new ContentIssueException(throwable));
                return Single.just(sku);
            });
        }).toList().doOnSuccess(list -> Logger.debug(TAG, "[preloadSku] success, preloaded size=" + list.size())).toCompletable().onErrorResumeNext(throwable -> {
            // Reached by failures outside the per-SKU handler, such as unreadable JSON or null
            // entries; the stage still completes so looks and mappings can run.
            Logger.warn(TAG, "[preloadSku] error, please check json files format and void empty(null) item", throwable);
            return Completable.complete();
        }).doOnComplete(() -> Logger.debug(TAG, "[preloadSku] complete"));
    }

    /**
     * Builds the download tasks for this one SKU with the configured image source and saves them
     * only when every component id is already in loadedIds; otherwise it records a
     * ContentIssueException. Either way the SKU is returned, and unlike preloadSkuByDefault it
     * writes no IdSystemInfo, usage or SKU row.
     */
    final Single<SkuData> preloadSkuByProtocol(SkuData sku) {
        return Single.fromCallable(() -> {
            Logger.debug(TAG, "[preloadSkuByProtocolMethod] sku id=" + sku.getSkuGuid());
            SkuDataForProtocol task = SkuDataForProtocol.create(Collections.singleton(sku), imageSource);
            if (isDownloadComponentsIntact(FluentIterable.from(task.unmodifiableTasks).transform(SkuDataForProtocol.DownloadTask::getGuid).toList())) {
                task.saveToDatabase();
            } else {
                String message = "preload sku failed, lack of download component, id=" + sku.getSkuGuid();
                Logger.error(TAG, "[preloadSkuByProtocolMethod] " + message);
                listener.recordError(sku.getSkuGuid(), new ContentIssueException(message));
            }
            return sku;
        });
    }

    /**
     * Used after the zips were copied. It builds the download tasks with ImageSource.URL and, when
     * every component id is in loadedIds, runs four writes in one transaction: an IdSystemInfo row
     * linking each IdcDownloader component to this SKU guid, the parsed SKU data, the usage
     * record, and the SKU row itself. A missing component is recorded as an error and nothing is
     * written.
     */
    final Single<SkuData> preloadSkuByDefault(SkuData sku) {
        return Single.fromCallable(() -> {
            Logger.debug(TAG, "[preloadSkuByDefaultMethod] sku id=" + sku.getSkuGuid());
            SkuDataForProtocol parser = SkuDataForProtocol.create(Collections.singleton(sku), Configuration.ImageSource.URL);
            Collection<SkuDataForProtocol.DownloadTask> components = parser.unmodifiableTasks;
            // requireNonNull makes a null task throw inside the callable; the caller then records
            // it as a ContentIssueException for this SKU.
            if (isDownloadComponentsIntact(FluentIterable.from(components).transform(component -> ObjectUtils.requireNonNull(component).getGuid()).toList())) {
                DbUtility.runRunnableInTransaction(YmkDatabase.getWritableDatabase2(), () -> {
                    for (SkuDataForProtocol.DownloadTask component : components) {
                        if (component instanceof SkuDataForProtocol.IdcDownloader) {
                            IdSystemInfoDao.insert(YmkDatabase.getWritableDatabase2(), new IdSystemInfo(component.getGuid(), sku.getSkuGuid()));
                        }
                    }
                    Logger.debug(TAG, "[preloadSkuByDefaultMethod] insert to database, id=" + sku.getSkuGuid());
                    parser.saveToDatabase();
                    Logger.debug(TAG, "[preloadSkuByDefaultMethod] update ID usage table, id=" + sku.getSkuGuid());
                    SkuManager.recordUsage(sku);
                    Logger.debug(TAG, "[preloadSkuByDefaultMethod] finish parse sku and insert db, id=" + sku.getSkuGuid());
                    SkuDbHelper.saveSku(YmkDatabase.getWritableDatabase2(), sku);
                    Logger.debug(TAG, "[preloadSkuByDefaultMethod] sku success, id=" + sku.getSkuGuid());
                });
            } else {
                String message = "preload sku failed, lack of download component, id=" + sku.getSkuGuid();
                Logger.error(TAG, "[preloadSkuByDefaultMethod] " + message);
                listener.recordError(sku.getSkuGuid(), new ContentIssueException(message));
            }
            return sku;
        });
    }

    /**
     * Copies the SKU's content, room-image and DFP zips from skuPath/<guid>/ to the paths derived
     * from SkuDownloader download items of each type. The file names come from the last segment of
     * the metadata URLs, e.g. "a/b/c.zip" gives "c.zip"; an empty URL gives an empty name and
     * copyAssetFile then skips that file.
     */
    private boolean copySkuFiles(SkuData sku) throws IOException {
        String contentZipString = lastPathSegment(sku.getContentZip());
        String dfpString = lastPathSegment(sku.getSkuImagesDfpZip());
        String roomString = lastPathSegment(sku.getSkuImagesRoomZip());
        String contentPath = NetworkUrls.getDownloadPathWithName(SkuDownloader.createDownloadItem(sku, SkuDownloader.DownloadType.CONTENT_ZIP));
        String roomPath = NetworkUrls.getDownloadPathWithName(SkuDownloader.createDownloadItem(sku, SkuDownloader.DownloadType.IMAGE_ZIP));
        String dfpPath = NetworkUrls.getDownloadPathWithName(SkuDownloader.createDownloadItem(sku, SkuDownloader.DownloadType.DFP_ZIP));
        String skuPath = this.skuPath + sku.getSkuGuid() + "/";
        copyAssetFile(skuPath, contentZipString, contentPath);
        copyAssetFile(skuPath, roomString, roomPath);
        copyAssetFile(skuPath, dfpString, dfpPath);

        // Success requires the content and room zips to exist at their destinations; the DFP zip
        // is optional. In asset mode a failed copy is only logged, so this existence check is what
        // decides the result.
        return new File(contentPath).exists() && new File(roomPath).exists();
    }

    /**
     * Loads looks and their reference elements that are listed in both LOOK_info.json and
     * metadata.json. Reference elements are inserted first, and a look is loaded only when all of
     * its references are in the same metadata and it is newer than the stored copy.
     */
    final Completable preloadLook() {
        // defer postpones reading the JSON files until the stage is subscribed, which preloadAll
        // does after the SKU stage finishes.
        return Observable.defer(() -> {
            String versionFilePath = lookPath + "LOOK_info.json";
            Logger.debug(TAG, "[preloadLook] read versionFilePath=" + versionFilePath);
            String json = readText(versionFilePath);
            LookInfo2 lookInfo = GsonConfig.defaultGson.fromJson(json, LookInfo2.class);
            Logger.debug(TAG, "[preloadLook] check versions, size=" + lookInfo.looks.size());
            return Observable.fromIterable(lookInfo.looks);
        }).filter(entry -> {
            // Unlike the SKU check, only makeupVer is tested: it must lie between 1.0 and
            // Template2.MAKEUP_VERSION inclusive.
            if (Float.compare(entry.makeupVer, 1.0F) >= 0
                    && Float.compare(Template2.MAKEUP_VERSION, entry.makeupVer) >= 0) {
                return true;
            }
            String message = "id=" + entry.guid + " makeupVer is " + entry.makeupVer + ", it's out of version, current is "
                    + Template2.MAKEUP_VERSION;
            Logger.error(TAG, "[preloadLook] " + message);
            listener.recordError(entry.guid, new LookNotSupportedException(message));
            return false;
        }).collect(HashSet<String>::new, (guids, entry) -> guids.add(entry.guid)).flatMap(guids -> {
            String metadataFilePath = lookPath + "metadata.json";
            Logger.debug(TAG, "[preloadLook] read metadataFilePath=" + metadataFilePath);
            String json = readText(metadataFilePath);
            GetMakeupItemListResponse response = new GetMakeupItemListResponse(json);
            // A null look in metadata.json fails requireNonNull and ends the look stage through
            // the final error handler.
            Set<String> metadataGuids = FluentIterable.from(response.getMakeupItems()).transform(look -> ObjectUtils.requireNonNull(look).getGuid()).toSet();
            for (String guid : guids) {
                if (!metadataGuids.contains(guid)) {
                    String message = "id=" + guid + " only define in file LOOK_info.json, also has to define in metadata.json!";
                    Logger.error(TAG, "[preloadLook] " + message);
                    listener.recordError(guid, new ContentIssueException(message));
                }
            }
            return Observable.fromIterable(response.getMakeupItems()).filter(look -> {
                if (guids.contains(look.getGuid())) {
                    return true;
                }
                String message = "id=" + look.getGuid()
                        + " only define in file metadata.json, also has to define in LOOK_info.json correctly!";
                Logger.error(TAG, "[preloadLook] " + message);
                listener.recordError(look.getGuid(), new ContentIssueException(message));
                return false;
            }).collect(HashMap<String, MakeupInfo>::new, (map, look) -> map.put(look.getGuid(), look)).map(map -> {
                Logger.debug(TAG, "[preloadLook] preload metadata size=" + response.getMakeupItems().size()
                        + ", after version filter size=" + map.size());
                return map;
            });
        }).flatMapObservable(lookMap -> {
            List<MakeupInfo> referenceElementList = new ArrayList<>();
            List<MakeupInfo> lookList = new ArrayList<>();
            for (MakeupInfo look : lookMap.values()) {
                // Anything whose type is not "Look" (compared ignoring case) counts as a reference
                // element. It is marked as loaded at once, whether or not it still has to be
                // inserted, so later looks can list it as an expected id.
                if (!"Look".equalsIgnoreCase(look.getType())) {
                    this.loadedIds.add(look.getGuid());
                    // Reference elements already in the makeup table are not queued again, but
                    // they stay in loadedIds.
                    if (MakeupInfoDao.query(YmkDatabase.getReadableDatabase2(), look.getGuid()) == null) {
                        referenceElementList.add(look);
                        continue;
                    }
                    Logger.debug(TAG, "[preloadLook] pass already in database reference_element, id=" + look.getGuid());
                    continue;
                }
                // References are checked only against the items in this metadata file, not against
                // the database, so a look whose element exists only in the database is still
                // rejected.
                if (!isReferenceElementIntegrity(look.getReferenceElements(), lookMap)) {
                    String message = "preload failed, lack of reference_element, id=" + look.getGuid();
                    Logger.error(TAG, message);
                    listener.recordError(look.getGuid(), new ContentIssueException(message));
                    continue;
                }
                // A look is reloaded only when it was modified after the stored one.
                if (look.getLastModified() > LookHandler.getLookModifiedDate(look)) {
                    lookList.add(look);
                    continue;
                }
                Logger.debug(TAG, "[preloadLook] pass already in database look, id=" + look.getGuid());
            }
            Logger.debug(TAG, "[preloadLook] preload referenceElementList.size()=" + referenceElementList.size()
                    + ", lookList.size()=" + lookList.size());
            // Reference elements go first so that looks find them already loaded.
            Collection<MakeupInfo> preloadList = new ArrayList<>(referenceElementList);
            preloadList.addAll(lookList);
            return Observable.fromIterable(preloadList);
        }).flatMapSingle(look -> Single.defer(() -> {
            Logger.debug(TAG, "[preloadLook] id=" + look.getGuid());
            String zipName = lastPathSegment(look.getUrl());
            String zipPath = NetworkUrls.getDownloadPath(look) + "/" + zipName;
            copyAssetFile(lookPath + look.getGuid() + "/", zipName, zipPath);
            File zipFile = new File(zipPath);
            // setExpectedItemIds receives the shared set itself, so ids added or removed elsewhere
            // in this stage are what the task sees.
            return LookDownloadTasks.createDownloadTaskForFile(look, zipFile).setExpectedItemIds(loadedIds).build().results().map(result -> {
                // The stored row is keyed by look.getMakeupId(), and an existing row is replaced.
                MakeupInfoDao.insertOrReplace(YmkDatabase.getWritableDatabase2(), look.getMakeupId(), look);
                return zipFile;
            }).doOnError(throwable -> {
                if (!"Look".equalsIgnoreCase(look.getGuid())) {
                    this.loadedIds.remove(look.getGuid());
                }
            });
        }).map(zipFile -> {
            FileUtils.delete(zipFile);
            LookHandler.saveLookModifiedDate(look);
            return look;
        }).onErrorResumeNext(throwable -> {
            Logger.warn(TAG, "[preloadLook] failed, id=" + look.getGuid(), throwable);
            listener.recordError(look.getGuid(), new ContentIssueException(throwable));
            return Single.just(look);
        })).toList().doOnSuccess(list -> Logger.debug(TAG, "[preloadLook] success, preloaded size=" + list.size())).toCompletable().onErrorResumeNext(throwable -> {
            Logger.warn(TAG, "[preloadLook] error, please check json files format and void empty(null) item", throwable);
            return Completable.complete();
        }).doOnComplete(() -> Logger.debug(TAG, "[preloadLook] complete"));
    }

    /**
     * Checks every reference instead of stopping at the first gap, so each missing id is logged;
     * an empty reference list returns true.
     */
    private static boolean isReferenceElementIntegrity(Iterable<MakeupInfo.ReferenceElement> referenceElements, Map<String, MakeupInfo> makeupInfoMap) {
        boolean ans = true;
        for (MakeupInfo.ReferenceElement referenceElement : referenceElements) {
            if (!makeupInfoMap.containsKey(referenceElement.guid)) {
                Logger.error(TAG, "[isReferenceElementIdIntegrity] lack of element id=" + referenceElement.guid);
                ans = false;
            }
        }
        return ans;
    }

    /**
     * Returns true only if every id is in loadedIds and logs each missing one; an empty list of
     * ids returns true.
     */
    final boolean isDownloadComponentsIntact(Iterable<String> downloadComponentIds) {
        Logger.debug(TAG, "[isDownloadComponentsIntact] check component available");
        boolean ans = true;
        for (String id : downloadComponentIds) {
            if (!loadedIds.contains(id)) {
                Logger.error(TAG, "[isDownloadComponentsIntact] lack of component id=" + id);
                ans = false;
            }
        }
        return ans;
    }

    /**
     * Returns "" for null or empty input. Otherwise it returns the text after the last "/":
     * "a/b/c.zip" gives index 4 and "c.zip", a string without "/" comes back whole, and a trailing
     * "/" gives "".
     */
    private static String lastPathSegment(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return "";
        }
        int index = uri.lastIndexOf("/") + 1;
        return uri.substring(index);
    }

    final String[] listAssetFiles() throws IOException {
        // File.list returns null when rootPath is not a directory, which preloadIdSystemContent
        // turns into an error.
        return isLocal ? new File(rootPath).list() : PfCommon.getContext().getAssets().list(rootPath);
    }

    /**
     * Never throws: any failure to open or read is logged and an empty string is returned, which
     * leaves callers to fail while parsing.
     */
    final String readText(String path) {
        try {
            return FileUtils.readString(isLocal ? new FileInputStream(path) : AssetLoader.openAsset(PfCommon.getContext(), path));
        } catch (Throwable th) {
            Logger.warn(TAG, "[readText] failed.", th);
            return "";
        }
    }

    /**
     * An empty filename means the metadata gave no URL, and nothing is copied. In local mode a
     * failed copy throws IOException to the caller, while in asset mode copyAssetStream only logs
     * it.
     */
    final void copyAssetFile(String srcPath, String filename, String destPath) throws IOException {
        if (TextUtils.isEmpty(filename)) {
            return;
        }

        File destFile = new File(destPath);
        File destDir = destFile.getParentFile();
        // The parent folders of the destination are created first, because neither copy path
        // creates them.
        destDir.mkdirs();
        if (isLocal) {
            FileUtils.copy(new File(srcPath, filename), destFile);
        } else {
            String assetPath = IoUtils.ensureTrailingSlash(srcPath) + filename;
            copyAssetStream(assetPath, destPath);
        }
    }

    /**
     * try-with-resources closes both streams. The input is opened first, so a missing asset throws
     * before any destination file is created. Any failure is logged with its class and message,
     * when the message is not empty, and is not rethrown.
     */
    private static void copyAssetStream(String path, String destPath) {
        try (InputStream in = openAssetStream(path);
             FileOutputStream out = new FileOutputStream(destPath)) {
            ByteStreams.copy(in, out);
        } catch (Throwable th) {
            Logger.warn(TAG, "Copy asset files failed, file=" + path + (!TextUtils.isEmpty(th.getMessage()) ? "\n" + th.getClass().getName() + " : " + th.getMessage() : ""));
        }
    }

    /**
     * Unzips the archive into destFile: in local mode straight from the file, in asset mode from a
     * stream opened on the asset path.
     */
    private void fetchFile(String path, File destFile) throws IOException {
        if (isLocal) {
            UnzipHelper.unzip(new File(path), destFile);
        } else {
            UnzipHelper.unzipStream(openAssetStream(path), destFile);
        }
    }

    static InputStream openAssetStream(String path) throws IOException {
        return AssetLoader.openAsset(PfCommon.getContext(), path);
    }

    /**
     * Reads one "<NAME>.json" per FeatureType except UNDEFINED. A missing file skips that type
     * quietly, and a parse failure is logged for that type only. The collected (name, mapping)
     * pairs are handed to ProductMappingUtility.updateConsumer.
     */
    final Completable preloadMappings() {
        // UNDEFINED is skipped, so each remaining FeatureType name becomes the base name of one
        // mapping file.
        return Observable.fromArray(Sku.FeatureType.values())
                .filter(featureType -> featureType != Sku.FeatureType.UNDEFINED)
                .map(Enum::name)
                .concatMap(featureType -> {
                    Callable<Reader> readerCallable;
                    if (!isLocal) {
                        // The asset is opened once only to test that it exists and is closed at
                        // once; the reader is opened again later inside readerCallable.
                        String path = mappingPath + featureType + ".json";
                        // Opens the asset once to check that it exists.
                        InputStream stream = null;
                        try {
                            stream = openAssetStream(path);
                        } catch (Throwable th) {
                            Logger.debug(TAG, "Mapping file isn't existed or isn't a file. path=" + path);
                            return Observable.empty();
                        } finally {
                            Closeables.closeQuietly(stream);
                        }
                        // If building the reader fails, the stream is closed here before the error
                        // is rethrown as unchecked, so a failed open does not leave a stream
                        // behind.
                        readerCallable = () -> {
                            InputStream assetStream = null;
                            try {
                                assetStream = openAssetStream(path);
                                return new BufferedReader(new InputStreamReader(assetStream));
                            } catch (Throwable th) {
                                Closeables.closeQuietly(assetStream);
                                throw SneakyThrow.toRuntime(th);
                            }
                        };
                    } else {
                        // The file must exist and be a regular file; a folder with the same name
                        // is skipped just like a missing file.
                        File file = new File(mappingPath, featureType + ".json");
                        if (!file.exists()) {
                            Logger.debug(TAG, "Feature type \"" + featureType + "\" isn't existed.");
                            return Observable.empty();
                        }
                        if (!file.isFile()) {
                            Logger.debug(TAG, "Mapping file isn't a file. path=" + file);
                            return Observable.empty();
                        }
                        readerCallable = () -> {
                            FileReader fileReader = null;
                            try {
                                fileReader = new FileReader(file);
                                return new BufferedReader(fileReader);
                            } catch (Throwable th) {
                                Closeables.closeQuietly(fileReader);
                                throw SneakyThrow.toRuntime(th);
                            }
                        };
                    }
                    return Single.fromCallable(() -> {
                        ProductMappingResponse response;
                        // try-with-resources closes the reader after Gson has parsed it, whether
                        // or not parsing succeeds.
                        try (Reader reader = readerCallable.call()) {
                            response = GsonConfig.defaultGson.fromJson(reader, ProductMappingResponse.class);
                        }
                        Logger.debug(TAG, "Feature type \"" + featureType + "\" mapping file preloaded.");
                        return Pair.create(featureType, response.getResult());
                    }).toObservable().onErrorResumeNext(throwable -> {
                        Logger.error(TAG, "Preload mapping table failed. type=" + featureType);
                        return Observable.empty();
                    });
                })
                .toList()
                .doOnSuccess(ProductMappingUtility.updateConsumer)
                .toCompletable();
    }

    /**
     * Gson model of LOOK_info.json whose looks list feeds the version filter in preloadLook. An
     * entry without makeupVer keeps the float default 0.0 and is rejected by the 1.0 minimum.
     */
    @Gsonlizable
    final static class LookInfo2 {
        List<LookEntry> looks;

        @Gsonlizable
        final static class LookEntry {
            String guid;
            float makeupVer;
        }
    }

    /**
     * Gson model of SKU_info.json whose skus list feeds the version filter in preloadSku. A
     * missing skuFormatVer or makeupVer stays 0.0, which is below 1.0, so the SKU is reported as
     * unsupported.
     */
    @Gsonlizable
    final static class SkuInfo2 {
        List<SkuEntry> skus;

        @Gsonlizable
        final static class SkuEntry {
            String guid;
            float skuFormatVer;
            float makeupVer;
        }
    }
}
