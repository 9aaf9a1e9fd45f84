/*
 * Downloads a makeup look, unpacks and parses its template, fetches the SKUs, components and
 * thumbnails it refers to, and records the result in the local database. DownloadBuilder collects
 * options, and build picks a handle type, starts it on the shared network client, adds it to the
 * session and, with startNowFlag, registers it under its key. A DownloadMakeupHandle runs a chain
 * of futures: obtain the zip, unzip it and move it into the output folder, parse the template on
 * one worker thread, check expected item ids, fetch dependencies, then mark itself finished and
 * persist. GroupDownloadHandle is used when the look references other looks or resumes, and first
 * fetches metadata for every guid involved. A failed chain deletes the zip and, when enabled, the
 * output folder before rethrowing; cancel and markFinished share a lock so a finished task can no
 * longer be cancelled.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.renvivel.common.concurrent.NamedThreadFactory;
import com.renvivel.common.concurrent.ThreadChecks;
import com.renvivel.common.concurrent.ThreadPools;
import com.renvivel.common.guava.CallbackUtils;
import com.renvivel.common.guava.ChainableFuture;
import com.renvivel.common.io.IoUtils;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.network.BaseNetworkTask;
import com.renvivel.common.network.Pair2;
import com.renvivel.common.network.DownloadListener;
import com.renvivel.common.network.ProgressListener;
import com.renvivel.common.network.DownloadRegistry;
import com.renvivel.common.network.DownloadRequests;
import com.renvivel.common.network.Downloader;
import com.renvivel.common.network.Keys;
import com.renvivel.common.network.FileDownload;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.SneakyThrow;
import com.renvivel.common.utility.FileUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ApplyEffectUtility;
import com.renvivel.perfectlib.Configuration;
import com.renvivel.perfectlib.DownloadCacheStrategy;
import com.renvivel.perfectlib.exceptions.IdSystemDataNotFoundException;
import com.renvivel.perfectlib.internal.CanceledException;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.database.ymk.downloadimage.DownloadImage;
import com.renvivel.perfectlib.ymk.database.ymk.downloadimage.DownloadImageDao;
import com.renvivel.perfectlib.ymk.database.ymk.idsystem.IdSystemInfoDao;
import com.renvivel.perfectlib.ymk.database.ymk.idusage.IdUsageDao;
import com.renvivel.perfectlib.ymk.database.ymk.look.LookEntry;
import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo;
import com.renvivel.perfectlib.ymk.database.ymk.makeupitem.ReferenceElementInfoDao;
import com.renvivel.perfectlib.ymk.database.ymk.template.TemplateFileInfo;
import com.renvivel.perfectlib.ymk.database.ymk.template.TemplateFileInfoDao;
import com.renvivel.perfectlib.ymk.database.ymk.types.TemplateType;
import com.renvivel.perfectlib.ymk.database.ymk.unzipped.DefaultUnzippedDb;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkUrls;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.download.DownloadListeners;
import com.renvivel.perfectlib.ymk.model.YmkModel;
import com.renvivel.perfectlib.ymk.template.IdSystemInfo;
import com.renvivel.perfectlib.ymk.template.ReferenceElementInfo;
import com.renvivel.perfectlib.ymk.template.Template2;
import com.renvivel.perfectlib.ymk.database.ymk.look.LookInfo2;
import com.renvivel.perfectlib.ymk.unit.sku.UniqueId;
import com.renvivel.perfectlib.ymk.utility.FileDownloadUtils;
import com.renvivel.perfectlib.ymk.utility.networkcache.RequestFactory;
import com.google.common.base.Optional;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.DataFormatException;

import org.json.JSONObject;

/**
 * Holds no state; create decides which handle type a builder produces.
 */
public final class MakeupDownloads {

    /**
     * Chooses the group handle only when no local zip is given, preload is off, and the metadata
     * either lists reference elements or the builder asks for a resumed download; every other case
     * gets a single-look handle. For example, metadata with two reference elements and no zip file
     * yields a GroupDownloadHandle, while the same metadata passed through forZipFile yields a
     * DownloadMakeupHandle.
     */
    private static DownloadMakeupHandle create(DownloadBuilder downloadBuilder) {
        boolean isGroup = (downloadBuilder.lookZipFile == null && !downloadBuilder.preload) && (downloadBuilder.metadata != null && (!CollectionUtils.isEmpty((Collection<?>) downloadBuilder.metadata.getReferenceElements()) || downloadBuilder.isResumeDownload()));
        return isGroup ? new GroupDownloadHandle(downloadBuilder) : new DownloadMakeupHandle(downloadBuilder);
    }

    /**
     * Each setter returns the builder for chaining, and build both creates and starts the
     * download, so a builder is meant to be configured completely before build is called.
     */
    public static final class DownloadBuilder {
        private File lookZipFile;
        private File targetFile;
        /**
         * setMetadata rejects null, so this field stays non-null from construction on.
         */
        private MakeupInfo metadata = MakeupInfo.EMPTY;
        private NetworkTaskManager.Priority priority = NetworkTaskManager.Priority.NORMAL;
        private FileDownload.DownloadKey key = Keys.IDENTITY_KEY;
        private DownloadListener listener = DownloadListeners.noOpListener;
        /**
         * resolveUri prefers this over the metadata URL whenever it is set.
         */
        private URI uri;
        /**
         * forMetadata fills this from the metadata's download file size cast to int; downloadZip
         * passes it to the file download as its connection count.
         */
        private int connections;
        /**
         * When non-null, checkPreload requires every color entry id of the parsed template to be
         * in this set.
         */
        private Set<String> expectedItemIds;
        private DownloadCacheStrategy cacheStrategy = DownloadCacheStrategy.CACHE_FIRST;
        private Configuration.ImageSource imageSource = Configuration.ImageSource.FILE;
        private boolean cacheEnabled = true;
        private boolean saveEnabled = true;
        private boolean verifyEnabled = true;
        private boolean resumeDownload = false;
        private DownloadTaskCancelable session = DownloadTaskCancelable.NOP;
        private boolean preload = false;
        private boolean preloadLook = false;
        private boolean startNow = false;

