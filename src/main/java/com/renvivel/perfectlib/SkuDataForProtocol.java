/*
 * Turns a batch of SKU records into the templates, download tasks and dependency bookkeeping
 * needed before they can be stored. create walks every item of every SKU, registering
 * ParseContexts in templateMap and adding a DownloadTask for each color entry, pattern file set
 * and missing image. Meanwhile skuToGuids and guidToSkus record which download GUIDs each SKU
 * waits on. Callers run unmodifiableTasks and report each finished task to getReadyGuids to learn
 * which SKUs have nothing pending, or call removeSkusFor to drop the SKUs tied to a task.
 * saveToDatabase then writes everything in one transaction, and lock serialises these calls.
 */
package com.renvivel.perfectlib;

import android.text.TextUtils;

import com.renvivel.common.debug.Stopwatch;
import com.renvivel.common.network.NetworkTaskManager.Priority;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.FileUtils;
import com.renvivel.common.utility.IterableUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.exceptions.ContentIssueException;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.DbUtility;
import com.renvivel.perfectlib.ymk.database.ymk.downloadimage.DownloadImage;
import com.renvivel.perfectlib.ymk.database.ymk.downloadimage.DownloadImageDao;
import com.renvivel.perfectlib.ymk.database.ymk.idsystem.IdSystemInfoDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuDbHelper;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData.SkuItemInfo;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.IdSystemDataHelper;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.DownloadImageHelper;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.DownloadImageHelper.DownloadTarget;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskManagerHolder;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkUrls;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskUtils;
import com.renvivel.perfectlib.ymk.kernelctrl.sku.SkuCache;
import com.renvivel.perfectlib.ymk.kernelctrl.sku.SkuDownloader;
import com.renvivel.perfectlib.ymk.model.MakeupType;
import com.renvivel.perfectlib.ymk.model.YmkModel.ResourceSource;
import com.renvivel.perfectlib.ymk.template.EffectTypes;
import com.renvivel.perfectlib.ymk.template.IdSystemInfo;
import com.renvivel.perfectlib.ymk.template.Template.SkuRoom;
import com.renvivel.perfectlib.ymk.template.Template.SkuSlot;
import com.renvivel.perfectlib.ymk.template.Template.SkuImage;
import com.renvivel.perfectlib.ymk.template.Template2;
import com.renvivel.perfectlib.ymk.template.Template2.ColorEntry;
import com.renvivel.perfectlib.ymk.template.Template2.ParseContext;
import com.renvivel.perfectlib.ymk.template.Template2.Template;
import com.renvivel.perfectlib.ymk.template.idc.LookTemplateItem;
import com.renvivel.perfectlib.ymk.template.idc.MakeupTemplate;
import com.renvivel.perfectlib.ymk.template.idc.PaletteTemplate;
import com.google.common.base.Optional;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.google.common.collect.SetMultimap;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Collections2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import com.renvivel.perfectlib.ymk.template.TemplateUtils;

final class SkuDataForProtocol
{
    /**
     * The timers cover collection and each database step; step 5 spans steps 1 to 4, and step 6
     * spans the whole transaction.
     */
    private static final Stopwatch COLLECT_DATA_TIMER = Stopwatch.createIfEnabled(false, "SkuDataForProtocol::collectData");
    private static final Stopwatch INSERT_TOTAL_TIMER = Stopwatch.createIfEnabled(false, "SkuDataForProtocol::insertToDb::total");
    static final Stopwatch INSERT_STEP_1_TIMER = Stopwatch.createIfEnabled(false, "SkuDataForProtocol::insertToDb::1");
    static final Stopwatch INSERT_STEP_2_TIMER = Stopwatch.createIfEnabled(false, "SkuDataForProtocol::insertToDb::2");
    static final Stopwatch INSERT_STEP_3_TIMER = Stopwatch.createIfEnabled(false, "SkuDataForProtocol::insertToDb::3");
    static final Stopwatch INSERT_STEP_4_TIMER = Stopwatch.createIfEnabled(false, "SkuDataForProtocol::insertToDb::4");
    static final Stopwatch INSERT_STEP_5_TIMER = Stopwatch.createIfEnabled(false, "SkuDataForProtocol::insertToDb::5");
    private static final Stopwatch INSERT_STEP_6_TIMER = Stopwatch.createIfEnabled(false, "SkuDataForProtocol::insertToDb::6");
    /**
     * Guards the multimaps, skuDataMap and resolvedGuids, since Guava's HashMultimap and
     * ArrayListMultimap are not synchronised. The package methods here take it, except
     * insertToDatabase, which relies on its caller.
     */
    private final Object lock = new Object();

