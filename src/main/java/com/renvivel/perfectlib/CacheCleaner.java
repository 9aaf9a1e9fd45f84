/*
 * Frees disk cache for downloaded SKU and look content, keeping its database records consistent
 * with the files that remain. cleanUp sums the recorded sizes and, while that sum is over the
 * limit, deletes id-usage rows one at a time in the order IdUsageDao returns them. Each deletion
 * goes through deleteRows, which wraps every row in a CacheEntry and works in two phases. First,
 * inside one database transaction, removeRow strips the row's paths and ids from every table that
 * points at them. Then, after that call returns, deleteEntry removes the folders and files
 * collected in the first phase and adds up the bytes freed. A separate pass deletes image files in
 * the image folder that no DownloadImage row refers to.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.YmkDatabase;
import android.database.sqlite.SQLiteDatabase;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

import com.renvivel.common.debug.CallStack;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.FileUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.internal.CanceledException;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.database.ymk.downloadimage.DownloadImage;
import com.renvivel.perfectlib.ymk.database.ymk.downloadimage.DownloadImageDao;
import com.renvivel.perfectlib.ymk.database.ymk.idsystem.IdSystemInfoDao;
import com.renvivel.perfectlib.ymk.database.ymk.idusage.IdUsageDao;
import com.renvivel.perfectlib.ymk.database.ymk.idusage.IdUsageDao.IdUsageRow;
import com.renvivel.perfectlib.ymk.database.ymk.idusage.IdUsageDao.ValueType;
import com.renvivel.perfectlib.ymk.database.ymk.look.LookInfoDao;
import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfoDao;
import com.renvivel.perfectlib.ymk.database.ymk.makeupitem.ReferenceElementInfoDao;
import com.renvivel.perfectlib.ymk.database.ymk.mask.MaskInfoDao;
import com.renvivel.perfectlib.ymk.database.ymk.palette.PaletteDao;
import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternInfoDao;
import com.renvivel.perfectlib.ymk.database.ymk.pattern.PatternPaletteInfoDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuDbHelper;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord;
import com.renvivel.perfectlib.ymk.database.ymk.tattooMask.TattooMask;
import com.renvivel.perfectlib.ymk.database.ymk.tattooMask.TattooMaskDao;
import com.renvivel.perfectlib.ymk.database.ymk.texture.TextureInfoDao;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkUrls;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.IdSystemDataHelper;
import com.renvivel.perfectlib.ymk.kernelctrl.sku.SkuDownloader;
import com.renvivel.perfectlib.ymk.model.MakeupType;
import com.renvivel.perfectlib.ymk.template.EffectTypes;
import com.renvivel.perfectlib.ymk.template.IdSystemInfo;
import com.renvivel.perfectlib.ymk.template.PatternInfo;
import com.renvivel.perfectlib.ymk.template.PatternMask;
import com.renvivel.perfectlib.ymk.template.ReferenceElementInfo;
import com.renvivel.perfectlib.ymk.template.StringListJson;
import com.renvivel.perfectlib.ymk.template.TextureEntry;
import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.collect.Lists;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import com.renvivel.perfectlib.ymk.template.TemplateUtils;

/**
 * A toolkit to handle clean up work.
 */
final class CacheCleaner {

    /**
     * Builds the background job that trims the cache to maxCacheSizeMb and then removes
     * unreferenced images. The CallStack is captured here on the calling thread, so log lines from
     * the worker show who started the clean-up. Completable.fromAction runs nothing until
     * subscribed, and then runs on the RxJava io scheduler. If cleanUp throws CanceledException,
     * the Completable ends with that error and deleteNotReferredImages is skipped.
     */
    static Completable cleanUpAsync(int maxCacheSizeMb, Future<Object> future) {
        final CallStack callStack = new CallStack();
        Logger.info("CacheCleaner", "cleanUp", callStack);
        return Completable.fromAction(() -> cleanUp(future, callStack, maxCacheSizeMb))
                .andThen(Completable.fromAction(() -> deleteNotReferredImages(future)))
                .subscribeOn(Schedulers.io());
    }