        /**
         * Derives the target file from the metadata's download path and the connection count from
         * its download file size, truncated to int.
         */
        public static DownloadBuilder forMetadata(MakeupInfo makeupInfo) {
            return new DownloadBuilder().setMetadata(makeupInfo).setConnections((int) makeupInfo.getDownloadFileSize()).setTargetFile(new File(NetworkUrls.getDownloadPath(makeupInfo)));
        }

        /**
         * Same as forMetadata but also sets a local zip, which makes create pick the single-look
         * handle and makes startDownload skip the zip download, SKUs and components.
         */
        public static DownloadBuilder forZipFile(MakeupInfo makeupInfo, File file) {
            DownloadBuilder forMetadata = forMetadata(makeupInfo);
            forMetadata.lookZipFile = ObjectUtils.requireNonNull(file, "lookZipFile can't be null");
            return forMetadata;
        }

        public DownloadBuilder setMetadata(MakeupInfo makeupInfo) {
            this.metadata = ObjectUtils.requireNonNull(makeupInfo, "metadata can't be null");
            return this;
        }

        /**
         * Becomes the handle's preload flag; it also makes create pick the group handle even
         * without reference elements, and makes that group use the extended metadata request.
         */
        public DownloadBuilder setResumeDownload(boolean resumeDownload) {
            this.resumeDownload = resumeDownload;
            return this;
        }

        public DownloadBuilder setPriority(NetworkTaskManager.Priority priority) {
            this.priority = ObjectUtils.requireNonNull(priority, "priority can't be null");
            return this;
        }

        public DownloadBuilder setKey(FileDownload.DownloadKey downloadKey) {
            this.key = ObjectUtils.requireNonNull(downloadKey, "key can't be null");
            return this;
        }

        /**
         * Marks the handle for registration in DownloadRegistry under the key when build runs.
         */
        public DownloadBuilder startNowFlag() {
            this.startNow = true;
            return this;
        }

        public DownloadBuilder setListener(DownloadListener downloadListener) {
            this.listener = downloadListener;
            return this;
        }

        public DownloadBuilder setTargetFile(File file) {
            this.targetFile = ObjectUtils.requireNonNull(file);
            return this;
        }

        public DownloadBuilder setConnections(int connections) {
            this.connections = connections;
            return this;
        }

        /**
         * Becomes the handle's autoRefresh flag, which decides whether onDownloadResult persists
         * the result.
         */
        public DownloadBuilder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        /**
         * Becomes the handle's deleteOnFailure flag: it decides whether a failure deletes the
         * output folder and whether the unzipped folder is moved into the output folder or parsed
         * and then deleted.
         */
        public DownloadBuilder setSaveEnabled(boolean saveEnabled) {
            this.saveEnabled = saveEnabled;
            return this;
        }

        /**
         * Stored on the handle as useCache and, for a group, as verifyEnabled.
         */
        public DownloadBuilder setVerifyEnabled(boolean verifyEnabled) {
            this.verifyEnabled = verifyEnabled;
            return this;
        }

        public DownloadBuilder setCacheStrategy(DownloadCacheStrategy downloadCacheStrategy) {
            this.cacheStrategy = ObjectUtils.requireNonNull(downloadCacheStrategy);
            return this;
        }

        public DownloadBuilder setImageSource(Configuration.ImageSource imageSource) {
            this.imageSource = ObjectUtils.requireNonNull(imageSource);
            return this;
        }

        /**
         * Null is replaced by the no-op session, so later throwIfCanceled and addDownloadHandles
         * calls always have an object to call.
         */
        public DownloadBuilder setSession(DownloadTaskCancelable downloadTaskCancelable) {
            this.session = downloadTaskCancelable == null ? DownloadTaskCancelable.NOP : downloadTaskCancelable;
            return this;
        }

        public DownloadBuilder setExpectedItemIds(Set<String> set) {
            this.expectedItemIds = set;
            return this;
        }

        /**
         * Becomes the handle's useSkuProgress flag and keeps create from choosing the group
         * handle.
         */
        public DownloadBuilder setPreload(boolean preload) {
            this.preload = preload;
            return this;
        }

        /**
         * When set, downloadLookResources skips every download and reads existing thumbnail rows
         * instead.
         */
        public DownloadBuilder setPreloadLook(boolean preloadLook) {
            this.preloadLook = preloadLook;
            return this;
        }

        public boolean isResumeDownload() {
            return this.resumeDownload;
        }

        /**
         * The handle is already running when it is returned; it is added to the session after
         * execute, and only with startNowFlag is it registered under the key.
         */
        public Downloader build() {
            // The handle constructor calls resolveUri, so a builder with neither a URI nor
            // non-empty metadata throws here before anything starts.
            DownloadMakeupHandle create = MakeupDownloads.create(this);
            create.execute(NetworkTaskManagerHolder.getNetworkClient());
            this.session.addDownloadHandles(Collections.singletonList(create));
            if (this.startNow) {
                DownloadRegistry.INSTANCE.register(this.key, create);
            }
            return create;
        }
    }

    /**
     * Handles a look together with the looks it references: it fetches metadata for every guid and
     * hands the list to MakeupDownloadMapper, whose resulting file completes this handle's file
     * future.
     */
    static final class GroupDownloadHandle extends DownloadMakeupHandle {
        final boolean cacheEnabled;
        final boolean hasCustomLook;
        final boolean saveEnabled;
        final boolean verifyEnabled;
        /**
         * The look's own guid first, then each reference element guid in order; startDownload
         * requests metadata for exactly these.
         */
        private final List<String> guids = new ArrayList<>();
        /**
         * Runs parallel to guids, pairing each guid with the size given in the metadata.
         */
        final List<DownloadItem> downloadItems = new ArrayList<>();
        final io.reactivex.functions.Consumer<Pair2.ProgressPair> progressConsumer = new GroupProgressListener(this);
        /**
         * Volatile so getProgress can read it from any thread; resetProgress sets it back to zero.
         */
        volatile double progressValue;
        final String guid;