    /**
     * Only SKUs that produced at least one template reach this map, and removeSkusFor deletes from
     * it; insertToDatabase saves whatever remains.
     */
    final Map<String, SkuData> skuDataMap = new ConcurrentHashMap<>();

    /**
     * Maps SKU GUIDs to a list of templates which might contain color(s) belongs to that SKU.
     */
    final Multimap<String, ParseContext> templateMap = ArrayListMultimap.create();

    /**
     * Maps SKU GUIDs to downloadable GUIDs. Current processed SKU is "skuGuid" and values contain the GUIDs which
     * current SKU depends on.
     */
    private final SetMultimap<String, String> skuToGuids = HashMultimap.create();

    /**
     * Maps GUIDs to SKUs. Current processed GUID is "downloadableGuid" and values contains the SKUs which depends on the GUID.
     */
    private final SetMultimap<String, String> guidToSkus = HashMultimap.create();

    /**
     * Holds the same color-entry links as guidToSkus but is never drained, so insertToDatabase can
     * write an IdSystemInfo row for every color GUID and SKU pair after downloads have emptied
     * guidToSkus. Image URLs and pattern file GUIDs are not put here.
     */
    final Multimap<String, String> guidToSkuMap = HashMultimap.create();

    /**
     * A concurrent set, so it can be read while tasks are added. The task classes below do not
     * override equals, so entries are distinct by identity: two SKUs sharing a color GUID each
     * contribute their own IdcDownloader.
     */
    private final Set<DownloadTask> tasks = Collections.newSetFromMap(new ConcurrentHashMap<DownloadTask, Boolean>());

    /**
     * Read-only live view of tasks handed to callers.
     */
    final Set<DownloadTask> unmodifiableTasks = Collections.unmodifiableSet(tasks);

    /**
     * Keyed by image URL. One URL may hold several builders, one per occurrence found by
     * buildImageMap, and ImageSaveCallback fills path and size on all of them.
     */
    final Multimap<String, DownloadImage.Builder> imageBuilders = ArrayListMultimap.create();

    /**
     * Holds SKU GUIDs, not download GUIDs, that getReadyGuids already reported or removeSkusFor
     * dropped, so no SKU is reported twice.
     */
    private final Collection<String> resolvedGuids = new HashSet<>();

    static SkuDataForProtocol create(final Iterable<SkuData> skuDataList, Configuration.ImageSource imageSource)
    {
        Stopwatch.Split split = COLLECT_DATA_TIMER.startSplit();

        SkuDataForProtocol ret = new SkuDataForProtocol();

        synchronized (ret.lock)
        {
            for (SkuData skuData : skuDataList)
            {
                String skuGuid = skuData.getSkuGuid();

                boolean hasIdcData = false;

                for (SkuItemInfo skuItemInfo : skuData.items)
                {
                    // All three collectors are called before the test because each registers
                    // templates and tasks as a side effect; short-circuiting them would lose that
                    // data.
                    boolean hasPalette = collectPalettes(ret, skuData, skuGuid, skuItemInfo);
                    boolean hasPattern = collectPatterns(ret, skuData, skuGuid, skuItemInfo);
                    boolean hasColor = collectColors(ret, skuData, skuGuid, skuItemInfo);

                    // Example: a SKU has two items, the first holding only a palette whose
                    // template cannot be built and the second holding colors. It still ends with
                    // hasIdcData true.
                    if (hasPalette || hasPattern || hasColor)
                    {
                        hasIdcData = true;
                    }
                }

                // Images are collected before validation, so a SKU that then throws has already
                // added image tasks, but the exception abandons ret altogether.
                collectImages(ret, skuData, imageSource);

                // A single SKU with no usable palette, pattern or color aborts the whole batch,
                // not just that SKU.
                if (!hasIdcData)
                {
                    throw new ContentIssueException("Invalid metadata for product ID=" + skuGuid);
                }
                ret.skuDataMap.put(skuGuid, skuData);
            }
        }

        split.close();
        return ret;
    }