    /**
     * The limit is converted to bytes with a shift after widening to long. For example, 100 MB
     * gives 100 << 20 = 104,857,600 bytes, and 4096 MB gives 4,294,967,296. Shifting the int first
     * would wrap 4096 << 20 to 0. Cancellation is checked between steps and after each deleted
     * row. Rows deleted before a cancel stay deleted, because each one commits in its own
     * transaction.
     */
    static void cleanUp(Future<Object> future, CallStack callStack, int maxCacheSizeMb) {
        checkCancelled(future);
        Logger.info("CacheCleaner", "cleanUp::start search", callStack);
        // megabytes to bytes
        final long maxCacheSize = (long) maxCacheSizeMb << 20;
        deleteOrphanRows();
        checkCancelled(future);
        // Sizes come from the recorded values in the database, not from measuring the disk, so
        // updateIdSystemSizes runs first to refresh the id-system part.
        long totalSize = getTotalSize();
        checkCancelled(future);
        if (totalSize > maxCacheSize) {
            Logger.info("CacheCleaner", "cleanUp::start delete rows", callStack);
            // Once the running total drops to the limit or below, the loop does not break. It
            // keeps walking the remaining rows only to log them as kept. Each row is deleted
            // through its own singleton batch with refreshDb set to true.
            for (IdUsageRow row : IdUsageDao.getAllSortedByTimestamp(getDatabase())) {
                if (totalSize <= maxCacheSize) {
                    Logger.debug("CacheCleaner", "Keep row=" + row);
                    continue;
                }
                // The returned value is the byte count recorded for what was removed, so totalSize
                // tracks the estimate rather than a fresh getTotalSize query.
                totalSize -= deleteRows(Collections.singleton(row), true);
                Logger.debug("CacheCleaner", "remaining totalSize=" + totalSize);
                checkCancelled(future);
            }
        }
        Logger.debug("CacheCleaner",
                "cleanUp::max cache size=" + maxCacheSize + " bytes, kept size=" + totalSize + " bytes.");
        Logger.info("CacheCleaner", "cleanUp::end", callStack);
    }

    /**
     * Despite its name, this only refreshes the stored size of every IdSystemInfo row, all in one
     * transaction, so getTotalSize sees current values.
     */
    static void deleteOrphanRows() {
        final SQLiteDatabase database = getDatabase();
        DbUtility.runRunnableInTransaction(database, () -> updateIdSystemSizes());
    }

    static void updateIdSystemSizes() {
        for (IdSystemInfo idSystemInfo : IdSystemInfoDao.getAll(getDatabase())) {
            // The size is read from the id's cache file on disk and written back with the same id
            // and referenced ids.
            final long size = IdSystemDataHelper.getCacheFileSize(idSystemInfo.getId());
            IdSystemInfoDao.update(getDatabase(),
                    new IdSystemInfo(idSystemInfo.getId(), idSystemInfo.getReferencedIds(), size));
        }
    }

    /**
     * Gets the total size of total disk usage.
     */
    static long getTotalSize() {
        // Only SKU and LOOK download images count toward the total. Download images of other types
        // are left out of the sum compared against the cache limit.
        final long idUsageSize = IdUsageDao.getSizeSummation(getDatabase());
        final long idSystemSize = IdSystemInfoDao.getSizeSummation(getDatabase());
        final long downloadImageSize = DownloadImageDao.getSizeSummation(getDatabase(),
                                                                         DownloadImageDao.DownloadImageType.SKU,
                                                                         DownloadImageDao.DownloadImageType.LOOK);
        final long total = idUsageSize + idSystemSize + downloadImageSize;
        Logger.debug("CacheCleaner", "getTotalSize total=" + total + ", idUsageSize=" + idUsageSize + ", idSystemSize="
                + idSystemSize + ", downloadImageSize=" + downloadImageSize);
        return total;
    }

    /**
     * Deletes the given rows.
     *
     * @param rows       the rows.
     * @param refreshDb  true for notifying the SKU and look handlers about the removed rows.
     * @return The summation of the sizes of all deleted files.
     */
    private static long deleteRows(Iterable<IdUsageRow> rows, boolean refreshDb) {

        // Every entry is created before any database change. A row whose type is neither SKU nor
        // LOOK makes CacheEntry.create throw UnsupportedOperationException, and then nothing in
        // the batch is touched.
        final Collection<CacheEntry> entries = new ArrayList<>();
        for (IdUsageRow row : rows) {
            entries.add(CacheEntry.create(row));
        }
        // All database changes for the batch share one transaction. The file deletions below start
        // only after runRunnableInTransaction returns, and they use the lists each entry filled in
        // during removeRow.
        DbUtility.runRunnableInTransaction(getDatabase(), () -> removeRecords(refreshDb, entries));
        long size = 0L;
        for (CacheEntry row : entries) {
            Logger.debug("CacheCleaner", "delete row folder=" + row.idUsage);
            // deleteEntry adds to the entry's freedSize, which starts at 0, so the sum here is the
            // total recorded bytes for the whole batch.
            row.deleteEntry();
            size += row.freedSize;
        }
        return size;
    }

    /**
     * The used palette ids are read once per batch and passed to every entry, so their
     * pattern-palette rows survive the deletion. A fresh TypeTracker per batch means the SKU and
     * look caches are cleared at most once per batch.
     */
    static void removeRecords(boolean refreshDb, Collection<CacheEntry> entries) {
        final List<String> excludedPaletteIds = PaletteDao.getUsedIds(getDatabase());
        final TypeTracker typeTracker = new TypeTracker(refreshDb);
        for (CacheEntry entry : entries) {
            Logger.debug("CacheCleaner", "delete row record=" + entry.idUsage);
            entry.removeRow(getDatabase(), excludedPaletteIds);
            // This is called after the entry's rows are removed, still inside the caller's
            // transaction.
            typeTracker.create(entry.idUsage);
        }
    }

