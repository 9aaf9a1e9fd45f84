/*
 * Provides the cache handlers that pair a read of locally stored data with a step that stores
 * network responses. Most handlers extend HelperCacheHandler. Its fetchRemote returns the helper's
 * stored value or fails with CacheMissException, and its convert hands a network response to the
 * helper to store and return. The registry-backed handlers share helpers held by
 * NetworkCaches.CacheRegistry.INSTANCE, so they read and write the same stored data.
 * MakeupMetadataHandler reads makeup metadata from the database instead, writes it back in
 * convert, and records the locale those rows were written in.
 */
package com.renvivel.perfectlib.ymk.utility.networkcache;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.renvivel.common.cache.Caches;
import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.CacheStrategies;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.ymk.look.LookInfoDao;
import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfo;
import com.renvivel.perfectlib.ymk.database.ymk.makeup.MakeupInfoDao;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.ClientInfo;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.GetMakeupItemListResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.look.LookResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetListResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sdk.ProductMappingResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.preference.SettingPreferences;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CacheHandlers {
    /**
     * Signals that no usable local value exists; the fetchRemote methods here fail their futures
     * with it rather than throwing it.
     */
    public static final class CacheMissException extends RuntimeException {
    }

    /**
     * One stateless instance, shared by every passthrough() call.
     */
    private static final CacheStrategies.CacheHandler PASSTHROUGH = new PassthroughCacheHelper();

    /**
     * Reads and writes the SKU set list through the registry's single networkResponseHelper, so
     * every instance shares one stored entry.
     */
    public static class NetworkResponseHandler extends ResponseHandler<SkuSetListResponse, SkuSetListResponse> {
        public NetworkResponseHandler() {
            super(NetworkCaches.CacheRegistry.INSTANCE.networkResponseHelper);
        }
    }

    /**
     * Returns the shared PASSTHROUGH handler for any T through an unchecked cast; it never yields
     * a cached value and returns responses unchanged.
     */
    public static <T> CacheStrategies.CacheHandler<T, T> passthrough() {
        //noinspection unchecked
        return PASSTHROUGH;
    }

    /**
     * Shares the registry's lookListHelper, so all instances read and write the one stored look
     * list.
     */
    static final class LookListHandler extends HelperCacheHandler<LookResponse, LookResponse, NetworkCaches.LookListHelper> {
        LookListHandler() {
            super(NetworkCaches.CacheRegistry.INSTANCE.lookListHelper);
        }

        @Override
        public Caches.CacheConfig getCachePolicy() {
            return NetworkCaches.CacheRegistry.INSTANCE.lookListHelper.cachePolicy();
        }
    }

    /**
     * Builds a new ProductMappingHelper for each key, so each key has its own stored entry; the
     * policy always reports caching enabled.
     */
    static final class ProductMappingHandler extends HelperCacheHandler<ProductMappingResponse, ProductMappingResponse, NetworkCaches.ProductMappingHelper> {
        ProductMappingHandler(String key) {
            super(new NetworkCaches.ProductMappingHelper(key));
        }

        @Override
        public Caches.CacheConfig getCachePolicy() {
            return new Caches.CacheConfig.Builder().setEnabled(true).build();
        }
    }

    @NBSInstrumented
    public static class MakeupMetadataHandler extends CacheStrategies.AbstractCacheHandler<List<MakeupInfo>, GetMakeupItemListResponse> {

        /**
         * Ids to look up; a fetch succeeds only when every one of them is found.
         */
        private final Collection<String> guids;
        /**
         * Picks the source in both fetchRemote and convert: look download metadata when true, the
         * makeup info table when false.
         */
        private final boolean fromLook;

        MakeupMetadataHandler(Collection<String> collection, boolean fromLook) {
            this.guids = ObjectUtils.requireNonNull(collection);
            this.fromLook = fromLook;
        }

        @Override
        public Caches.CacheConfig getCachePolicy() {
            return new Caches.CacheConfig.Builder().setEnabled(false).build();
        }

        @Override
        public ListenableFuture<List<MakeupInfo>> fetchRemote() {
            // Stored metadata from another language is dropped.
            if (!SettingPreferences.getString("MAKEUP_TEMPLATE_LANGUAGE", "").equals(ClientInfo.getLocale())) {
                MakeupInfoDao.deleteAll(YmkDatabase.getWritableDatabase2());
            }

            // Stored rows are served only while the network is connected; offline, the method
            // fails with CacheMissException even if every row is stored.
            if (NetworkManager.isNetworkConnected()) {
                final List<MakeupInfo> list = new ArrayList<>();
                for (String id : guids) {
                    final MakeupInfo makeupInfo = fromLook
                            ? LookInfoDao.getDownloadMetadata(YmkDatabase.getReadableDatabase2(), id)
                            : MakeupInfoDao.query(YmkDatabase.getReadableDatabase2(), id);
                    if (makeupInfo != null) {
                        list.add(makeupInfo);
                    }
                }

                // The match is all-or-nothing: with three ids and two rows found, 2 != 3 and the
                // result is a miss. An empty collection yields an empty list.
                if (list.size() == guids.size()) {
                    return Futures.immediateFuture(list);
                }
            }
            return Futures.immediateFailedFuture(new CacheMissException());
        }

        @Override
        public List<MakeupInfo> convert(GetMakeupItemListResponse response) {
            if (response == null) {
                throw new RuntimeException("getMakeupItemListResponse is null");
            }
            List<MakeupInfo> makeupItemMetadatas = response.getMakeupItems();
            if (CollectionUtils.isEmpty(makeupItemMetadatas)) {
                throw new RuntimeException("Makeup item metadata list is empty");
            }
            // Null entries and entries with a nonzero status code are logged and not stored, but
            // the returned list is the response's list as given and still holds them.
            for (final MakeupInfo metadata : makeupItemMetadatas) {
                if (metadata == null || metadata.getStatusCode() != 0) {
                    if (metadata == null) {
                        Logger.e("DataHandlers", "Invalid MakeupItemMetadata. metadata=" + null);
                    } else {
                        Logger.e("DataHandlers", "Invalid MakeupItemMetadata. Guid=" + metadata.getVersion() + ", StatusCode=" + metadata.getStatusCode());
                    }
                    continue;
                }

                if (fromLook) {
                    LookInfoDao.updateExtStr2(YmkDatabase.getWritableDatabase2(), metadata.getVersion(), NBSJSONObjectInstrumentation.toString(metadata.getJson()));
                } else {
                    MakeupInfoDao.insertOrReplace(YmkDatabase.getWritableDatabase2(), metadata.getMakeupId(), metadata);
                }
            }
            // The locale is recorded only after the writes, so the next fetchRemote keeps these
            // rows; if convert throws first, the old language stays recorded.
            SettingPreferences.putString("MAKEUP_TEMPLATE_LANGUAGE", ClientInfo.getLocale());
            return makeupItemMetadatas;
        }

        @Override
        public String toString() {
            return "[GetMKItemMetadataHandler, key:" + guids + "]";
        }
    }

    /**
     * Takes its cache policy from the config of the helper's own preference cache, and keeps the
     * helper in its own field because HelperCacheHandler's field is private.
     */
    public static abstract class ResponseHandler<Result, NetworkResponse> extends HelperCacheHandler<Result, NetworkResponse, NetworkCaches.ResponseCacheHelper<Result, NetworkResponse>> {
        protected final NetworkCaches.ResponseCacheHelper<Result, NetworkResponse> responseHelper;

        protected ResponseHandler(NetworkCaches.ResponseCacheHelper<Result, NetworkResponse> helper) {
            super(helper);
            this.responseHelper = helper;
        }

        @Override
        public Caches.CacheConfig getCachePolicy() {
            return responseHelper.getCache().getConfig();
        }
    }

    /**
     * Both fetchRemote and convert are final, so subclasses only choose the helper and the cache
     * policy.
     */
    public static abstract class HelperCacheHandler<Result, NetworkResponse, HELPER extends NetworkCaches.CacheHelper<Result, NetworkResponse>> extends CacheStrategies.AbstractCacheHandler<Result, NetworkResponse> {
        private final HELPER helper;

        protected HelperCacheHandler(HELPER helper) {
            this.helper = helper;
        }

        @Override
        public final ListenableFuture<Result> fetchRemote() {
            // Reads only the helper's local copy. A non-null value completes the future, an
            // exception from the read fails it with that exception, and null becomes a
            // CacheMissException.
            try {
                Result cached = helper.getCached();
                if (cached != null) {
                    Logger.d("DataHandlers", "[" + getClass().getName() + "]getFromCache:" + cached);
                    return Futures.immediateFuture(cached);
                }
            } catch (Throwable throwable) {
                return Futures.immediateFailedFuture(throwable);
            }
            return Futures.immediateFailedFuture(new CacheMissException());
        }

        @Override
        public final Result convert(NetworkResponse networkResponse) {
            Logger.d("DataHandlers", "[" + getClass().getName() + "]updateCache:" + networkResponse);
            // The helper stores the response and returns the value to hand back.
            return helper.convert(networkResponse);
        }
    }
}