    private static void collectImages(SkuDataForProtocol ret, SkuData skuData, Configuration.ImageSource imageSource)
    {
        // With FILE, images are downloaded and tracked as dependencies. Otherwise only the
        // builders are kept, without the path and size that ImageSaveCallback would set.
        if (imageSource == Configuration.ImageSource.FILE)
        {
            registerImageDownloads(ret, skuData);
        }
        else
        {
            for (Map.Entry<String, DownloadImage.Builder> entry : buildImageMap(skuData).entries())
            {
                ret.imageBuilders.put(entry.getKey(), entry.getValue());
            }
        }
    }

    private static void registerImageDownloads(SkuDataForProtocol ret, SkuData skuData)
    {
        Multimap<String, DownloadImage.Builder> imageBuilderMap = buildImageMap(skuData);
        for (String url : imageBuilderMap.keySet())
        {
            Collection<DownloadImage.Builder> urlBuilders = imageBuilderMap.get(url);

            // A stored record for the URL means no task or dependency is registered for it, though
            // its builders are still added and later written again by insertOrReplace.
            List<DownloadImage> exists = DownloadImageDao.INSTANCE.queryByUrl(YmkDatabase.getReadableDatabase2(), url);

            // The downloader is created before the check to obtain its GUID, which is the URL
            // itself.
            DownloadTask imageDownloader = createImageDownloader(ret, url);
            if (exists.isEmpty())
            {
                // When another SKU already depends on this URL, its task is in the set, so only
                // the first SKU adds one. Every SKU still records the dependency, and
                // getReadyGuids releases them all when that single download is reported.
                if (!Boolean.TRUE.equals(ret.guidToSkus.containsKey(imageDownloader.getGuid())))
                {
                    ret.tasks.add(imageDownloader);
                }
                ret.skuToGuids.put(skuData.getSkuGuid(), imageDownloader.getGuid());
                ret.guidToSkus.put(imageDownloader.getGuid(), skuData.getSkuGuid());
            }
            ret.imageBuilders.putAll(url, urlBuilders);
        }
    }

    private static ImageDownloader createImageDownloader(SkuDataForProtocol ret, String url)
    {
        // Passing the URL as the key lets the callback find the builders that
        // registerImageDownloads stored under the same URL.
        return new ImageDownloader(new DownloadTarget(url), ImageSaveCallback.create(ret, url));
    }

    private static Multimap<String, DownloadImage.Builder> buildImageMap(SkuData skuData)
    {
        Multimap<String, DownloadImage.Builder> ret = ArrayListMultimap.create();

        // Collections2.transform returns a lazy view, so ThumbnailUrlFunction runs while the URLs
        // are iterated below.
        Collection<String> itemImages = Collections2.transform(skuData.getItems(), ThumbnailUrlFunction.getInstance());
        Collection<String> roomImages = new ArrayList<>();
        for (SkuRoom skuRoom : skuData.info.room.skus)
        {
            for (SkuSlot skuSlot : skuRoom.sku)
            {
                for (SkuImage skuImage : skuSlot.image)
                {
                    roomImages.add(skuImage.attr_path);
                }
            }
        }

        for (String url : IterableUtils.concat(itemImages, roomImages))
        {
            // Null or empty paths are skipped, but duplicates are not: a URL used both as a
            // thumbnail and as a room image gets two builders under one key.
            if (TextUtils.isEmpty(url)) continue;

            DownloadImage.Builder builder = new DownloadImage.Builder()
                .setUrl(url)
                .setReferenceId(skuData.getSkuGuid())
                .setType(DownloadImageDao.DownloadImageType.SKU);

            ret.put(url, builder);
        }
        return ret;
    }