        private GroupDownloadHandle(DownloadBuilder downloadBuilder) {
            super(downloadBuilder);
            this.guids.add(downloadBuilder.metadata.getGuid());
            this.downloadItems.add(new DownloadItem(downloadBuilder.metadata.getGuid(), downloadBuilder.metadata.getDownloadFileSize()));
            for (MakeupInfo.ReferenceElement referenceElement : downloadBuilder.metadata.getReferenceElements()) {
                this.guids.add(referenceElement.getGuid());
                this.downloadItems.add(new DownloadItem(referenceElement.getGuid(), referenceElement.getSize()));
            }
            // A resumed download keeps the look guid and makes startDownload use the extended
            // request form.
            if (downloadBuilder.isResumeDownload()) {
                this.hasCustomLook = true;
                this.guid = downloadBuilder.metadata.getGuid();
            } else {
                this.hasCustomLook = false;
                this.guid = "";
            }
            this.cacheEnabled = downloadBuilder.cacheEnabled;
            this.saveEnabled = downloadBuilder.saveEnabled;
            this.verifyEnabled = downloadBuilder.verifyEnabled;
        }

        /**
         * Returns the stored group value rather than the progress tracker used by single-look
         * handles.
         */
        @Override
        public double getProgress() {
            return this.progressValue;
        }

        // Every item starts again from 0 before the group's downloads are started.
        void resetProgress() {
            for (DownloadItem item : this.downloadItems) {
                item.setProgress(0.0);
            }
            this.progressValue = 0.0;
        }

        /**
         * Both success and failure go straight to the file future; the group path does not pass
         * through cleanUpAfterFailure.
         */
        @Override
        public void execute(NetworkTaskManager networkTaskManager) {
            startDownload().flatMap(new MakeupDownloadMapper(this, networkTaskManager))
                    .subscribe(new io.reactivex.internal.observers.ConsumerSingleObserver<Pair2.FilePair>(
                            result -> getFileFuture().set(result.getFile()),
                            e -> getFileFuture().setException(e)));
        }

        // Fetches the metadata of all looks in batches of 30 guids.
        private io.reactivex.Single<List<MakeupInfo>> startDownload() {
            // concatMapSingle sends the batches one after another; for 65 guids that is requests
            // of 30, 30 and 5, whose results are flattened into one list in batch order.
            return io.reactivex.Observable.fromIterable(Lists.partition(this.guids, 30))
                    .concatMapSingle(list -> (this.hasCustomLook ? new RequestFactory.MakeupRequest(list, true, true) : new RequestFactory.MakeupRequest(list)).setPriority(this.priority).createObservable())
                    .flatMapIterable(io.reactivex.internal.functions.Functions.<List<MakeupInfo>>identity()).toList();
        }
    }

    /**
     * Name and size of one download in a group plus a mutable progress value; nothing here
     * synchronizes access to progress.
     */
    static class DownloadItem {
        private final String name;
        private final long size;
        private double progress;

        DownloadItem(String name, long size) {
            this.name = name;
            this.size = size;
            this.progress = 0.0;
        }

        public void setProgress(double progress) {
            this.progress = progress;
        }

        public double getProgress() {
            return this.progress;
        }

        public String getName() {
            return this.name;
        }

        public long getSize() {
            return this.size;
        }
    }

    /**
     * Runs one look download as a future chain and owns the files it creates; its file future
     * completes with the output folder, or fails after cleanUpAfterFailure has run.
     */
    @NBSInstrumented
    static class DownloadMakeupHandle extends BaseNetworkTask {
        /**
         * One thread shared by all handles, so template and zip-info parsing never run in parallel
         * and always run off the caller's thread, which parseZip asserts.
         */
        private static final Executor executor = Executors.newSingleThreadExecutor(NamedThreadFactory.createFixed("DownloadMakeupHandle"));
        /**
         * From the builder's cacheEnabled; when true onDownloadResult persists the result.
         */
        final boolean autoRefresh;
        final DownloadCacheStrategy cacheStrategy;
        /**
         * From the builder's saveEnabled; see moveToOutput, parseTemplate and cleanUpAfterFailure
         * for its effects.
         */
        final boolean deleteOnFailure;
        final Set<String> expectedItemIds;
        final Configuration.ImageSource imageSource;
        private final File lookZipFile;
        final MakeupInfo metadata;
        final NetworkTaskManager.Priority priority;
        /**
         * From the builder's resumeDownload; together with useSkuProgress it selects the zip-info
         * path, and saveMakeupItems uses it to choose how reference elements are stored.
         */
        final boolean preload;
        final boolean preloadLook;
        /**
         * Set by downloadZip; volatile because computeProgress may read it from another thread,
         * and it stays null until the zip download is built.
         */
        volatile FileDownload request;
        /**
         * Written by onDownloadResult just before persist reads it.
         */
        volatile DownloadResult result;
        final DownloadTaskCancelable session;
        private final DownloadListener listener;
        private final FileDownload.DownloadKey cacheKey;
        private final int connections;
        private final URI uri;
        final boolean useCache;
        /**
         * From the builder's preload flag; it switches progress to the tracker formula and, in
         * downloadComponents, keeps color entries that match reference elements.
         */
        final boolean useSkuProgress;
        final ProgressTracker progressTracker = new ProgressTracker();
        /**
         * Guarded by lock and set once by markFinished.
         */
        private boolean finished;
        private final Object lock = new Object();

        DownloadMakeupHandle(DownloadBuilder downloadBuilder) {
            super(downloadBuilder.key, downloadBuilder.targetFile);
            this.metadata = downloadBuilder.metadata;
            this.priority = downloadBuilder.priority;
            this.cacheKey = downloadBuilder.key;
            this.listener = downloadBuilder.listener;
            this.uri = resolveUri(downloadBuilder);
            this.connections = downloadBuilder.connections;
            this.autoRefresh = downloadBuilder.cacheEnabled;
            this.deleteOnFailure = downloadBuilder.saveEnabled;
            this.useCache = downloadBuilder.verifyEnabled;
            this.cacheStrategy = downloadBuilder.cacheStrategy;
            this.imageSource = downloadBuilder.imageSource;
            this.session = downloadBuilder.session;
            this.preload = downloadBuilder.resumeDownload;
            this.expectedItemIds = downloadBuilder.expectedItemIds;
            this.lookZipFile = downloadBuilder.lookZipFile;
            this.useSkuProgress = downloadBuilder.preload;
            this.preloadLook = downloadBuilder.preloadLook;
        }

