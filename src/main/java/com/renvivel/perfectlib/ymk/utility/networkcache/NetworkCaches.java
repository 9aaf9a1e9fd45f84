/*
 * Defines the preference-backed caches and the helpers that read and write them for the network
 * cache handlers. CacheRegistry.INSTANCE builds each shared cache and helper once, when the enum
 * is first used, and the handlers in CacheHandlers read its public helpers. Each helper implements
 * CacheHelper: getCached parses what is stored, and convert stores a network response and returns
 * it. Stored values are JSON strings, written with a shared Gson or taken from a response's JSON
 * body. The expiring caches keep entries for one day, or for one hour in the status cache.
 */
package com.renvivel.perfectlib.ymk.utility.networkcache;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.renvivel.common.cache.CachedPreference;
import com.renvivel.common.cache.Caches;
import com.renvivel.common.utility.DatabaseSharedPreferences;
import com.renvivel.common.utility.PreferencesStore;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.BaseResponse2;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.GetSkuStatusResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.JsonHelper;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.look.LookResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetListResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sdk.ProductMappingResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class NetworkCaches {

    /**
     * The enum constructor runs once, on first access, so every handler sees the same cache
     * objects.
     */
    public enum CacheRegistry {
        INSTANCE;
        /**
         * Collects each cache built below in creation order; for lookListHelper it holds the
         * helper itself.
         */
        private final List<Object> cacheList = new ArrayList<>();
        public final NetworkCaches.SkuStatusHelper statusHelper;
        public final NetworkResponseHelper networkResponseHelper;

        final Caches.JSONPreferenceCacheProvider fullTreeCache;
        final Caches.JSONPreferenceCacheProvider editTreeCache;
        final Caches.JSONPreferenceCacheProvider liveTreeCache;
        final Caches.CacheBase listCache;
        final Caches.CacheBase resultCache;
        public final NetworkCaches.LookListHelper lookListHelper;
        final Caches.CacheBase historyCache;
        final Caches.JSONPreferenceCacheProvider builtInColorCache;
        public final Caches.ProviderBase providerCache;

        CacheRegistry() {
            // The status cache is reached only through statusHelper, which wraps it.
            statusHelper = new NetworkCaches.SkuStatusHelper(new NetworkCaches.StatusCache());
            cacheList.add(statusHelper.getCache());

            fullTreeCache = new NetworkCaches.FullTreeCache();
            cacheList.add(fullTreeCache);
            editTreeCache = new NetworkCaches.EditTreeCache();
            cacheList.add(editTreeCache);
            liveTreeCache = new NetworkCaches.LiveTreeCache();
            cacheList.add(liveTreeCache);
            listCache = new NetworkCaches.ListCache();
            cacheList.add(listCache);
            resultCache = new NetworkCaches.ResultCache();
            cacheList.add(resultCache);
            lookListHelper = new NetworkCaches.LookListHelper();
            cacheList.add(lookListHelper);
            historyCache = new NetworkCaches.HistoryCache();
            cacheList.add(historyCache);
            builtInColorCache = new NetworkCaches.BuiltInColorCache();
            cacheList.add(builtInColorCache);
            providerCache = new NetworkCaches.ProviderCache();
            cacheList.add(providerCache);

            // create() builds its own SkuSetIdListCache, so this helper's cache is registered
            // through getCache().
            networkResponseHelper = NetworkCaches.NetworkResponseHelper.create();
            cacheList.add(networkResponseHelper.getCache());
        }

    }

    /**
     * HelperCacheHandler treats a null from getCached as a miss and passes each network response
     * to convert.
     */
    public interface CacheHelper<Result, NetworkResponse> {
        public Result getCached();

        public Result convert(NetworkResponse response);
    }

    private abstract static class SkuSetCacheBase extends Caches.PreferenceCacheProvider {
        /**
         * Names the preference keys for SKU set caches; each stored key equals its constant's
         * name.
         */
        protected static enum SkuSetCacheKey {
            GET_SKU_SET_ID_LIST("GET_SKU_SET_ID_LIST");

            public final String key;

            SkuSetCacheKey(String key) {
                this.key = key;
            }
        }
    }

    /**
     * Keeps the SKU set id list in database-backed preferences under GET_SKU_SET_ID_LIST for one
     * day; NetworkResponseHelper.create uses a fresh instance of it.
     */
    private static class SkuSetIdListCache extends SkuSetCacheBase {
        @Override
        protected CachedPreference createCachedPreference() {
            return new CachedPreference.Builder(
                    new PreferencesStore(DatabaseSharedPreferences.getInstance("com.torletro.youcammakeup.utility.networkcache.GetRacingModeProvider")),
                    SkuSetCacheKey.GET_SKU_SET_ID_LIST.key
            ).withDuration(1, TimeUnit.DAYS).build();
        }
    }

    private abstract static class StatusCacheBase extends Caches.JSONPreferenceCacheProvider {
        /**
         * Preference keys for the JSON status caches below; each value equals its constant's name.
         */
        protected static enum CacheKey {
            STATUS("STATUS"),
            FULL_TREE("FULL_TREE"),
            EDIT_TREE("EDIT_TREE"),
            LIVE_TREE("LIVE_TREE"),
            BUILT_IN_COLOR("BUILT_IN_COLOR"),
            GET_LAUNCHER_FEED("GET_LAUNCHER_FEED"),
            GET_BANNER("GET_BANNER");

            public final String key;

            CacheKey(String key) {
                this.key = key;
            }
        }
    }

    private abstract static class ProviderCacheBase extends Caches.ProviderBase {
    }

    private static class ListCache extends Caches.CacheBase {
    }

    private static class ResultCache extends Caches.CacheBase {
    }

    private static class HistoryCache extends Caches.CacheBase {
    }

    /**
     * Uses the same preference store name as StatusCache but a different key, FULL_TREE, so the
     * two entries sit side by side with separate durations (one day here, one hour there).
     */
    private static class FullTreeCache extends StatusCacheBase {
        @Override
        protected CachedPreference createCachedPreference() {
            return new CachedPreference.Builder(new PreferencesStore("com.torletro.youcammakeup.utility.networkcache.StatusCacheProvider"), CacheKey.FULL_TREE.key).withDuration(1, TimeUnit.DAYS).build();
        }

    }

    private static class EditTreeCache extends StatusCacheBase {
        @Override
        protected CachedPreference createCachedPreference() {
            return new CachedPreference.Builder(new PreferencesStore("com.torletro.youcammakeup.utility.networkcache.EditTreeCacheProvider"), CacheKey.EDIT_TREE.key).withDuration(1, TimeUnit.DAYS).build();
        }
    }

    private static class LiveTreeCache extends StatusCacheBase {
        @Override
        protected CachedPreference createCachedPreference() {
            return new CachedPreference.Builder(new PreferencesStore("com.torletro.youcammakeup.utility.networkcache.LiveTreeCacheProvider"), CacheKey.LIVE_TREE.key).withDuration(1, TimeUnit.DAYS).build();
        }
    }

    private static class BuiltInColorCache extends StatusCacheBase {
        @Override
        protected CachedPreference createCachedPreference() {
            return new CachedPreference.Builder(new PreferencesStore("com.torletro.youcammakeup.utility.networkcache.GetBuiltInColorCacheProvider"),
                    CacheKey.BUILT_IN_COLOR.key).withDuration(1, TimeUnit.DAYS).build();
        }
    }

    private static class ProviderCache extends ProviderCacheBase {
    }

    /**
     * Holds the SKU status under the STATUS key for one hour, the shortest duration here.
     */
    private static class StatusCache extends StatusCacheBase {
        @Override
        protected CachedPreference createCachedPreference() {
            return new CachedPreference.Builder(new PreferencesStore("com.torletro.youcammakeup.utility.networkcache.StatusCacheProvider"), CacheKey.STATUS.key).withDuration(1, TimeUnit.HOURS).build();
        }
    }

    /**
     * Implements CacheHelper without type arguments, so getCached and convert are typed Object.
     * loadFromCache gives the typed value by running the subclass's parse on the cache's JSON.
     */
    public static abstract class BaseCacheHelper<Result extends BaseResponse2, NetworkResponse extends BaseResponse2> implements CacheHelper {
        protected final Caches.JSONPreferenceCacheProvider cache;

        protected BaseCacheHelper(Caches.JSONPreferenceCacheProvider cache) {
            this.cache = cache;
        }

        public Caches.JSONPreferenceCacheProvider getCache() {
            return cache;
        }

        public Result loadFromCache() {
            return parse(cache.get());
        }

        @Override
        public Object getCached() {
            return loadFromCache();
        }

        protected abstract Result parse(JSONObject jsonObject);
    }

    @NBSInstrumented
    public static class SkuStatusHelper extends BaseCacheHelper<GetSkuStatusResponse, GetSkuStatusResponse> {
        SkuStatusHelper(Caches.JSONPreferenceCacheProvider cache) {
            super(cache);
        }

        /**
         * Stores the response's JSON body and returns the same object the caller passed in.
         */
        public GetSkuStatusResponse cacheAndReturn(GetSkuStatusResponse response) {
            cache.put(response.getJsonBody());
            return response;
        }

        /**
         * The cast is unchecked; a response of another type throws ClassCastException.
         */
        @Override
        public Object convert(Object response) {
            return cacheAndReturn((GetSkuStatusResponse) response);
        }

        /**
         * Rebuilds a response from the stored JSON text. Any Throwable from the rebuild yields
         * null, which HelperCacheHandler would treat as a miss rather than a failure.
         */
        public GetSkuStatusResponse parseStatus(JSONObject json) {
            try {
                return new GetSkuStatusResponse(NBSJSONObjectInstrumentation.toString(json));
            } catch (Throwable e) {
                return null;
            }
        }

        @Override
        protected GetSkuStatusResponse parse(JSONObject jsonObject) {
            return parseStatus(jsonObject);
        }
    }

    /**
     * Each instance opens the product mapping preferences and works on one key, so separate keys
     * keep separate entries; no expiry duration is set here.
     */
    public static final class ProductMappingHelper implements CacheHelper<ProductMappingResponse, ProductMappingResponse> {
        private final PreferencesStore store = new PreferencesStore(
                DatabaseSharedPreferences.getInstance("com.torletro.youcammakeup.utility.networkcache.GetProductMappingCacheProvider"));
        private final String key;

        public ProductMappingHelper(String key) {
            this.key = key;
        }

        public ProductMappingResponse readCache() {
            final String json = store.getString(key, "");
            // Parses with the shared Gson from JsonHelper, the same one writeCache uses, so the
            // stored form round-trips.
            return JsonHelper.GSON.fromJson(json, ProductMappingResponse.class);
        }

        public void writeCache(ProductMappingResponse response) {
            final String json = JsonHelper.GSON.toJson(response);
            store.putString(key, json);
        }

        public ProductMappingResponse cacheAndReturn(ProductMappingResponse response) {
            writeCache(response);
            return response;
        }

        @Override
        public ProductMappingResponse getCached() {
            return readCache();
        }

        @Override
        public ProductMappingResponse convert(ProductMappingResponse response) {
            return cacheAndReturn(response);
        }
    }

    /**
     * Stores a single look list under the fixed key cacheKey, so each write replaces the previous
     * list, and clearCache removes it.
     */
    public static final class LookListHelper implements CacheHelper<LookResponse, LookResponse> {
        private final PreferencesStore store = new PreferencesStore(
                DatabaseSharedPreferences.getInstance("com.torletro.youcammakeup.utility.networkcache.GetLookListCacheProvider"));
        private final String cacheKey = "cacheKey";

        public LookResponse readCache() {
            final String json = store.getString(cacheKey, "");
            return JsonHelper.GSON.fromJson(json, LookResponse.class);
        }

        public void writeCache(LookResponse response) {
            final String json = JsonHelper.GSON.toJson(response);
            store.putString(cacheKey, json);
        }

        public LookResponse cacheAndReturn(LookResponse response) {
            writeCache(response);
            return response;
        }

        public void clearCache() {
            store.remove(cacheKey);
        }

        /**
         * Builds a new config with caching enabled on each call.
         */
        public Caches.CacheConfig cachePolicy() {
            return new Caches.CacheConfig.Builder().setEnabled(true).build();
        }

        @Override
        public LookResponse getCached() {
            return readCache();
        }

        @Override
        public LookResponse convert(LookResponse response) {
            return cacheAndReturn(response);
        }
    }

    /**
     * Keeps the Type from the TypeToken because Gson needs the full generic type to deserialize.
     * getCached parses into the NetworkResponse type but returns it as Result, so the two must
     * match, as they do in NetworkResponseHelper.
     */
    public static abstract class ResponseCacheHelper<Result, NetworkResponse> implements CacheHelper<Result, NetworkResponse> {
        private final Gson gson;
        protected final Caches.PreferenceCacheProvider cache;
        private final Type type;

        protected ResponseCacheHelper(Gson gson, TypeToken<NetworkResponse> typeToken, Caches.PreferenceCacheProvider cache) {
            this.gson = gson;
            this.cache = cache;
            type = typeToken.getType();
        }

        public Caches.PreferenceCacheProvider getCache() {
            return cache;
        }

        @Override
        public Result getCached() {
            final String json = cache.get();
            return gson.fromJson(json, type);
        }

        /**
         * Serializes the whole result to JSON and replaces the stored string.
         */
        public void store(Result result) {
            String json = gson.toJson(result);
            cache.put(json);
        }

    }

    /**
     * Backs the SKU set list: convert stores each network response and returns it unchanged.
     */
    public static class NetworkResponseHelper extends ResponseCacheHelper<SkuSetListResponse, SkuSetListResponse> {
        @Override
        public SkuSetListResponse convert(SkuSetListResponse networkResponse) {
            return storeResponse(networkResponse);
        }

        NetworkResponseHelper(Gson gson, TypeToken<SkuSetListResponse> typeToken, Caches.PreferenceCacheProvider cache) {
            super(gson, typeToken, cache);
        }

        public SkuSetListResponse storeResponse(SkuSetListResponse response) {
            store(response);
            return response;
        }

        /**
         * Combines the shared Gson, the SkuSetListResponse type token and a new one-day
         * SkuSetIdListCache; CacheRegistry calls this when it is built.
         */
        static NetworkResponseHelper create() {
            return new NetworkResponseHelper(JsonHelper.GSON, new ResponseTypeToken(), new SkuSetIdListCache());
        }
    }
}