    private static boolean collectPalettes(SkuDataForProtocol ret, SkuData skuData, String skuGuid, SkuItemInfo skuItemInfo)
    {
        boolean hasPaletteData = false;
        for (PaletteTemplate paletteTemplate : CollectionUtils.nullToEmpty(skuItemInfo.info.itemContent.palettes))
        {
            // Palettes whose template cannot be built are ignored and do not count as data.
            Optional<Template> resultTemplate = paletteTemplate.toProcessDataDefault(skuData.getType(), ResourceSource.SKU);
            if (!resultTemplate.isPresent())
            {
                continue;
            }

            hasPaletteData = true;

            Template template = resultTemplate.get();
            ParseContext context = new ParseContext(template);

            ret.templateMap.put(skuGuid, context);

            for (ColorEntry entry : template.colorEntries.values())
            {
                // For types that are not built in, the entry carrying the palette's own GUID is
                // skipped. Every other entry becomes a dependency plus an IdcDownloader.
                if (isNotBuiltInType(skuData) && paletteTemplate.attr_guid.equals(entry.getId()))
                {
                    continue;
                }
                ret.skuToGuids.put(skuGuid, entry.getId());
                ret.guidToSkus.put(entry.getId(), skuGuid);
                ret.guidToSkuMap.put(entry.getId(), skuGuid);
                ret.tasks.add(new IdcDownloader(entry));
            }
        }
        return hasPaletteData;
    }

    private static boolean collectColors(SkuDataForProtocol ret, SkuData skuData, String skuGuid, SkuItemInfo skuItemInfo)
    {
        boolean hasColorData = false;
        // Colors only add templates and register no downloads, so a SKU with nothing else is
        // listed by getSkusWithoutComponents.
        for (LookTemplateItem lookTemplate : CollectionUtils.nullToEmpty(skuItemInfo.info.itemContent.colors))
        {
            Optional<Template> resultTemplate = lookTemplate.createTemplate(skuData.getType(), ResourceSource.SKU);
            if (!resultTemplate.isPresent())
            {
                continue;
            }

            hasColorData = true;

            Template template = resultTemplate.get();
            ParseContext context = new ParseContext(template);

            ret.templateMap.put(skuGuid, context);
        }
        return hasColorData;
    }