        /**
         * Any failure in the chain is routed through cleanUpAfterFailure, which deletes files and
         * then rethrows, so the file future still fails with the original error.
         */
        public void execute(NetworkTaskManager networkTaskManager) {
            getFileFuture().setFuture(ChainableFuture.from(startDownload()).catching(Throwable.class, this::cleanUpAfterFailure));
        }

        /**
         * Returns File only to fit the catching signature; it always ends by rethrowing th. The
         * zip is deleted whenever it has a path, the output folder only when deleteOnFailure is
         * set, and a failed delete is logged without hiding the original error.
         */
        File cleanUpAfterFailure(Throwable th) {
            File zipFile = getZipFile();
            if (zipFile != null) {
                try {
                    FileUtils.delete(zipFile);
                } catch (Throwable th2) {
                    Logger.w("DownloadMakeupHandle", "delete zip file failed. zipFile=" + zipFile, th);
                }
            }
            if (this.deleteOnFailure) {
                File outputFile = getOutputFile();
                if (outputFile != null) {
                    try {
                        FileUtils.delete(outputFile);
                    } catch (Throwable th3) {
                        Logger.w("DownloadMakeupHandle", "delete folder failed. folder=" + outputFile, th);
                    }
                }
            }
            throw SneakyThrow.toRuntime(th);
        }

        @Override
        public double getProgress() {
            return this.progressTracker.computeProgress();
        }

        @Override
        public boolean cancel() {
            // Once markFinished has run, this reports false without cancelling the base task.
            synchronized (this.lock) {
                if (this.finished) {
                    return false;
                }
                return super.cancel();
            }
        }

        /**
         * An explicit URI wins, then the metadata URL; a builder with neither throws
         * IllegalArgumentException from the handle constructor.
         */
        private static URI resolveUri(DownloadBuilder downloadBuilder) {
            if (downloadBuilder.uri != null) {
                return downloadBuilder.uri;
            }
            if (!MakeupInfo.isEmpty(downloadBuilder.metadata)) {
                return URI.create(downloadBuilder.metadata.getUrl());
            }
            throw new IllegalArgumentException("Didn't provide metadata, or uri for download");
        }

        /**
         * Uses the first look of the template, so the template must contain at least one look; the
         * builder is completed later by downloadThumbnail, which sets its path and size.
         */
        private static Pair<String, DownloadImage.Builder> buildThumbnailPair(Template2.ParseContext parseContext) {
            String thumbnailUrl = parseContext.getTemplate().looks.get(0).getThumbnail();
            return Pair.create(thumbnailUrl, new DownloadImage.Builder().setUrl(thumbnailUrl).setReferenceId(parseContext.getTemplate().looks.get(0).getGuid()).setType(DownloadImageDao.DownloadImageType.LOOK));
        }

        /**
         * Picks one of two chains. With useSkuProgress and preload, no zip is fetched: the
         * template comes from the metadata's zip info and resources are fetched in parallel.
         * Otherwise the zip is downloaded or taken locally, unzipped and parsed, and for a
         * downloaded zip SKUs and then components are fetched in sequence. Both chains end in
         * onDownloadResult.
         */
        private ListenableFuture<File> startDownload() {
            ChainableFuture<DownloadResult> chain;
            if (this.useSkuProgress && this.preload) {
                chain = ChainableFuture.from(Futures.immediateFuture(this.metadata))
                        .transformAsync(makeupInfo -> parseZip(ObjectUtils.requireNonNull(makeupInfo)), executor)
                        .transformAsync(this::checkPreload)
                        .transformAsync(this::downloadLookResources);
            } else {
                // A local zip is unzipped and parsed like a downloaded one, but no SKUs or
                // components are fetched for it.
                boolean fromLocalZip = this.lookZipFile != null;
                chain = ChainableFuture.from(fromLocalZip ? localZipFuture(this.lookZipFile) : downloadZip(this.uri))
                        .transformAsync(this::parseTemplate, executor)
                        .transformAsync(this::checkPreload)
                        .transformAsync(parseContext -> fromLocalZip ? Futures.immediateFuture(parseContext) : downloadSkus(ObjectUtils.requireNonNull(parseContext), this.imageSource))
                        .transformAsync(parseContext -> fromLocalZip ? Futures.immediateFuture(new DownloadResult(parseContext, getOutputFile())) : downloadComponents(ObjectUtils.requireNonNull(parseContext)));
            }
            return chain.transform(this::onDownloadResult);
        }

        /**
         * With preloadLook nothing is downloaded and the result carries whatever DownloadImage
         * rows already match the first look's thumbnail URL. Otherwise the thumbnail (only for
         * ImageSource.FILE), SKUs and components run at once and allAsList fails if any of them
         * fails. The single DownloadImage is built only after all three finish, so for FILE it
         * includes the path and size downloadThumbnail set.
         */
        private ListenableFuture<DownloadResult> downloadLookResources(Template2.ParseContext parseContext) {
            if (this.preloadLook) {
                String thumbnailUrl = ObjectUtils.requireNonNull(parseContext).getTemplate().looks.get(0).getThumbnail();
                List<DownloadImage> images = DownloadImageDao.INSTANCE.queryByUrl(YmkDatabase.getReadableDatabase2(), thumbnailUrl);
                return Futures.immediateFuture(new DownloadResult(parseContext, images, getOutputFile()));
            }
            Pair<String, DownloadImage.Builder> pair = buildThumbnailPair(ObjectUtils.requireNonNull(parseContext));
            return ChainableFuture.from(Futures.<Object>allAsList(this.imageSource == Configuration.ImageSource.FILE ? downloadThumbnail(pair)
                            : Futures.immediateFuture((Object) null),
                    downloadSkus(ObjectUtils.requireNonNull(parseContext), this.imageSource), downloadComponents(ObjectUtils.requireNonNull(parseContext))))
                    .transform(list -> new DownloadResult(parseContext, Collections.singletonList(pair.second.build()), getOutputFile()));
        }