    /**
     * Deletes the cached item with the given id.
     *
     * @param id                 the target id.
     * @param refreshDB          {@code true} means force refresh DB.
     * @throws NullPointerException if {@code id} is {@code null}.
     */
    static void deleteById(String id, boolean refreshDB) {
        // Must run on a worker thread, as PerfectLib.checkWorkerThread enforces. An unknown id is
        // not an error: it is only logged and nothing is deleted.
        PerfectLib.checkWorkerThread();
        ObjectUtils.requireNonNull(id);
        Logger.info("CacheCleaner", "[deleteById] id=" + id, new CallStack());

        // Find target to delete
        final Optional<IdUsageRow> rowResult = IdUsageDao.getById(getDatabase(), id);
        if (rowResult.isPresent()) {
            Logger.debug("CacheCleaner", "[deleteById] start::id=" + id);
            // refreshDB is passed on as refreshDb, so false skips clearing the SKU digest and look
            // caches for this deletion.
            deleteRows(Collections.singletonList(rowResult.get()), refreshDB);
            Logger.debug("CacheCleaner", "[deleteById] end::id=" + id);
        } else {
            Logger.debug("CacheCleaner", "[deleteById] no record::id=" + id);
        }
    }

    /**
     * Deletes id usage with the given value type.
     *
     * @param typeToDelete     the type to delete.
     * @return the {@link Completable} to represent this work.
     */
    static Completable deleteByTypeAsync(final ValueType typeToDelete) {
        // Nothing runs until subscription. The deletion then happens on the io scheduler with
        // refreshDb set to true.
        return Completable.fromAction(() -> deleteByType(typeToDelete)).subscribeOn(Schedulers.io());
    }

    static void deleteByType(ValueType typeToDelete) {
        // If no rows of this type exist, deleteRows gets an empty list and still opens a
        // transaction, but removes nothing.
        final List<IdUsageRow> rows = IdUsageDao.getByType(getDatabase(), typeToDelete);
        Logger.debug("CacheCleaner", "[deleteByType] type=" + typeToDelete + ", size=" + rows.size());
        deleteRows(rows, true);
        Logger.debug("CacheCleaner", "[deleteByType] end");
    }

    /**
     * Deletes the not referred images, which means the images whose paths are not recorded in the download image table.
     *
     * @param future the future to represent the task is canceled.
     */
    static void deleteNotReferredImages(Future<Object> future) {
        // Requires a worker thread. Referenced paths are compared as absolute paths, so a stored
        // path matches a file here only if it is the same absolute string.
        PerfectLib.checkWorkerThread();

        // Query referred images in table DownloadImage
        final Set<String> referredImageFiles = DownloadImageDao.INSTANCE.queryPaths(getDatabase());
        // The listing filter calls checkCancelled for each file, so a cancel can also abort
        // partway through listFiles.
        checkCancelled(future);
        final File file = new File(NetworkUrls.getImageUrl());
        final File[] imageFiles = file.listFiles(pathname -> isNotReferred(future, referredImageFiles, pathname));
        // File.listFiles returns null when the folder does not exist or cannot be read. In that
        // case there is nothing to delete.
        if (imageFiles == null) {
            return;
        }

        // Delete all image files
        for (File f : imageFiles) {
            checkCancelled(future);
            Logger.debug("CacheCleaner", "[deleteNotReferredImages] Delete file path=" + f.getAbsolutePath());
            FileUtils.delete(f);
        }
    }

    /**
     * Filter for listFiles. It throws CanceledException instead of returning once the future is
     * cancelled, and otherwise accepts files whose absolute path is not in the referenced set.
     */
    static boolean isNotReferred(Future<Object> future, Set<String> referredImageFiles, File file) {
        checkCancelled(future);
        return !referredImageFiles.contains(file.getAbsolutePath());
    }

    /**
     * Fetched anew on every call through YmkDatabase.
     */
    static SQLiteDatabase getDatabase() {
        return YmkDatabase.getWritableDatabase2();
    }

    /**
     * Only isCancelled is consulted. The future's result is never read. Callers rely on the
     * unchecked CanceledException to unwind out of any loop or transaction.
     */
    static void checkCancelled(Future<Object> future) {
        if (future.isCancelled()) {
            Logger.debug("CacheCleaner", "cleanUp::canceled");
            throw new CanceledException("Cancelable had been canceled.");
        }
    }

    /**
     * Clears the SKU digest cache and the look database once per batch, and only when
     * deleteOnFlush is true. The has and cleared flags make repeated rows of the same type trigger
     * no further clearing.
     */
    private static class TypeTracker {
        private final boolean deleteOnFlush;
        private boolean lookCleared;
        private boolean skuCleared;
        private boolean hasLook;
        private boolean hasSku;

