/*
 * Builds the RxJava Singles behind each request type. Each nested class keeps its constructor
 * arguments, turns them into a RequestTask.Builder in createObservable, and wraps that builder
 * through BaseRequest into a deferred Single, so nothing reaches the network until a subscriber
 * arrives. Most classes then pass that Single, together with a CacheHandlers handler, to the
 * cachePolicy field. TemplateRequest returns the Single as it is, and the look and SKU-tree
 * lookups move subscription and delivery to the io scheduler. Every network start uses one
 * scheduler over a fixed-size executor, created once when the class loads.
 */
package com.renvivel.perfectlib.ymk.utility.networkcache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivel.common.concurrent.NamedThreadFactory;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.network.AbstractRequest;
import com.renvivel.common.network.RequestTask;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.look.LookRequestFactory;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.look.LookResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.requests.NetworkRequests;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.requests.SkuSetQueryRequests;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.requests.SkuSetRequests;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetListResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetsResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sdk.ProductMappingRequests;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sdk.ProductMappingResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.ProductGuidBySkuGuidResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.ProductMaskResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.ProductRequests;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.ProductVersionsResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.SkuItemRequests;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.SkuTreeResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.SkusResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.tagging.TagResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.tagging.TaggingRequests;
import com.renvivel.perfectlib.ymk.template.TemplateLoader;
import com.google.common.collect.ImmutableList;
import io.reactivex.Scheduler;
import io.reactivex.Single;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class RequestFactory {

    // ===========================================================================================
    // Inner Class
    // ===========================================================================================
    public abstract static class BaseRequest<T> extends AbstractRequest<T> {
        /**
         * Single.defer runs NetworkSingleCall on each subscription, so priority and activity are
         * read at subscribe time; the value emitted is the parsed response alone, without the
         * response code.
         */
        @Deprecated
        @NonNull
        final <NetworkResponse> Single<NetworkResponse> buildNetworkSingle(@NonNull RequestTask.Builder<NetworkResponse> request) {
            Logger.debug("Factory", "[buildNetworkSingle]");
            return Single.defer(new NetworkSingleCall(this, request));
        }

        /**
         * Uses the same deferral but emits a ResponseWrapper, so callers can read the response
         * code, as CacheResponseConsumer does to skip 304 replies.
         */
        @NonNull
        final <NetworkResponse> Single<RequestTask.ResponseWrapper<NetworkResponse>> buildNetworkSingleWithResponseWrapper(@NonNull RequestTask.Builder<NetworkResponse> request) {
            Logger.debug("Factory", "[buildNetworkSingleWithResponseWrapper]");
            return Single.defer(DeferredNetworkCall.create(this, request));
        }
    }


    // ===========================================================================================
    // Const
    // ===========================================================================================
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Twice the processor count minus one: 4 processors give 7 threads, and 1 processor gives 1.
     * Static fields initialise in text order, so these constants must stay above executor.
     * Otherwise createExecutor would read 0, which the ThreadPoolExecutor constructor rejects.
     */
    private static final int corePoolSize = cpuCount * 2 - 1;
    /**
     * Equal to the core size because the queue is unbounded: a ThreadPoolExecutor adds threads
     * beyond its core only when the queue refuses a task, so a larger maximum would never be used.
     */
    private static final int maxPoolSize = corePoolSize;
    private static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;
    /**
     * Built once at class load and shared by every request. scheduler is declared after it so that
     * it wraps the built executor and not null.
     */
    @NonNull
    private static final Executor executor = createExecutor();
    @NonNull
    static final Scheduler scheduler = io.reactivex.schedulers.Schedulers.from(executor);

    private static Executor createExecutor() {
        final ThreadPoolExecutor executor = new ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                30,
                keepAliveUnit,
                new LinkedBlockingQueue<Runnable>(),
                NamedThreadFactory.createCounting("RequestFactoryExecutor#"));
        // With core timeout allowed, any thread idle for 30 seconds ends, so the pool can shrink
        // to zero between bursts and starts threads again on demand. Queued tasks wait with no
        // limit.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static class MakeupRequest extends BaseRequest<List<MakeupInfo>>  {
        @NonNull
        private final Collection<String> ids;
        private final boolean useCache;
        private final boolean skipCache;
        /**
         * The one-argument form sends useCache true to the network request and skipCache false to
         * the metadata handler.
         */
        public MakeupRequest(@NonNull Collection<String> ids) {
            this(ids, true, false);
        }
        public MakeupRequest(@NonNull Collection<String> ids, boolean useCache, boolean skipCache) {
            // ids is kept by reference, not copied as in SkuDetailsRequest, so the collection's
            // contents are read when createObservable runs.
            this.ids = ObjectUtils.requireNonNull(ids);
            this.useCache = useCache;
            this.skipCache = skipCache;
        }

        @Override
        @NonNull
        public Single<List<MakeupInfo>> createObservable() {
            // useCache goes only to the network request, while ids and skipCache go to
            // MakeupMetadataHandler.
            return cachePolicy.request(new CacheHandlers.MakeupMetadataHandler(ids, skipCache), buildNetworkSingle(NetworkRequests.guidsRequest(ids, useCache)));
        }
    }

    public static final class ItemsRequest extends BaseRequest<SkusResponse> {
        @NonNull
        private final Collection<String> ids;
        public ItemsRequest(@NonNull Collection<String> ids) {
            this.ids = ObjectUtils.requireNonNull(ids);
        }

        @Override
        @NonNull
        public Single<SkusResponse> createObservable() {
            // Goes through cachePolicy with the shared passthrough handler and no type-specific
            // handler.
            return cachePolicy.request(CacheHandlers.passthrough(), buildNetworkSingle(NetworkRequests.skusRequest(ids)));
        }
    }

    public static class SkuLookupRequest extends BaseRequest<RequestTask.ResponseWrapper<SkuTreeResponse>> {
        @NonNull
        private final String skuId;
        @Nullable
        private final String region;

        public SkuLookupRequest(@NonNull String skuId, @Nullable String region) {
            this.skuId = ObjectUtils.requireNonNull(skuId);
            this.region = region;
        }

        @Override
        @NonNull
        public Single<RequestTask.ResponseWrapper<SkuTreeResponse>> createObservable() {
            // This request does not use cachePolicy. subscribeOn runs the deferred builder start
            // on an io thread, and observeOn delivers the wrapper on an io thread as well.
            return buildNetworkSingleWithResponseWrapper(NetworkRequests.skuTreeRequest(skuId, region))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.schedulers.Schedulers.io());
        }
    }



    /**
     * Fetches one look by id. On a reply that is not 304, it converts the result through the look
     * list handler as a side effect of delivery.
     */
    public static class LookRequest extends BaseRequest<RequestTask.ResponseWrapper<LookResponse>> {
        @NonNull
        private final String lookId;

        public LookRequest(@NonNull String lookId) {
            this.lookId = lookId;
        }

        @Override
        @NonNull
        public Single<RequestTask.ResponseWrapper<LookResponse>> createObservable() {
            // doOnSuccess comes after observeOn, so CacheResponseConsumer converts the
            // LookResponse on an io thread before the subscriber receives the wrapper. A 304
            // wrapper passes on with no conversion.
            return buildNetworkSingleWithResponseWrapper(LookRequestFactory.createRequest(lookId))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .doOnSuccess(CacheResponseConsumer.getInstance());
        }
    }


    public static final class SdkRequest extends BaseRequest<ProductMappingResponse> {
        @NonNull
        private final String sdkId;

        public SdkRequest(@NonNull String sdkId) {
            this.sdkId = ObjectUtils.requireNonNull(sdkId);
        }

        @Override
        @NonNull
        public Single<ProductMappingResponse> createObservable() {
            // The handler and the network request are both built from the same sdkId.
            return cachePolicy.request(
                    new CacheHandlers.ProductMappingHandler(sdkId),
                    buildNetworkSingle(ProductMappingRequests.createRequest(sdkId))
            );
        }
    }

    public static final class TemplateRequest extends BaseRequest<TemplateLoader.TemplateComponent> {
        @NonNull
        private final List<String> templateIds;

        public TemplateRequest(@NonNull List<String> templateIds) {
            this.templateIds = ObjectUtils.requireNonNull(templateIds);
        }

        @Override
        @NonNull
        public Single<TemplateLoader.TemplateComponent> createObservable() {
            // Returns the deferred network Single directly, with no cachePolicy step.
            return buildNetworkSingle(NetworkRequests.idsRequest(templateIds));
        }
    }

    public static final class ConfigRequest extends BaseRequest<SkuSetListResponse> {

        @Override
        @NonNull
        public Single<SkuSetListResponse> createObservable() {
            // This request takes no arguments, so the builder is made only from the supplier and
            // parser pair.
            return cachePolicy.request(new CacheHandlers.NetworkResponseHandler(),
                    buildNetworkSingle(new RequestTask.Builder(SkuSetRequests.createSupplier(), SkuSetRequests.responseParser())));
        }
    }

    public static final class FilterRequest extends BaseRequest<SkuSetsResponse> {

        @NonNull
        private final Collection<String> ids;
        private boolean forceRefresh;
        @NonNull
        private SkuSetQueryRequests.SkuSetMode cachePolicy2 = SkuSetQueryRequests.SkuSetMode.DEFAULT;

        public FilterRequest(@NonNull Collection<String> skuSetsIdentifiers) {
            // The identifiers are stored as given, with no null check or copy, unlike
            // SkuDetailsRequest.
            this.ids = skuSetsIdentifiers;
        }

        @Override
        @NonNull
        public Single<SkuSetsResponse> createObservable() {
            return cachePolicy.request(CacheHandlers.passthrough(),
                    buildNetworkSingle(new RequestTask.Builder(SkuSetQueryRequests.createSupplier(ids, forceRefresh, cachePolicy2),
                            SkuSetQueryRequests.responseParser())));
        }
    }


    public static class SkuDetailsRequest extends BaseRequest<ProductGuidBySkuGuidResponse> {

        @NonNull
        private final Collection<String> guids;

        public SkuDetailsRequest(@NonNull Collection<String> guids) {
            // ImmutableList.copyOf takes a snapshot, so later changes to the caller's collection
            // do not reach the request. It throws NullPointerException for a null collection or a
            // null element.
            this.guids = ImmutableList.copyOf(guids);
        }

        @Override
        @NonNull
        public Single<ProductGuidBySkuGuidResponse> createObservable() {
            return cachePolicy.request(CacheHandlers.passthrough(),
                    buildNetworkSingle(SkuItemRequests.createRequest(guids)));
        }
    }

    public static class SkuRequest extends BaseRequest<ProductVersionsResponse> {
        @NonNull
        private final String skuId;

        public SkuRequest(@NonNull String skuId) {
            this.skuId = ObjectUtils.requireNonNull(skuId);
        }

        @Override
        @NonNull
        public Single<ProductVersionsResponse> createObservable() {
            return cachePolicy.request(
                    CacheHandlers.passthrough(),
                    buildNetworkSingle(ProductRequests.createByType(skuId))
            );
        }
    }


    public static class SkuListRequest extends BaseRequest<ProductMaskResponse> {
        @NonNull
        private final Collection<String> skus;

        public SkuListRequest(@NonNull Collection<String> skus) {
            // Takes a snapshot in the same way as SkuDetailsRequest, with the same rejection of
            // null elements.
            this.skus = ImmutableList.copyOf(skus);
        }

        @Override
        @NonNull
        public Single<ProductMaskResponse> createObservable() {
            return cachePolicy.request(
                    CacheHandlers.passthrough(),
                    buildNetworkSingle(ProductRequests.createByGuids(skus))
            );
        }
    }

    public final static class TaggingRequest extends BaseRequest<RequestTask.ResponseWrapper<TagResponse>> {
        @NonNull
        private final TaggingRequests.QueryType tagParams;
        /**
         * tag is not checked for null and is passed unchanged to TaggingRequests.createRequest.
         */
        private final String tag;

        public TaggingRequest(@NonNull TaggingRequests.QueryType tagParams, String tag) {
            this.tagParams = ObjectUtils.requireNonNull(tagParams);
            this.tag = tag;
        }

        @Override
        @NonNull
        public Single<RequestTask.ResponseWrapper<TagResponse>> createObservable() {
            // This is the only request that combines cachePolicy with the wrapper form, so the
            // response code reaches the caller along with the TagResponse.
            return cachePolicy.request(
                    CacheHandlers.passthrough(),
                    buildNetworkSingleWithResponseWrapper(TaggingRequests.createRequest(tagParams, tag))
            );
        }
    }

}