        /**
         * markFinished comes first, so a cancelled task fails here before anything is stored, and
         * from then on cancel returns false. The file returned is the output folder, which every
         * DownloadResult in this class holds.
         */
        private File onDownloadResult(DownloadResult downloadResult) {
            ObjectUtils.requireNonNull(downloadResult);
            markFinished();
            this.result = downloadResult;
            if (this.autoRefresh) {
                persist();
            }
            return downloadResult.zipFile;
        }

        /**
         * Builds the template from the metadata's zip info instead of a file; an absent result
         * becomes a failed future with DataFormatException.
         */
        private static ListenableFuture<Template2.ParseContext> parseZip(MakeupInfo makeupInfo) {
            ThreadChecks.assertWorkerThread();
            Optional<Template2.Template> template = makeupInfo.getZipInfo().toProcessData(YmkModel.ResourceSource.DOWNLOAD);
            if (template.isPresent()) {
                return Futures.immediateFuture(new Template2.ParseContext(template.get()));
            }
            return Futures.immediateFailedFuture(new DataFormatException("[getProcessResult] parse zip info failed."));
        }

        /**
         * Checks only when expectedItemIds is set and the template has color entries. Every
         * missing id is logged before the single exception: with expected ids a and b and entries
         * a and c, only c is logged and the step fails. The throw happens inside transformAsync,
         * so it fails the chain rather than the caller.
         */
        ListenableFuture<Template2.ParseContext> checkPreload(Template2.ParseContext parseContext) {
            if (this.expectedItemIds != null && !parseContext.getColorEntries().isEmpty()) {
                boolean allFound = true;
                for (Template2.ColorEntry entry : parseContext.getColorEntries().values()) {
                    if (!this.expectedItemIds.contains(entry.getId())) {
                        Logger.i("DownloadMakeupHandle", "preload look lack of download component item id=" + entry.getId() + " look guid=" + this.metadata.getGuid());
                        allFound = false;
                    }
                }
                if (!allFound) {
                    throw new IdSystemDataNotFoundException("preload look failed, guid=" + this.metadata.getGuid());
                }
                return Futures.immediateFuture(parseContext);
            }
            return Futures.immediateFuture(parseContext);
        }

        /**
         * Database writes happen in one transaction; metadata files follow only for non-empty
         * metadata, and the listener hears onComplete last.
         */
        void persist() {
            DownloadResult downloadResult = this.result;
            storeResult(downloadResult, this);
            if (!MakeupInfo.isEmpty(this.metadata)) {
                writeMetadata(downloadResult.zipFile, this);
            }
            this.listener.onComplete();
        }

        /**
         * A null zip path fails the chain with IOException; the progress listener is attached
         * before the request is submitted.
         */
        private ListenableFuture<File> downloadZip(URI uri) {
            File zipFile = getZipFile();
            if (zipFile == null) {
                return Futures.immediateFailedFuture(new IOException("Create zip file failed"));
            }
            this.request = new FileDownload.Builder(uri, zipFile).setConnections(this.connections).setPriority(this.priority).setRetries(ThreadCounts.getThreadCount()).setKey(this.cacheKey).setListener(this.listener).build();
            this.request.addListener(this::notifyProgress);
            // Runs after the request is built but before it is submitted; a cancelled session
            // throws here synchronously, out of startDownload and execute.
            this.session.throwIfCanceled();
            return ChainableFuture.from(NetworkTaskManagerHolder.getNetworkClient().download(this.request)).pipe(this::applyRetry);
        }

        /**
         * Wraps the given zip in a completed future so it passes through the same unzip step as a
         * downloaded one.
         */
        private ListenableFuture<File> localZipFuture(File file) {
            return ChainableFuture.from(Futures.immediateFuture(ObjectUtils.requireNonNull(file, "zipFile can't be null"))).pipe(this::applyRetry);
        }

        /**
         * Chains unzip after the zip future completes, passing unzip both that future and the zip
         * file it produced.
         */
        ChainableFuture<File> applyRetry(ChainableFuture<File> chainableFuture) {
            return chainableFuture.transformAsync(file -> unzip(chainableFuture, file));
        }

        // Unzips into "<output>_temp" and then moves the result to the output folder.
        ListenableFuture<File> unzip(ChainableFuture<File> chainableFuture, File zipFile) {
            return ChainableFuture.from(FileDownloadUtils.download(chainableFuture, new File(getOutputFile().getAbsolutePath() + "_temp")))
                    .transform(this::moveToOutput)
                    .addCallback(new ZipCleanupCallback(this, zipFile), ThreadPools.ANY);
        }

        /**
         * When deleteOnFailure is false the temp folder is returned as is and parseTemplate
         * deletes it after parsing, so nothing is kept. Otherwise a missing output folder is
         * created by renaming the temp folder, and an existing one is filled by FileUtils.copy;
         * the temp folder is deleted afterwards in every case.
         */
        private File moveToOutput(File file) {
            ObjectUtils.requireNonNull(file);
            File outputFile = getOutputFile();
            try {
                if (!this.deleteOnFailure) {
                    return file;
                }
                if (!outputFile.exists()) {
                    if (!file.renameTo(outputFile)) {
                        throw new IOException("Can't rename src=\"" + file + "\" to dst=\"" + outputFile + "\"");
                    }
                } else {
                    FileUtils.copy(file, outputFile);
                }
            } catch (Throwable th) {
                // Removes a possibly half-filled output folder so a partial move is not left
                // behind, then rethrows.
                FileUtils.delete(outputFile);
                throw SneakyThrow.toRuntime(th);
            } finally {
                if (this.deleteOnFailure) {
                    FileUtils.delete(file);
                }
            }
            return outputFile;
        }