        TypeTracker(boolean deleteOnFlush) {
            this.deleteOnFlush = deleteOnFlush;
        }

        void create(IdUsageRow idUsage) {
            // Types other than LOOK and SKU set no flag. CacheEntry.create has already rejected
            // them before this runs.
            switch (idUsage.getType()) {
            case LOOK:
                hasLook = true;
                break;
            case SKU:
                hasSku = true;
                break;
            }
            // The clearing happens on the first row of each type, inside the transaction, while
            // later rows of the batch are still being removed.
            if (deleteOnFlush) { // if no delete on flush, skip it
                if (hasSku && !skuCleared) {
                    SkuHandler.clearCachedDigests();
                    skuCleared = true;
                }
                if (hasLook && !lookCleared) {
                    LookHandler.clearLookDatabase();
                    lookCleared = true;
                }
            }
        }
    }

    /**
     * Entry to define the delete entry.
     */
    @NBSInstrumented
    static abstract class CacheEntry {
        /**
         * These lists are filled during removeRow in the database phase and read by deleteEntry in
         * the file phase. The two phases must therefore run on the same instance, in that order.
         * emptyPatterns and patternsWithThumbs hold patterns whose thumbnails are all gone or only
         * partly gone, and skus is filled only by SkuEntry.
         */
        final List<PatternInfo> emptyPatterns = new ArrayList<>();
        final List<PatternInfo> patternsWithThumbs = new ArrayList<>();
        final List<TextureEntry> textures = new ArrayList<>();
        final List<SkuRecord> skus = new ArrayList<>();

        /**
         * idSystemInfos holds id systems left with no referenced ids, whose cache files are
         * deleted later. downloadImages holds images no other row points to by URL.
         */
        final List<IdSystemInfo> idSystemInfos = new ArrayList<>();
        final List<DownloadImage> downloadImages = new ArrayList<>();
        final IdUsageRow idUsage;

        /**
         * Bytes freed by deleteEntry, taken from recorded sizes. Starts at 0 and only grows.
         */
        long freedSize;

        /**
         * Factory keyed on the row type. Only SKU and LOOK have concrete entries, and any other
         * type throws UnsupportedOperationException.
         */
        static CacheEntry create(IdUsageRow idUsage) {
            final ValueType type = idUsage.getType();
            switch (type) {
            case SKU:
                return new SkuEntry(idUsage);
            case LOOK:
                return new LookEntry(idUsage);
            default:
                throw new UnsupportedOperationException("Unsupported type=" + type);
            }
        }

        private CacheEntry(IdUsageRow idUsage) {
            this.idUsage = idUsage;
        }

        /**
         * The order matters. scanIdSystemInfos must run before updatePatternsAndMasks, because the
         * latter also scans the cache folders of id systems just freed. updateSkuPatterns looks up
         * the SKU before removeTypeRows calls SkuDbHelper.deleteSku on that id. The id-usage row
         * itself is removed last. dependentTypes receives the used palette ids from removeRecords.
         */
        void removeRow(SQLiteDatabase database, List<String> dependentTypes) {
            scanIdSystemInfos(database);
            updatePatternsAndMasks(database);
            scanTextureAndUpdate(database);
            updateReferenceElements(database);
            scanDownloadImages(database);
            updateSkuPatterns(database, dependentTypes);
            removeTypeRows(database);
            IdUsageDao.remove(database, idUsage.getKeyId());
        }

        abstract void removeTypeRows(SQLiteDatabase database);

        /**
         * Patterns are trimmed under the entry's own folder and under each freed id-system folder.
         * Mask and tattoo-mask paths are trimmed only with the entry's own root folder.
         */
        private void updatePatternsAndMasks(SQLiteDatabase database) {
            final String rootFolder = idUsage.getFolderPath();
            scanPatternsAndUpdate(database, rootFolder);
            for (IdSystemInfo idSystemInfo : idSystemInfos) {
                final File idFolder = IdSystemDataHelper.getCacheFile(idSystemInfo.getId());
                scanPatternsAndUpdate(database, idFolder.getAbsolutePath());
            }
            // Deletes all orphan pattern rows
            deletePatternRows(database, emptyPatterns);
            // Updates db with the pattern info which has remaining thumb paths.
            updatePatternsInDb(database, patternsWithThumbs, rootFolder);
        }