    private static boolean collectPatterns(SkuDataForProtocol ret, SkuData skuData, String skuGuid, SkuItemInfo skuItemInfo)
    {
        boolean hasPatternData = false;
        try
        {
            for (MakeupTemplate makeupTemplate : CollectionUtils.nullToEmpty(skuItemInfo.info.itemContent.patterns))
            {
                // A pattern counts as data as soon as its template builds, even if later steps for
                // it fail.
                Template template = makeupTemplate.buildTemplate(ResourceSource.SKU, skuData.getType(), Template2.DEFAULT_SCALE);
                hasPatternData = true;

                // Built-in effect types without an OBB mask get an IdcFilesDownloader. It fetches
                // the components mapped from the SKU's content zip download path and then runs
                // PatternCollectAction, and the SKU waits on it under the pattern's GUID.
                boolean needFileResolver = isBuiltInType(skuData) && !hasObbMask(makeupTemplate);

                if (needFileResolver)
                {
                    Map<String, NetworkTaskUtils> downloadComponents = NetworkTaskUtils.mapMakeupTemplate(makeupTemplate,
                        NetworkUrls.getDownloadPath(SkuDownloader.createDownloadItem(skuData, SkuDownloader.DownloadType.CONTENT_ZIP)));
                    io.reactivex.functions.Action patternCollectAction = PatternCollectAction.create(makeupTemplate, skuData, downloadComponents, ret, skuGuid);
                    DownloadTask patternDownloader = new IdcFilesDownloader(makeupTemplate.attr_guid, downloadComponents.values(), patternCollectAction);

                    ret.skuToGuids.put(skuGuid, patternDownloader.getGuid());
                    ret.guidToSkus.put(patternDownloader.getGuid(), skuGuid);
                    ret.tasks.add(patternDownloader);
                }

                ParseContext context = new ParseContext(template);
                ret.templateMap.put(skuGuid, context);

                for (ColorEntry entry : template.colorEntries.values())
                {
                    // This entry shares its GUID with the file downloader registered above, so it
                    // is skipped rather than registered twice.
                    if (needFileResolver && makeupTemplate.attr_guid.equals(entry.getId()))
                    {
                        continue;
                    }

                    ret.skuToGuids.put(skuGuid, entry.getId());
                    ret.guidToSkus.put(entry.getId(), skuGuid);
                    ret.guidToSkuMap.put(entry.getId(), skuGuid);
                    ret.tasks.add(new IdcDownloader(entry));
                }
                hasPatternData = true;
            }
        }
        catch (Throwable error)
        {
            // Any failure ends processing of this item's remaining patterns but keeps what was
            // registered so far. For example, if the second of three patterns throws, the first's
            // template and tasks stay, the third is never read, and true is returned.
            Logger.error("SkuDataForProtocol", "[collectData] parse pattern failed. skuId=" + skuGuid, error);
        }
        return hasPatternData;
    }