        /**
         * Shares lock with cancel: a cancel that wins makes this throw CanceledException, and once
         * this sets finished any later cancel returns false.
         */
        void markFinished() {
            synchronized (this.lock) {
                checkCancelled();
                this.finished = true;
            }
        }

        /**
         * Reads makeup_template.xml from the unzipped folder. When deleteOnFailure is false that
         * folder is the temp folder, so it is deleted right after parsing, before the error check.
         */
        private ListenableFuture<Template2.ParseContext> parseTemplate(File file) {
            Template2.ParseContext parseContext = Template2.parse(IoUtils.ensureTrailingSlash(file.getAbsolutePath()), "makeup_template.xml", YmkModel.ResourceSource.DOWNLOAD);
            if (!this.deleteOnFailure) {
                FileUtils.delete(file);
            }
            if (parseContext.getError() != null) {
                return Futures.immediateFailedFuture(parseContext.getError());
            }
            return Futures.immediateFuture(parseContext);
        }

        /**
         * Bridges the Rx image download to a ListenableFuture. On success it writes the file's
         * path and size into the shared builder before completing the future, which lets
         * downloadLookResources build the DownloadImage with them.
         */
        private ListenableFuture<File> downloadThumbnail(Pair<String, DownloadImage.Builder> pair) {
            Logger.d("DownloadMakeupHandle", "downloadLookThumbnail url: " + pair.first);
            String url = pair.first;
            DownloadImage.Builder builder = pair.second;
            SettableFuture<File> future = SettableFuture.create();
            ApplyEffectUtility.addLookDisposable(DownloadImageHelper.downloadImages(Collections.singleton(new DownloadImageHelper.DownloadTarget(url)), this.priority, this.session)
                    .map(list -> (File) list.get(0))
                    .subscribe(file -> {
                        builder.setPath(file.getAbsolutePath());
                        builder.setSize(file.length());
                        Logger.d("DownloadMakeupHandle", "download succeed");
                        future.set(file);
                    }, e -> {
                        Logger.e("DownloadMakeupHandle", "download look thumbnail failed", e);
                        future.setException(e);
                    }));
            return future;
        }

        @SuppressLint("CheckResult")
        private ListenableFuture<Template2.ParseContext> downloadSkus(Template2.ParseContext parseContext, Configuration.ImageSource imageSource) {
            SettableFuture<Template2.ParseContext> future = SettableFuture.create();
            Collection<String> skuGuids = Collections2.filter(parseContext.getTemplate().skuGuids, DownloadMakeupHandle::isNotEmpty);
            this.progressTracker.setSkuAmount(skuGuids.size());
            ApplyEffectUtility.addLookDisposable(io.reactivex.Observable.fromIterable(skuGuids)
                    .flatMapSingle(skuGuid -> downloadSku(imageSource, skuGuid))
                    .toList().subscribe(list -> {
                        Logger.d("DownloadMakeupHandle", "download succeed");
                        future.set(parseContext);
                    }, e -> {
                        Logger.e("DownloadMakeupHandle", "download sku task failed", e);
                        future.setException(e);
                    }));
            return future;
        }

        /**
         * True for non-null, non-empty strings; used as the SKU guid filter.
         */
        static boolean isNotEmpty(String str) {
            return !TextUtils.isEmpty(str);
        }

        // A failed SKU is logged and skipped so the remaining SKUs still download.
        io.reactivex.SingleSource<String> downloadSku(Configuration.ImageSource imageSource, String skuGuid) {
            // doOnSuccess follows onErrorReturn, so a failed SKU also counts as done and the SKU
            // fraction still reaches 1.0.
            return ApplyEffectUtility.downloadSku(skuGuid, this.cacheStrategy, imageSource, this.session, this.priority, null)
                    .map(Object::toString)
                    .onErrorReturn(e -> logSkuFailure(skuGuid, e))
                    .doOnSuccess(ignored -> this.progressTracker.onSkuDone());
        }

        /**
         * Returns the guid so the failed single still emits a String.
         */
        private static String logSkuFailure(String str, Throwable th) {
            Logger.e("DownloadMakeupHandle", "download sku failed, GUID=" + str, th);
            return str;
        }

        /**
         * Returns at once when there are no color entries and no in-zip URL. Otherwise one future
         * per color entry, minus those whose key matches a reference element guid unless
         * useSkuProgress is set, plus up to two thumbnail downloads from the in-zip URL for the
         * first matching look entry and template look. Three entries, one matching a reference
         * element, with both looks matching, gives 2 + 2 = 4 inner files.
         */
        final ListenableFuture<DownloadResult> downloadComponents(Template2.ParseContext parseContext) {
            if (parseContext.getColorEntries().isEmpty() && !hasLookId()) {
                return Futures.immediateFuture(new DownloadResult(parseContext, getOutputFile()));
            }
            Collection<ListenableFuture<File>> arrayList = new ArrayList<>();
            // Copied so the removals below leave the parse context's own map untouched.
            HashMap hashMap = new HashMap(parseContext.getColorEntries());
            if (!this.useSkuProgress) {
                for (MakeupInfo.ReferenceElement referenceElement : this.metadata.getReferenceElements()) {
                    hashMap.remove(referenceElement.guid);
                }
            }
            for (Object entry : hashMap.values()) {
                arrayList.add(downloadComponentById((Template2.ColorEntry) entry, this.metadata.getGuid()));
            }
            if (hasLookId()) {
                for (LookEntry look : parseContext.getTemplate().lookEntries) {
                    if (this.metadata.getGuid().equals(look.getGuid())) {
                        arrayList.add(downloadToTmp(this.metadata.getInZipUrl(), this.metadata.getGuid(), look.getThumbnailPath(), this.session));
                        break;
                    }
                }
                for (LookInfo2 templateLook : parseContext.getTemplate().looks) {
                    if (this.metadata.getGuid().equals(templateLook.getGuid())) {
                        arrayList.add(downloadToTmp(this.metadata.getInZipUrl(), this.metadata.getGuid(), templateLook.getThumbnail(), this.session));
                        break;
                    }
                }
            }
            // Set before any callback is attached; until then the tracker treats the total as
            // unknown and counts inner files as zero.
            this.progressTracker.setInnerFilesAmount(arrayList.size());
            ProgressCallback downloadComponentCallback = new ProgressCallback(this);
            for (ListenableFuture<File> future : arrayList) {
                CallbackUtils.addCallback(future, downloadComponentCallback);
            }
            // allAsList fails as soon as any component fails; on success the result holds the
            // output folder.
            return ChainableFuture.from(Futures.allAsList(arrayList)).transform(list -> new DownloadResult(parseContext, getOutputFile()));
        }

