/*
 * Static entry points for SKU work: fetching SKU metadata by guid through SkuMetadataRequest,
 * recording an SKU's use in the id-usage table, checking whether all of an SKU's files exist on
 * disk, and listing feature type names for the makeup types. The type lists and the name list are
 * built once at class load, top to bottom, so featureTypeNames can read makeupModels.
 * RequestOptions carries caller settings into requestSkuMetadataByGuids, where only the priority
 * reaches the request.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.sku;

import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.FileUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.common.concurrent.ThreadFactoryBuilder;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.ymk.idusage.IdUsageDao;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;
import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuRecord;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkUrls;
import com.renvivel.perfectlib.ymk.model.MakeupType;
import com.renvivel.perfectlib.ymk.model.Sku.FeatureType;
import com.google.common.base.Joiner;
import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;

public final class SkuManager
{
    /**
     * Backed by a single-thread executor, so tasks scheduled here run one at a time in submission
     * order; package-private so other classes in this package can share the thread.
     */
    static final Scheduler skuScheduler = Schedulers.from(Executors.newSingleThreadExecutor(new ThreadFactoryBuilder().setThreadName("SkuManagerThread").setPriority(10).build()));
    private static final List<MakeupType> makeupModels = ImmutableList.of(MakeupType.EYE_SHADOW, MakeupType.EYE_LINES, MakeupType.EYE_LASHES, MakeupType.LIP_STICK, MakeupType.BLUSH, MakeupType.SKIN_TONER, MakeupType.EYE_CONTACT, MakeupType.EYE_BROW, MakeupType.FACE_CONTOUR, MakeupType.LIP_LINER
    );
    private static final List<MakeupType> accessoryModels = ImmutableList.of(MakeupType.EYE_WEAR, MakeupType.HAIR_BAND
    );
    private static final List<MakeupType> hairModels = ImmutableList.of(MakeupType.HAIR_DYE
    );
    /**
     * Must stay declared after makeupModels, because static initializers run in order and an
     * earlier position would see makeupModels still null.
     */
    private static final List<String> featureTypeNames = buildFeatureTypeNames();

    // Names of the feature types of the makeup models, leaving out UNDEFINED.
    private static List<String> buildFeatureTypeNames()
    {
        List<MakeupType> makeupTypes = new LinkedList();
        makeupTypes.addAll(makeupModels);
        ImmutableList.Builder<String> sb = ImmutableList.builder();
        // Lists.transform is a lazy view, so each feature type is computed during iteration in
        // makeupModels order; ten models give ten names minus one for each that maps to UNDEFINED,
        // and repeated feature types are kept, not merged.
        for (FeatureType request : Lists.transform(makeupTypes, ModelToFeatureTypeFunction.getInstance()))
        {
            if (request == FeatureType.UNDEFINED)
            {
                continue;
            }
            sb.add(request.toString());
        }
        return sb.build();
    }

    public static List<String> getFeatureTypeNames()
    {
        // The list is immutable, so callers cannot add or remove names.
        return featureTypeNames;
    }

    public static Single<SkuResult<Collection<SkuData>>> requestSkuMetadataByGuids(Collection<String> guids, final RequestOptions options)
    {
        // An empty input succeeds with a SkuResult that wraps the error, while input whose entries
        // are all null or empty fails the Single instead.
        if (CollectionUtils.isEmpty(guids))
        {
            IllegalArgumentException error = new IllegalArgumentException("guid is null or empty");
            Logger.e("SkuManager", "requestSkuMetadataByGuids error", error);
            return Single.just(new SkuResult<Collection<SkuData>>(error));
        }
        // Collections2.filter gives a live view, not a copy; for example ["a", "", null] becomes
        // ["a"], the sizes 1 and 3 differ, the input is logged, and the request goes ahead with
        // "a" alone.
        Collection<String> gs = Collections2.filter(guids, NonEmptyStringPredicate.getInstance());
        if (gs.size() != guids.size())
        {
            // useForNull is needed because Joiner throws on null elements otherwise; a null guid
            // is exactly the case logged here.
            Logger.e("SkuManager", "guids validate failed!", new Throwable(Joiner.on(",").useForNull("null").join(guids)));
        }
        if (CollectionUtils.isEmpty(gs))
        {
            return Single.error(new IllegalArgumentException("empty guid collection"));
        }
        // The request itself always asks the server; the cache, network and sub-item options are
        // not passed on.
        SkuMetadataRequest.Params.Builder step = new SkuMetadataRequest.Params.Builder().setSkuGuids(gs).setPriority(options.priority);

        return new SkuMetadataRequest(step.build()).fetchSkuMetadata();
    }

    public static void recordUsage(SkuData skuData)
    {
        // The download path is derived from the SKU data before the database write, and the row is
        // keyed by the SKU guid with value type SKU.
        String downloadPath = NetworkUrls.getDownloadPath(new SkuDownloader.SkuItem(skuData));
        IdUsageDao.addOrUpdate(YmkDatabase.getWritableDatabase2(), IdUsageDao.IdUsageRow.create(skuData.getSkuGuid(), IdUsageDao.ValueType.SKU, downloadPath, 0L));
    }

    // True only when the file of every file type exists for the record.
    public static boolean isDownloaded(SkuRecord skuRecord)
    {
        // Starting at true makes an empty set of download types count as downloaded; once one file
        // is missing, && skips building and checking the remaining paths.
        boolean isFileExists = true;

        for (SkuDownloader.DownloadType field : SkuDownloader.DownloadType.values())
        {
            isFileExists = isFileExists && FileUtils.exists(new File(SkuDownloader.buildSkuPath(skuRecord, field)));
        }

        return isFileExists;
    }

    /**
     * Immutable once built, and only RequestOptionsBuilder can create it.
     */
    public static final class RequestOptions
    {
        private final boolean fromCache;
        private final boolean fromNetwork;
        private final boolean includeSubItems;
        private final NetworkTaskManager.Priority priority;

        private RequestOptions(RequestOptionsBuilder builder)
        {
            this.fromCache = builder.fromCache;
            this.fromNetwork = builder.fromNetwork;
            this.includeSubItems = builder.includeSubItems;
            this.priority = builder.priority;
        }

        public static final class RequestOptionsBuilder
        {
            /**
             * Defaults: cache, network and sub-items all on, with NORMAL priority.
             */
            private boolean fromCache = true;
            private boolean fromNetwork = true;
            private boolean includeSubItems = true;
            private NetworkTaskManager.Priority priority = NetworkTaskManager.Priority.NORMAL;

            public RequestOptionsBuilder setFromCache(boolean fromCache)
            {
                this.fromCache = fromCache;
                return this;
            }

            public RequestOptionsBuilder setFromNetwork(boolean fromNetwork)
            {
                this.fromNetwork = fromNetwork;
                return this;
            }

            public RequestOptionsBuilder setIncludeSubItems(boolean includeSubItems)
            {
                this.includeSubItems = includeSubItems;
                return this;
            }

            public RequestOptionsBuilder setPriority(NetworkTaskManager.Priority priority)
            {
                this.priority = priority;
                return this;
            }

            public RequestOptions build()
            {
                // Each call takes the builder's current values into a new object, so one builder
                // can produce several differing options.
                return new RequestOptions(this);
            }
        }
    }
}