        /**
         * Each pattern loses every thumbnail starting with rootFolder. For example, with
         * rootFolder "/c/a" and thumbs ["/c/a/1.png", "/x/2.png"], only "/x/2.png" remains, so the
         * pattern goes to patternsWithThumbs. If nothing remains, it goes to emptyPatterns
         * instead.
         */
        private void scanPatternsAndUpdate(SQLiteDatabase database, String rootFolder) {
            for (PatternInfo patternInfo : PatternInfoDao.getByPossiblePath(database, rootFolder)) {
                Logger.debug("CacheCleaner", "scanPatternsAndUpdate patternInfo=" + patternInfo);
                patternInfo = removePathFromPatternInfo(patternInfo, rootFolder);
                if (patternInfo.getThumbnails().isEmpty()) {
                    emptyPatterns.add(patternInfo);
                } else {
                    patternsWithThumbs.add(patternInfo);
                }
            }
        }

        /**
         * Unlike patterns, every matching texture is kept after trimming, even if no thumbnail
         * remains. All of them are written back through deleteTextureInfos.
         */
        private void scanTextureAndUpdate(SQLiteDatabase database) {
            final String rootFolder = idUsage.getFolderPath();
            for (TextureEntry textureInfo : TextureInfoDao.getByThumbnailPrefix(database, rootFolder)) {
                Logger.debug("CacheCleaner", "scanTextureAndUpdate TextureInfo=" + textureInfo);
                textureInfo = removePathFromTextureInfo(textureInfo, rootFolder);
                textures.add(textureInfo);
            }
            deleteTextureInfos(database, textures);
        }

        /**
         * Works on a copy of the thumbnail list, so the input PatternInfo is never modified. The
         * result is a new PatternInfo built from it.
         */
        private static PatternInfo removePathFromPatternInfo(PatternInfo patternInfo, String rootFolder) {
            Logger.debug("CacheCleaner",
                         "removePathFromPatternInfo::patternId=" + patternInfo.getGuid() + ", folderPath=" + rootFolder);
            final List<String> thumbPaths = new ArrayList<>(patternInfo.getThumbnails());
            for (final Iterator<String> iterator = thumbPaths.iterator(); iterator.hasNext(); ) {
                final String thumbPath = iterator.next();
                if (thumbPath.startsWith(rootFolder)) {
                    iterator.remove();
                    Logger.debug("CacheCleaner", "removePathFromPatternInfo::patternId=" + patternInfo.getGuid()
                            + ", deleted thumb path=" + thumbPath);
                }
            }
            return new PatternInfo.Builder(patternInfo).setThumbPaths(thumbPaths).build();
        }

        /**
         * Same trimming as for patterns, applied to a TextureEntry. It returns a rebuilt entry and
         * leaves the input unchanged.
         */
        private static TextureEntry removePathFromTextureInfo(TextureEntry textureInfo, String rootFolder) {
            Logger.debug("CacheCleaner",
                         "removePathFromTextureInfo::textureId=" + textureInfo.getGuid() + ", folderPath=" + rootFolder);
            final List<String> thumbPaths = new ArrayList<>(textureInfo.getThumbnails());
            for (final Iterator<String> iterator = thumbPaths.iterator(); iterator.hasNext(); ) {
                final String thumbPath = iterator.next();
                if (thumbPath.startsWith(rootFolder)) {
                    iterator.remove();
                    Logger.debug("CacheCleaner", "removePathFromTextureInfo::textureId=" + textureInfo.getGuid()
                            + ", deleted thumb path=" + thumbPath);
                }
            }
            return new TextureEntry.Builder(textureInfo).setThumbPaths(thumbPaths).build();
        }

        /**
         * Lists.transform gives a lazy view of the guids, and requireNonNull turns a null pattern
         * into a NullPointerException. The same guid list is used to delete pattern, mask,
         * tattoo-mask and pattern-palette rows.
         */
        private static void deletePatternRows(SQLiteDatabase database, List<PatternInfo> emptyPatterns) {
            final List<String> patternIds = Lists.transform(emptyPatterns,
                    patternInfo -> ObjectUtils.requireNonNull(patternInfo).getGuid());
            PatternInfoDao.deleteByIds(database, patternIds, false);
            MaskInfoDao.deleteByIds(database, patternIds);
            TattooMaskDao.deleteByIds(database, patternIds);
            PatternPaletteInfoDao.deleteByPatternIds(database, patternIds);
        }

        /**
         * For each pattern that still has thumbnails, it saves the trimmed pattern and then
         * replaces its mask and tattoo-mask rows with path-trimmed copies.
         */
        private static void updatePatternsInDb(SQLiteDatabase db, Iterable<PatternInfo> patternInfos,
                                               String rootFolder) {
            for (PatternInfo patternInfo : patternInfos) {
                PatternInfoDao.update(db, patternInfo);
                updateMaskInfoDb(db, patternInfo.getGuid(), rootFolder);
                updateTattooMaskDb(db, patternInfo.getGuid(), rootFolder);
            }
        }

        /**
         * Writes each trimmed texture entry back through TextureInfoDao.insert, one call per
         * entry.
         */
        private static void deleteTextureInfos(SQLiteDatabase db, Iterable<TextureEntry> textureInfos) {
            for (TextureEntry textureEntry : textureInfos) {
                TextureInfoDao.insert(db, textureEntry);
            }
        }

