/*
 * Turns parsed template components into one download result. It pulls the makeup, thumbnail and
 * palette templates out of each component and fails if any requested id has no matching guid. It
 * then drops makeup templates already recorded in the database, downloads images for the rest and
 * merges every download's map into the result. Failures come back as failed Singles rather than
 * thrown exceptions, so the caller's chain receives them through onError.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.common.network.NetworkTaskManager.Priority;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.exceptions.IdSystemDataNotFoundException;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ymk.template.TemplateLoader.TemplateComponent;
import com.renvivel.perfectlib.ymk.template.idc.MakeupTemplate;
import com.renvivel.perfectlib.ymk.template.idc.PaletteTemplate;
import com.renvivel.perfectlib.ymk.template.idc.ThumbnailTemplate;
import com.google.common.collect.Collections2;
import com.google.common.collect.FluentIterable;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The loader to download the valid components from the {@link IdSystemParser.Response}.
 */
final class IdSystemDataLoader implements Function<List<TemplateComponent>, SingleSource<IdSystemData.IdSystemResult>> {
    /**
     * Tag put in every log line and error message, so the messages of one request can be matched
     * up.
     */
    final int requestId;
    /**
     * The ids the caller asked for; each must equal some template's attr_guid, or the request
     * fails.
     */
    final List ids;
    /**
     * The priority and the cancel handle are both handed unchanged to each downloader this loader
     * creates.
     */
    final Priority client;
    final DownloadTaskCancelable context;

    IdSystemDataLoader(int requestId, List ids, Priority client, DownloadTaskCancelable context) {
        this.requestId = requestId;
        this.ids = ids;
        this.client = client;
        this.context = context;
    }

    /**
     * The order of steps matters: validation runs before the database filter, and the filter runs
     * before any download starts.
     */
    @Override
    public SingleSource<IdSystemData.IdSystemResult> apply(List<TemplateComponent> components) {
        Logger.log("IdSystemDataHelper", "[#" + requestId + "] get valid components from IdSystemParser.Response");
        // Collect the patterns, handles and descriptors from IdSystemParser.Response
        List<MakeupTemplate> patterns = FluentIterable.from(components).transform(PatternExtractor.getInstance()).toList();
        // Like patterns, each list holds one entry per component, in component order. toList
        // builds a Guava immutable list, which rejects null elements, so every component must
        // return a non-null template of each kind.
        List<ThumbnailTemplate> handles = FluentIterable.from(components).transform(HandleExtractor.getInstance()).toList();
        List<PaletteTemplate> descriptors = FluentIterable.from(components).transform(DescriptorExtractor.getInstance()).toList();

        if (patterns.isEmpty() && handles.isEmpty() && descriptors.isEmpty()) {
            return Single.error(new IdSystemDataNotFoundException("[#" + requestId + "] All components are invalid . ids=" + ids));
        }
        // every requested id must be found among the components
        if (!allIdsCovered(ids, patterns, handles, descriptors)) {
            // Example: ids [a, b] with template guids {a, b, c} passes; ids [a, d] fails here even
            // though a was found.
            return Single.error(new IdSystemDataNotFoundException("[#" + requestId + "] One or more components are invalid. ids=" + ids));
        }

        // Step 1: filter the valid patterns with ids absent in DB
        Collection<MakeupTemplate> filteredPatterns = Collections2.filter(patterns, NotStoredEntryFilter.getInstance());
        // Collections2.filter returns a live view, so this size() and each later traversal run the
        // database check again for every pattern.
        Logger.log("IdSystemDataHelper", "[#" + requestId + "] filteredPatterns.size()=" + filteredPatterns.size());
        if (filteredPatterns.isEmpty() && handles.isEmpty() && descriptors.isEmpty()) {
            // With nothing left to download, a ready empty result is returned and no network call
            // is made.
            return Single.just(IdSystemData.IdSystemResult.EMPTY);
        }
        // Step 2: download all resources and merge the results into one ConcurrentHashMap
        Logger.log("IdSystemDataHelper", "[#" + requestId + "] trigger #downloadPatternImages(); start");

        // concat subscribes to the three streams one after another: handles, then patterns, then
        // descriptors. Within each stream, flatMap lets the per-template downloads run together.
        // Each download emits a map, and all of them are merged into one ConcurrentHashMap; for a
        // repeated key, the value merged last wins. An error from any download ends the whole
        // Single with that error.
        return Observable.concat(
                Observable.fromIterable(handles).flatMap(HandleDownloader.create(client, context)),
                Observable.fromIterable(filteredPatterns).flatMap(EntryDownloader.create(client, context)),
                Observable.fromIterable(descriptors).flatMap(DescriptorDownloader.create(client, context))
        ).collectInto(new ConcurrentHashMap(), MapMerger.getInstance()).map(ResultBuilder.create(requestId, filteredPatterns, handles, descriptors));
    }

    /**
     * Collects every attr_guid from the three lists into one set and checks that it contains each
     * requested id. Duplicate and extra guids don't matter, and an empty ids list always passes.
     */
    boolean allIdsCovered(Collection<String> ids, Collection<MakeupTemplate> entries, Collection<ThumbnailTemplate> handles, Collection<PaletteTemplate> descriptors) {
        Collection<String> retrieveByIds = new HashSet<String>(Collections2.transform(entries, EntryGuidExtractor.getInstance()));
        retrieveByIds.addAll(Collections2.transform(handles, HandleGuidExtractor.getInstance()));
        retrieveByIds.addAll(Collections2.transform(descriptors, DescriptorGuidExtractor.getInstance()));

        return retrieveByIds.containsAll(ids);
    }
}