    private static boolean hasObbMask(MakeupTemplate makeupTemplate)
    {
        // Returns true as soon as any mask file has the extension obb, compared without case, so
        // "mask.OBB" counts.
        for (MakeupTemplate.PatternMask patternMask : makeupTemplate.pattern_mask)
        {
            for (MakeupTemplate.MaskItem maskItem : patternMask.mask)
            {
                File obbFile = new File(maskItem.attr_obb_path);
                String obbType = FileUtils.getExtension(obbFile);
                if ("obb".equalsIgnoreCase(obbType))
                {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isBuiltInType(final SkuData skuData)
    {
        // The SKU's type is mapped to a MakeupType and checked against EffectTypes.
        return EffectTypes.isEffectType(TemplateUtils.getMakeupType(skuData.getType()));
    }

    private static boolean isNotBuiltInType(final SkuData skuData)
    {return !isBuiltInType(skuData);}

    SkuData getSku(String skuGuid)
    {
        synchronized (lock)
        {
            // Returns null for a GUID that was never collected or that removeSkusFor has dropped.
            return skuDataMap.get(skuGuid);
        }
    }

    List<String> getSkusWithoutComponents()
    {
        synchronized (lock)
        {
            List<String> ret = new ArrayList<>();
            Map<String, Collection<String>> setMap = skuToGuids.asMap();
            for (String skuGuid : skuDataMap.keySet())
            {
                // Lists each SKU still in skuDataMap that waits on no download, for example one
                // holding only colors, or one whose images were already stored.
                if (CollectionUtils.isEmpty(setMap.get(skuGuid)))
                {
                    ret.add(skuGuid);
                    Logger.info("SkuDataForProtocol", "SKU contains no DownloadComponent. skuGuid=" + skuGuid);
                }
            }
            return ret;
        }
    }

    void saveToDatabase()
    {
        Stopwatch.Split total = INSERT_TOTAL_TIMER.startSplit();

        synchronized (lock)
        {
            Stopwatch.Split step6 = INSERT_STEP_6_TIMER.startSplit();

            // Holding the lock across the transaction keeps getReadyGuids and removeSkusFor from
            // changing the maps while they are written.
            DbUtility.runRunnableInTransaction(YmkDatabase.getWritableDatabase2(), () -> insertToDatabase());

            step6.close();
        }
        total.close();
    }

    /**
     * Writes the collected SKUs, templates, GUID-to-SKU mappings and image records to the database.
     */
    void insertToDatabase()
    {
        // Takes no lock and opens no transaction itself; saveToDatabase supplies both.
        Stopwatch.Split step5 = INSERT_STEP_5_TIMER.startSplit();
        Stopwatch.Split step1 = INSERT_STEP_1_TIMER.startSplit();
        for (SkuData skuData : skuDataMap.values())
        {
            SkuDbHelper.saveSku(YmkDatabase.getWritableDatabase2(), skuData);
            SkuCache.add(skuData);
        }
        step1.close();
        Stopwatch.Split step2 = INSERT_STEP_2_TIMER.startSplit();
        // Templates go in after the SKUs. A SKU with several contexts, such as a pattern plus the
        // one PatternCollectAction added after its download, inserts each of them.
        for (ParseContext context : templateMap.values())
        {
            Template2.insertToDatabase(context);
        }
        step2.close();
        Stopwatch.Split step3 = INSERT_STEP_3_TIMER.startSplit();
        // Writes one IdSystemInfo row per color GUID and SKU pair, including pairs for SKUs that
        // removeSkusFor dropped, because guidToSkuMap is never pruned.
        for (Map.Entry<String, String> entry : guidToSkuMap.entries())
        {
            IdSystemInfoDao.insert(YmkDatabase.getWritableDatabase2(), new IdSystemInfo(entry.getKey(), entry.getValue()));
        }
        step3.close();
        Stopwatch.Split step4 = INSERT_STEP_4_TIMER.startSplit();
        // Builders are written as they stand now, so path and size are set only where an
        // ImageDownloader has already finished.
        for (DownloadImage.Builder builder : imageBuilders.values())
        {
            DownloadImageDao.INSTANCE.insertOrReplace(YmkDatabase.getWritableDatabase2(), builder.build());
        }
        step4.close();
        step5.close();
    }

    List<String> getReadyGuids(DownloadTask task)
    {
        synchronized (lock)
        {
            String guid = task.getGuid();
            // removeAll both fetches and deletes the SKUs waiting on this GUID, so a second report
            // of the same task yields nothing.
            Collection<String> skuGuids = CollectionUtils.nullToEmpty(guidToSkus.removeAll(guid));
            List<String> ret = new ArrayList<>();
            // Iterating an immutable copy keeps the loop independent of the multimap it edits.
            for (String skuGuid : com.google.common.collect.ImmutableSet.copyOf(skuGuids).asList())
            {
                // Skipping resolved SKUs matters for those dropped by removeSkusFor: their
                // dependency set is gone, so the empty check below would otherwise report them as
                // ready.
                if (resolvedGuids.contains(skuGuid)) continue;

                Set<String> guids = skuToGuids.get(skuGuid);
                guids.remove(guid);
                // Example: SKU A waits on c1 and url1. Finishing c1 returns nothing, while
                // finishing url1 returns [A] and marks A resolved.
                if (guids.isEmpty())
                {
                    resolvedGuids.add(skuGuid);
                    ret.add(skuGuid);
                }
            }
            return ret;
        }
    }

    List<String> removeSkusFor(DownloadTask task)
    {
        synchronized (lock)
        {
            // Every SKU waiting on the task is dropped along with its templates and remaining
            // dependencies, and is marked resolved so getReadyGuids never reports it. Its other
            // GUIDs stay in guidToSkus, and its guidToSkuMap and imageBuilders entries are left in
            // place.
            List<String> skuGuids = com.google.common.collect.ImmutableSet.copyOf(CollectionUtils.nullToEmpty(guidToSkus.removeAll(task.getGuid()))).asList();
            for (String skuGuid : skuGuids)
            {
                skuToGuids.removeAll(skuGuid);
                templateMap.removeAll(skuGuid);
                skuDataMap.remove(skuGuid);
                resolvedGuids.add(skuGuid);
            }
            return skuGuids;
        }
    }

    public static class IdcDownloader implements DownloadTask
    {
        final ColorEntry entry;

        IdcDownloader(final ColorEntry entry) {this.entry = entry;}

        @Override
        public String getGuid()
        {
            // The color entry id is the dependency key used in skuToGuids and guidToSkus.
            return entry.getId();
        }

        @Override
        public io.reactivex.Completable download(
            final String deviceId,
            final Priority priority,
            final DownloadTaskCancelable cancelable)
        {
            // Fetches just this one entry and completes when the Single succeeds, ignoring its
            // value.
            return IdSystemDataHelper.getDownloadIdSystemSingle(Collections.singleton(entry), deviceId, priority, cancelable).toCompletable();
        }

        @Override
        public String getTypeName()
        {
            return "IDC";
        }
    }

    public static class ImageDownloader implements DownloadTask
    {
        final DownloadTarget target;

        final io.reactivex.functions.Consumer<File> callback;

        ImageDownloader(
            final DownloadTarget target,
            final io.reactivex.functions.Consumer<File> callback)
        {
            this.target = target;
            this.callback = callback;
        }

        @Override
        public String getGuid()
        {
            // The URL serves as the GUID, matching registerImageDownloads and the callback's key.
            return target.getUrl();
        }

        @Override
        public io.reactivex.Completable download(
            final String deviceId,
            final Priority priority,
            final DownloadTaskCancelable cancelable)
        {
            // Single.fromObservable needs exactly one emitted list. The first file of that list
            // goes to the callback before completion, so the builders already hold path and size
            // when the caller learns the task finished.
            return io.reactivex.Single.fromObservable(DownloadImageHelper.downloadImages(Collections.singleton(target), priority, cancelable))
                .map(list -> (File) ((List<?>) list).get(0))
                .doOnSuccess(callback)
                .toCompletable();
        }

        @Override
        public String getTypeName()
        {
            return "image";
        }
    }

    public static class IdcFilesDownloader implements DownloadTask
    {
        final String patternGuid;

        final Collection<NetworkTaskUtils> downloadComponents;

        final io.reactivex.functions.Action action;

        IdcFilesDownloader(
            final String patternGuid,
            final Collection<NetworkTaskUtils> downloadComponents,
            final io.reactivex.functions.Action action)
        {
            this.patternGuid = patternGuid;
            this.downloadComponents = downloadComponents;
            this.action = action;
        }

        @Override
        public String getGuid()
        {
            return patternGuid;
        }

        @Override
        public io.reactivex.Completable download(
            final String deviceId,
            final Priority priority,
            final DownloadTaskCancelable cancelable)
        {
            // flatMapSingle starts every component request, toList waits for all of them, and only
            // then does doOnComplete run the action. Any failed request errors the whole
            // Completable, and the action is skipped.
            return io.reactivex.Observable.fromIterable(downloadComponents)
                .flatMapSingle(component -> NetworkTaskUtils.buildRequest(patternGuid, component, priority)
                    .start(NetworkTaskManagerHolder.getNetworkClient()).observe(null))
                .toList().toCompletable()
                .doOnComplete(action);
        }

        @Override
        public String getTypeName()
        {
            return "IDC files";
        }
    }

    /**
     * A unit of work that SKUs can wait on. getGuid is the key tying it to guidToSkus and
     * skuToGuids, and getTypeName is a short label for the kind of task.
     */
    public interface DownloadTask
    {
        String getGuid();

        io.reactivex.Completable download(final String deviceId, final Priority priority, final DownloadTaskCancelable cancelable);

        String getTypeName();
    }
}