        /**
         * Removes in place through the iterator, so the iterable must support Iterator.remove.
         * Every caller passes a fresh ArrayList copy.
         */
        private static void removePathsWithPrefix(Iterable<String> paths, String prefix) {
            for (Iterator<String> iterator = paths.iterator(); iterator.hasNext(); ) {
                if (iterator.next().startsWith(prefix)) {
                    iterator.remove();
                }
            }
        }

        /**
         * Builds a trimmed copy of each mask first, then deletes the originals by id and inserts
         * the copies. Model, source, occluder and thumbnail paths, plus the paths inside extra,
         * all lose those under rootFolder.
         */
        private static void updateMaskInfoDb(SQLiteDatabase db, final String patternId,
                                             String rootFolder) {
            Logger.debug("CacheCleaner", "updateMaskInfoDb::patternId=" + patternId + ", folderPath=" + rootFolder);
            final Collection<PatternMask> updateMaskInfos = new ArrayList<>();

            final List<PatternMask> originMaskInfos = MaskInfoDao.getByPatternId(db, patternId);
            for (PatternMask patternMask : originMaskInfos) {
                List<String> modelPaths = new ArrayList<>(patternMask.getModelPaths());
                removePathsWithPrefix(modelPaths, rootFolder);
                List<String> srcPaths = new ArrayList<>(patternMask.getSrcPaths());
                removePathsWithPrefix(srcPaths, rootFolder);
                List<String> occluderPaths = new ArrayList<>(patternMask.getOccluderPaths());
                removePathsWithPrefix(occluderPaths, rootFolder);
                List<String> thumbnails = new ArrayList<>(patternMask.getThumbnails());
                removePathsWithPrefix(thumbnails, rootFolder);
                String newExtra = getUpdatedMaskInfoExtra(patternMask, rootFolder);
                updateMaskInfos.add(new PatternMask.Builder(patternMask)
                                            .setModelPaths(modelPaths)
                                            .setExtra(newExtra)
                                            .setSrcPaths(srcPaths)
                                            .setOccluderPaths(occluderPaths)
                                            .setThumbnails(thumbnails)
                                            .build());
            }

            // Deletes the old mask infos
            final List<String> maskInfoIds = com.google.common.collect.ImmutableSet.copyOf(
                    Lists.transform(originMaskInfos, patternMask -> ObjectUtils.requireNonNull(patternMask).getId()))
                    .asList();
            // The ids are deduplicated through ImmutableSet, which also throws on a null id,
            // before the bulk delete.
            MaskInfoDao.deleteByIds(db, maskInfoIds);

            // Insert the new mask infos
            for (PatternMask patternMask : updateMaskInfos) {
                // The copies are inserted only after the delete, all inside the caller's
                // transaction.
                MaskInfoDao.insert(db, patternMask);
            }
        }

        /**
         * Trims the three path arrays shapesrc3d, imagesrc and secondsrc inside the mask's JSON
         * extra, then writes each one back as a new array. Any Throwable, such as extra that is
         * not valid JSON, is logged, and the original string is returned unchanged.
         */
        private static String getUpdatedMaskInfoExtra(PatternMask patternMask, String rootFolder) {
            final String oldExtraStr = patternMask.getExtra();
            try {
                final JSONObject extra = NBSJSONObjectInstrumentation.init(oldExtraStr);
                //Update shapesrc
                List<String> shapeSrcs = StringListJson.toStringList(extra.optJSONArray("shapesrc3d"));
                List<String> updatedShapeSrcs = new ArrayList<>(shapeSrcs);
                removePathsWithPrefix(updatedShapeSrcs, rootFolder);
                extra.put("shapesrc3d", new JSONArray(updatedShapeSrcs));

                //Update imagesrc
                List<String> imageSrcs = StringListJson.toStringList(extra.optJSONArray("imagesrc"));
                List<String> updatedImageSrcs = new ArrayList<>(imageSrcs);
                removePathsWithPrefix(updatedImageSrcs, rootFolder);
                extra.put("imagesrc", new JSONArray(updatedImageSrcs));

                //Update secondsrc
                List<String> secondSrcs = StringListJson.toStringList(extra.optJSONArray("secondsrc"));
                List<String> updatedSecondSrcs = new ArrayList<>(secondSrcs);
                removePathsWithPrefix(updatedSecondSrcs, rootFolder);
                extra.put("secondsrc", new JSONArray(updatedSecondSrcs));

                return NBSJSONObjectInstrumentation.toString(extra);
            } catch (Throwable e) {
                Logger.error("CacheCleaner", "getUpdatedMaskInfoExtra failed", e);
                return oldExtraStr;
            }
        }