        /**
         * True when the metadata carries a non-empty in-zip URL.
         */
        private boolean hasLookId() {
            return !TextUtils.isEmpty(this.metadata.getInZipUrl());
        }

        /**
         * Fetches one color entry through the ID system helper and completes with null on success,
         * so these futures signal completion rather than carry a file.
         */
        private ListenableFuture<File> downloadComponentById(Template2.ColorEntry colorEntry, String lookGuid) {
            SettableFuture<File> future = SettableFuture.create();
            ApplyEffectUtility.addLookDisposable(IdSystemDataHelper.getDownloadIdSystemSingle(Collections.singleton(colorEntry), lookGuid, this.priority, this.session)
                    .subscribe(list -> future.set(null), e -> {
                        Logger.e("DownloadMakeupHandle", "download by id system failed", e);
                        future.setException(e);
                    }));
            return future;
        }

        /**
         * Creates the tmp folder, fails fast on a cancelled session, then downloads at normal
         * priority with no listener and moves the result to targetPath.
         */
        private static ListenableFuture<File> downloadToTmp(String url, String fileName, String targetPath, DownloadTaskCancelable downloadTaskCancelable) {
            // The temp file is named after the look guid plus a random suffix, so each download
            // uses its own path.
            new File(NetworkUrls.getMcsdkDownloadUrl() + "/tmp/").mkdirs();
            downloadTaskCancelable.throwIfCanceled();
            Downloader downloader = new DownloadRequests.Builder().setUri(URI.create(url)).setFile(new File(NetworkUrls.getMcsdkDownloadUrl() + "/tmp/" + fileName + "_" + UUID.randomUUID())).setListener(DownloadListeners.noOpListener).setPriority(NetworkTaskManager.Priority.NORMAL).start(NetworkTaskManagerHolder.getNetworkClient());
            ListenableFuture<Pair2.FilePair> download = downloader.download((ProgressListener) null);
            Futures.addCallback(download, new CancelOnFailureCallback(download, downloader), ThreadPools.ANY);
            return ChainableFuture.from(download).transform(downloadResult -> moveThumbnail(targetPath, downloadResult));
        }

        /**
         * Deletes any file already at targetPath first, because File.renameTo may fail when the
         * target exists; a failed rename deletes the temp file and throws, which fails the
         * component future.
         */
        private static File moveThumbnail(String targetPath, Pair2.FilePair downloadResult) {
            File file = ObjectUtils.requireNonNull(downloadResult).getFile();
            File target = new File(targetPath);
            if (target.exists()) {
                FileUtils.delete(target);
            }
            if (!file.renameTo(target)) {
                FileUtils.delete(file);
                throw new RuntimeException("Failed to rename look thumbnail file");
            }
            FileUtils.delete(file);
            return target;
        }

        /**
         * The path comes from the metadata version and the URI; downloadZip writes to it,
         * cleanUpAfterFailure deletes it, and null means no path could be made.
         */
        final File getZipFile() {
            return NetworkUrls.getDownloadFile(this.metadata.getVersion(), this.uri);
        }

        /**
         * Wraps saveToDatabase in one transaction on the writable database.
         */
        private static void storeResult(DownloadResult downloadResult, DownloadMakeupHandle downloadMakeupHandle) {
            SQLiteDatabase writableDatabase = YmkDatabase.getWritableDatabase2();
            DbUtility.runRunnableInTransaction(writableDatabase, () -> saveToDatabase(downloadResult, downloadMakeupHandle, writableDatabase));
        }

        /**
         * Records, in order: usage of the first look entry with the output folder's size, the
         * parsed template, a template file row stamped with the current time for non-empty
         * metadata, reference elements, an IdSystemInfo row tagged with the metadata version for
         * each ID_SYSTEM color entry, and any image rows. With no look entries only the usage row
         * is skipped.
         */
        private static void saveToDatabase(DownloadResult downloadResult, DownloadMakeupHandle downloadMakeupHandle, SQLiteDatabase database) {
            List<LookEntry> lookRecords = downloadResult.template.getTemplate().lookEntries;
            if (!CollectionUtils.isEmpty((Collection<?>) lookRecords)) {
                LookEntry look = lookRecords.get(0);
                long size = FileUtils.sizeOf(downloadMakeupHandle.getOutputFile());
                IdUsageDao.addOrUpdate(database, IdUsageDao.IdUsageRow.create(look.getGuid(), IdUsageDao.ValueType.LOOK, downloadMakeupHandle.getOutputFile().getAbsolutePath(), size));
            }
            Template2.insertToDatabase(downloadResult.template);
            if (!MakeupInfo.isEmpty(downloadMakeupHandle.metadata)) {
                DefaultUnzippedDb unzippedInfo = new DefaultUnzippedDb(downloadResult.zipFile.getAbsoluteFile(), 0);
                TemplateType templateType = TemplateType.LOOKS;
                long time = new Date().getTime();
                TemplateFileInfoDao.insert(database, new TemplateFileInfo(downloadMakeupHandle.metadata.getId(), downloadMakeupHandle.metadata.getVersion(), time, unzippedInfo, templateType,
                        downloadMakeupHandle.metadata.getPublishDate(), downloadMakeupHandle.metadata.getExpiredDate(), false, UniqueId.NONE.getValue(), ""));
            }
            downloadMakeupHandle.saveMakeupItems();
            for (Template2.ColorEntry entry : downloadResult.template.getColorEntries().values()) {
                if (entry.getType() == Template2.ColorEntry.ResourceType.ID_SYSTEM) {
                    IdSystemInfoDao.insert(database, new IdSystemInfo(entry.getId(), downloadMakeupHandle.metadata.getVersion()));
                }
            }
            DownloadImageDao.INSTANCE.insertOrReplaceAll(database, downloadResult.downloadImages);
        }