        /**
         * Same delete-then-insert replacement as updateMaskInfoDb, but only the single paths list
         * of each tattoo mask is trimmed.
         */
        private static void updateTattooMaskDb(SQLiteDatabase db, final String patternId,
                                               String rootFolder) {
            final List<TattooMask> updateTattooMaskInfos = new ArrayList<>();
            final List<TattooMask> originTattooMaskInfos = TattooMaskDao.getByPatternId(db, patternId);
            for (TattooMask tattooMaskInfo : originTattooMaskInfos) {
                List<String> paths = new ArrayList<>(tattooMaskInfo.getPaths());
                removePathsWithPrefix(paths, rootFolder);
                updateTattooMaskInfos.add(new TattooMask.Builder(tattooMaskInfo).setPaths(paths).build());
            }
            // Deletes the old mask infos
            TattooMaskDao.deleteByIds(db, com.google.common.collect.ImmutableSet.copyOf(
                    Lists.transform(originTattooMaskInfos, tattooMask -> ObjectUtils.requireNonNull(tattooMask).getId()))
                    .asList());
            // Insert the new mask infos
            for (TattooMask tattooMask : updateTattooMaskInfos) {
                TattooMaskDao.insert(db, tattooMask);
            }
        }

        /**
         * Every reference element that lists this key id has the id removed and is saved again. A
         * reference element whose list becomes empty is still updated rather than deleted.
         */
        private void updateReferenceElements(SQLiteDatabase database) {
            for (ReferenceElementInfo referenceElementInfo : ReferenceElementInfoDao.getByContainedReferencedId(
                    database, idUsage.getKeyId())) {
                Logger.debug("CacheCleaner", "scanReferenceElementInfosAndUpdateDb referenceElementInfo="
                        + referenceElementInfo.describe());
                ReferenceElementInfoDao.update(database, removeReferencedIdFromReferenceInfo(referenceElementInfo,
                                                                                             idUsage.getKeyId()));
            }
        }

        /**
         * Removes every occurrence of referencedId, not just the first, and builds a new info with
         * the same id.
         */
        private static ReferenceElementInfo removeReferencedIdFromReferenceInfo(ReferenceElementInfo info,
                String referencedId) {
            Logger.debug("CacheCleaner", "removeReferencedIdFromInfo::referenceElementInfoId=" + info.getId()
                    + ", referencedId=" + referencedId);
            final List<String> referencedIds = new ArrayList<>(info.getReferencedIds());
            for (final Iterator<String> iterator = referencedIds.iterator(); iterator.hasNext(); ) {
                if (iterator.next().equals(referencedId)) {
                    iterator.remove();
                }
            }
            return new ReferenceElementInfo(info.getId(), referencedIds);
        }

        /**
         * An id system whose list becomes empty after removing this key is deleted, and it is
         * queued in idSystemInfos so deleteFiles removes its cache file and counts its size.
         * Otherwise it is saved with the shorter list.
         */
        private void scanIdSystemInfos(SQLiteDatabase database) {
            for (IdSystemInfo idSystemInfo : IdSystemInfoDao.getByContainedReferencedId(database, idUsage.getKeyId())) {
                Logger.debug("CacheCleaner", "scanIdSystemInfosAndUpdateDb IdSystemInfo=" + idSystemInfo);
                idSystemInfo = removeReferencedIdFromIdSystemInfo(idSystemInfo, idUsage.getKeyId());
                if (CollectionUtils.isEmpty(idSystemInfo.getReferencedIds())) {
                    IdSystemInfoDao.delete(database, idSystemInfo.getId());
                    idSystemInfos.add(idSystemInfo);
                } else {
                    IdSystemInfoDao.update(database, idSystemInfo);
                }
            }
        }

        /**
         * Removes all occurrences of referencedId. The recorded size is kept, because deleteFiles
         * later adds it to freedSize.
         */
        private static IdSystemInfo removeReferencedIdFromIdSystemInfo(IdSystemInfo info, String referencedId) {
            Logger.debug("CacheCleaner", "removeReferencedIdFromInfo::idSystemInfoId=" + info.getId()
                    + ", referencedId=" + referencedId);
            final List<String> referencedIds = new ArrayList<>(info.getReferencedIds());
            for (final Iterator<String> iterator = referencedIds.iterator(); iterator.hasNext(); ) {
                if (iterator.next().equals(referencedId)) {
                    iterator.remove();
                }
            }
            return new IdSystemInfo(info.getId(), referencedIds, info.getSize());
        }