        /**
         * With preload and reference elements, stores one merged row per element linking its guid
         * to this look's guid; with preload but no elements, stores nothing; without preload,
         * stores one merged row built from the metadata version and an empty list.
         */
        final void saveMakeupItems() {
            if (this.preload) {
                if (!this.metadata.getReferenceElements().isEmpty()) {
                    for (ReferenceElementInfo info : ReferenceElementInfoDao.mergeAll(Lists.transform(this.metadata.getReferenceElements(),
                            element -> new ReferenceElementInfo(ObjectUtils.requireNonNull(element).getGuid(), this.metadata.getGuid())))) {
                        ReferenceElementInfoDao.insert(YmkDatabase.getWritableDatabase2(), info);
                    }
                }
            } else {
                ReferenceElementInfo info = ReferenceElementInfoDao.merge(new ReferenceElementInfo(this.metadata.getVersion(), Collections.emptyList()));
                ReferenceElementInfoDao.insert(YmkDatabase.getWritableDatabase2(), info);
            }
        }

        // Write failures are ignored.
        private static void writeMetadata(File file, DownloadMakeupHandle downloadMakeupHandle) {
            try (Writer fileWriter = new FileWriter(file + File.separator + "makeup_metadata.json");
                 BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
                JSONObject json = downloadMakeupHandle.metadata.getJson();
                bufferedWriter.write(!(json instanceof JSONObject) ? json.toString() : NBSJSONObjectInstrumentation.toString(json));
            } catch (IOException ignored) {
            }
            try (Writer fileWriter2 = new FileWriter(file + File.separator + "makeup_category_id");
                 BufferedWriter bufferedWriter2 = new BufferedWriter(fileWriter2)) {
                bufferedWriter2.write(Long.toString(1420059L));
            } catch (IOException ignored) {
            }
        }

        /**
         * Throws CanceledException when the base task was cancelled; markFinished calls it while
         * holding lock.
         */
        void checkCancelled() {
            // Cancellation of the base task makes the later persist step abort.
            if (isCancelled()) {
                throw new CanceledException("Future had been cancelled.");
            }
        }

        /**
         * Carries a finished chain to onDownloadResult and persist; the two-argument form stores
         * an empty image list, so image rows come only from the zip-info path.
         */
        private static final class DownloadResult {
            private final Template2.ParseContext template;
            private final List<DownloadImage> downloadImages;
            private final File zipFile;

            DownloadResult(Template2.ParseContext template, File zipFile) {
                this(template, Collections.emptyList(), zipFile);
            }

            DownloadResult(Template2.ParseContext template, List<DownloadImage> downloadImages, File zipFile) {
                this.template = template;
                this.downloadImages = downloadImages;
                this.zipFile = zipFile;
            }
        }

        /**
         * Counts finished SKUs and inner files with atomics so callbacks on any thread can report;
         * both totals start at -1, meaning not yet known.
         */
        final class ProgressTracker {
            private volatile int skuAmount = -1;
            private volatile int innerFilesAmount = -1;
            private final AtomicInteger skuProgress = new AtomicInteger();
            private final AtomicInteger innerFilesProgress = new AtomicInteger();

            /**
             * -1 is only the initial value; any count passed in must be zero or more.
             */
            void setSkuAmount(int skuAmount) {
                if (skuAmount < 0) {
                    throw new IllegalArgumentException("skuAmount can not be negative!");
                }
                this.skuAmount = skuAmount;
            }

            void setInnerFilesAmount(int innerFilesAmount) {
                if (innerFilesAmount >= 0) {
                    this.innerFilesAmount = innerFilesAmount;
                    return;
                }
                throw new IllegalArgumentException("innerFilesAmount can not be negative!");
            }

            /**
             * Each call also pushes a new progress value when useSkuProgress is set.
             */
            void onSkuDone() {
                this.skuProgress.incrementAndGet();
                notifyProgress();
            }

            void onInnerFileDone() {
                this.innerFilesProgress.incrementAndGet();
                notifyProgress();
            }

            /**
             * Without useSkuProgress, progress is reported by the zip request's own listener
             * instead, so nothing is pushed here.
             */
            private void notifyProgress() {
                if (DownloadMakeupHandle.this.useSkuProgress) {
                    DownloadMakeupHandle.this.notifyProgress(computeProgress());
                }
            }

            // The first 90% is the look itself; SKUs and inner files take about 5% each.
            double computeProgress() {
                if (DownloadMakeupHandle.this.useSkuProgress) {
                    int skuTotal = this.skuAmount;
                    double skuFraction = skuTotal < 0 ? 0.0 : this.skuProgress.get() == this.skuAmount ? 1.0 : (double) this.skuProgress.get() / skuTotal;
                    int innerTotal = this.innerFilesAmount;
                    return 0.9 + (0.04999999999999999 * skuFraction) + (0.04999999999999999 * (innerTotal >= 0 ? this.innerFilesProgress.get() == this.innerFilesAmount ? 1.0 : (double) this.innerFilesProgress.get() / innerTotal : 0.0));
                }
                if (DownloadMakeupHandle.this.request != null) {
                    return DownloadMakeupHandle.this.request.getProgress();
                }
                return 0.0;
            }

            /**
             * Shows done over total for both counters, with -1 while a total is unset.
             */
            @Override
            public String toString() {
                return "sku progress=" + this.skuProgress + "/" + this.skuAmount + ", inner files progress=" + this.innerFilesProgress + "/" + this.innerFilesAmount;
            }
        }
    }
}