        /**
         * The entry's own download-image rows are deleted before the URL lookup, so the lookup
         * sees only other rows. An image is queued for file deletion only if no other row still
         * has the same URL.
         */
        private void scanDownloadImages(SQLiteDatabase database) {
            final List<DownloadImage> downloadImages =
                    DownloadImageDao.INSTANCE.queryByReferenceId(database, idUsage.getKeyId());
            DownloadImageDao.INSTANCE.deleteByReferenceId(database, idUsage.getKeyId());
            for (DownloadImage downloadImage : downloadImages) {
                Logger.debug("CacheCleaner", "scanDownloadImagesAndUpdateDb DownloadImageInfo=" + downloadImage
                        .toContentValues());
                final List<DownloadImage> downloadImagesMatchUrl =
                        DownloadImageDao.INSTANCE.queryByUrl(database, downloadImage.getUrl());
                // Deletes it if the image is not used.
                if (downloadImagesMatchUrl.isEmpty()) {
                    this.downloadImages.add(downloadImage);
                }
            }
        }

        /**
         * Applies only to SKU rows. It skips pattern-major beauty modes and deletes
         * pattern-palette rows for this SKU's palettes, except palettes in dependentTypes. For
         * example, palettes [p1, p2] with p2 in use delete only p1's rows. A missing SKU record is
         * logged and skipped.
         */
        private void updateSkuPatterns(SQLiteDatabase database, Collection<String> dependentTypes) {
            if (idUsage.getType() == ValueType.SKU) {
                final Optional<SkuRecord> record = SkuDao.findByGuid(database, idUsage.getKeyId());
                if (!record.isPresent()) {
                    Logger.error("CacheCleaner", "Can't find sku.");
                } else {
                    final MakeupType beautyMode = TemplateUtils.getMakeupType(record.get().getFeatureType());
                    if (EffectTypes.isPatternMajor(beautyMode)) { // Skip it for pattern major
                        Logger.debug("CacheCleaner", "Skip pattern major sku. beautyMode=" + beautyMode);
                    } else {
                        final List<String> paletteIds = PaletteDao.getIdsBySkuIds(
                                database, Collections.singletonList(idUsage.getKeyId()));

                        final List<String> patternPalettes = com.google.common.collect.FluentIterable.from(paletteIds)
                                .filter(Predicates.not(Predicates.in(dependentTypes)))
                                .toList();

                        PatternPaletteInfoDao.deleteByPaletteIds(
                                database, patternPalettes);
                    }
                }
            }
        }

        abstract void deleteEntry();

        /**
         * Deletes the queued image files and id-system cache files. It adds their recorded sizes
         * rather than sizes measured on disk.
         */
        void deleteFiles() {
            for (final DownloadImage downloadImage : downloadImages) {
                FileUtils.delete(new File(downloadImage.getPath()));
                freedSize += downloadImage.getSize();
            }
            for (final IdSystemInfo idSystemInfo : idSystemInfos) {
                FileUtils.delete(IdSystemDataHelper.getCacheFile(idSystemInfo.getId()));
                freedSize += idSystemInfo.getSize();
            }
        }

        /**
         * A cache entry for a SKU row. Its database phase deletes the SKU record, and its file
         * phase removes that SKU's downloaded paths.
         */
        private static final class SkuEntry extends CacheEntry {

            private SkuEntry(IdUsageRow idUsage) {
                super(idUsage);
            }

            @Override
            void removeTypeRows(SQLiteDatabase database) {
                // The found record is kept in skus before the SKU is deleted, because deleteEntry
                // needs it later to build the SKU's file paths. If no record is found, nothing is
                // deleted here.
                final String skuId = idUsage.getKeyId();
                final Optional<SkuRecord> record = SkuDao.findByGuid(database, skuId, true);
                if (record.isPresent()) {
                    skus.add(record.get());
                    SkuDbHelper.deleteSku(database, skuId);
                }
            }

            @Override
            void deleteEntry() {
                // Deletes files
                for (SkuRecord record : skus) {
                    // Every download type's path is removed recursively for each saved record.
                    // These deletions add nothing to freedSize. Only the id-usage folder size and
                    // deleteFiles count.
                    for (SkuDownloader.DownloadType type : SkuDownloader.DownloadType.values()) {
                        FileUtils.deleteRecursively(new File(SkuDownloader.buildSkuPath(record, type)));
                    }
                }
                FileUtils.delete(new File(idUsage.getFolderPath()));
                freedSize += idUsage.getFolderSizeInBytes();
                deleteFiles();
            }
        }

        /**
         * A cache entry for a look row. It deletes the look-info and makeup-info rows keyed by the
         * row's key id, and then its folder.
         */
        private static final class LookEntry extends CacheEntry {

            private LookEntry(IdUsageRow idUsage) {
                super(idUsage);
            }

            @Override
            void removeTypeRows(SQLiteDatabase database) {
                LookInfoDao.deleteLookInfo(database, idUsage.getKeyId());
                MakeupInfoDao.deleteById(database, idUsage.getKeyId());
            }

            @Override
            void deleteEntry() {
                // The folder's recorded size from the id-usage row is what counts as freed,
                // followed by the queued image and id-system files.
                FileUtils.delete(new File(idUsage.getFolderPath()));
                freedSize += idUsage.getFolderSizeInBytes();
                deleteFiles();
            }
        }
    }
}
