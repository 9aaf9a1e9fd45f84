/*
 * Static hub for product mapping mode: it holds the enabled flag, runs the network-to-database
 * update, and answers lookups between skuGuid/skuItemGuid and productId/shadetId from the local
 * mapping table. enableMapping fetches every feature type's entries on the io scheduler, rewrites
 * the table through ProductMappingConsumer and reports to the callback on the main thread; only
 * the latest update stays subscribed. Lookups read the database on worker threads, as Callables,
 * Singles or a ProductMappingTable built per feature type. reset() disposes any update and turns
 * mapping off.
 */
package com.renvivel.perfectlib;

import android.text.TextUtils;
import android.util.Pair;

import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.database.mcsdk.ProductMappingDatabase;
import com.renvivel.perfectlib.ymk.database.mcsdk.ProductMappingDatabase.ProductMapping;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sdk.ProductMappingResponse.ProductMappingEntry;
import com.renvivel.perfectlib.ymk.kernelctrl.sku.SkuManager;
import com.renvivel.perfectlib.ymk.model.Sku;
import com.renvivel.perfectlib.ymk.unit.sku.SkuSetUnit;
import com.google.common.collect.ImmutableList;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

final class ProductMappingUtility {

    /**
     * Shared database writer applied in doOnSuccess of every update.
     */
    static final Consumer<List<Pair<String, List<ProductMappingEntry>>>> updateConsumer = ProductMappingConsumer.getInstance();
    static final String TAG = "ProductMappingUtility";

    /**
     * true/false : enable/disable product mapping mode
     */
    private static volatile boolean enabled;

    /**
     * Subscription of the latest product mapping update started by enableMapping();
     * disposed when a new update starts or on reset().
     */
    private static volatile Disposable disposable = Disposables.disposed();

    /**
     * Only flips the flag; starting an update is enableMapping's job.
     */
    public static void setEnabled(final boolean enabled) {
        Logger.debug(TAG, "set isEnabled=" + enabled);
        ProductMappingUtility.enabled = enabled;
    }

    public static void enableMapping(final PerfectLib.EnableMappingModeCallback callback) {

        // Must be called on the main thread, where disposable is read and replaced.
        PerfectLib.checkMainThread();

        // Disposing first fires the previous run's CancelCallbackAction if it is still in flight,
        // so that older callback fails with a CancellationException before the new update starts;
        // the initial placeholder is already disposed.
        disposable.dispose();

        // One request per feature type name, merged by flatMapSingle in completion order,
        // collected into one list and written to the database on an io thread, then delivered to
        // SuccessConsumer or FailureConsumer on the main thread. One failed request fails the
        // whole update.
        disposable = io.reactivex.Observable.fromIterable(SkuManager.getFeatureTypeNames())
                .flatMapSingle(NetworkCacheFunction.getInstance())
                .toList()
                .doOnSuccess(updateConsumer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnDispose(CancelCallbackAction.forCallback(callback)/*Cancel Event*/)
                .subscribe(SuccessConsumer.forCallback(callback)/*Success Event*/, FailureConsumer.forCallback(callback)/*Fail Event*/);
    }

    /**
     * Build a map, skuGuid --&gt; (productId, skuItem1 mapping, skuItem2 mapping, ..., skuItemN mapping)
     *
     * @param mRequest the mapping type to read from the database
     * @return Map.Entry: productId --&gt; Map; Map.Entry: skuItemGuid --&gt; shadetId
     */
    private static Map<String, Pair<String, Map<String, String>>> buildMap(Sku.FeatureType mRequest) {
        // Groups one type's rows by skuGuid. The first row seen for a skuGuid fixes its productId;
        // later rows only add shades, and a repeated skuItemGuid keeps its last shadetId. E.g.
        // rows (g1,p1,i1,s1) and (g1,p1,i2,s2) give g1 -> (p1, {i1:s1, i2:s2}).
        PerfectLib.checkWorkerThread();
        // Rows are selected by the FeatureType's toString() value.
        final List<ProductMapping> productMappings = ProductMappingDatabase.getInstance().findByType(mRequest.toString());
        final Map<String, Pair<String, Map<String, String>>> mappings = new HashMap<>();
        for (ProductMapping mapping : productMappings) {
            Pair<String, Map<String, String>> row = mappings.get(mapping.getSkuGuid());
            if (row != null) {
                row.second.put(mapping.getSkuItemGuid(), mapping.getShadetId());
            } else {
                final Map<String, String> shadetMapping = new HashMap<>();
                shadetMapping.put(mapping.getSkuItemGuid(), mapping.getShadetId());
                mappings.put(mapping.getSkuGuid(), Pair.create(mapping.getProductId(), shadetMapping));
            }
        }
        return mappings;
    }

    static ProductMapper createMapper(final Sku.FeatureType mRequest) {
        // The table reads the type's rows once when built and does not follow later database
        // updates.
        return new ProductMappingTable(mRequest);
    }

    static boolean isUnavailable(String id) {
        // True only for the exact N/A placeholder ProductMappingTable returns; a null id throws
        // NullPointerException.
        return id.equals(ProductMappingTable.PRODUCT_ID_NA);
    }

    public static boolean getEnabled() {
        return enabled;
    }

    private static Callable<ProductMapping> createProductIdCallable(final String productId) {
        return ProductIdCallable.forProductId(productId);
    }

    private static Callable<ProductMapping> createProductAndShadeCallable(final String productId,
                                                                          final String shadeId) {
        return ProductAndShadeCallable.forProductAndShade(productId, shadeId);
    }

    private static Callable<ProductMapping> createShadeIdCallable(final String shadeId) {
        return ShadeIdCallable.forShadeId(shadeId);
    }

    static Callable<ProductMapping> createProductAndShadetCallable(final String skuGuid, final String skuItemGuid) {
        return ProductAndShadetCallable.forProductAndShadet(skuGuid, skuItemGuid);
    }

    /**
     * @param src the list of EffectId whose type will be the same in dest.
     * @return new ids. Those whose type is not {@link com.renvivel.perfectlib.MakeupEffect#SKIN_SMOOTH}
     * and its skuSetGuid is not valid ids will be mapped, others will be left untouched.
     */
    static List<EffectId> mapEffectIds(List<EffectId> src) {
        // The output keeps input order, but an effect whose lookup fails is logged and left out of
        // the result.
        PerfectLib.checkWorkerThread();
        final ImmutableList.Builder<EffectId> dest = ImmutableList.builder();
        for (EffectId makeup : src) {
            final MakeupEffect type = makeup.type;
            // Skin smooth and effects with a valid sku set id pass through unchanged.
            if (type == MakeupEffect.SKIN_SMOOTH) {
                dest.add(makeup);
            } else if (SkuSetUnit.isValidSkuSetId(makeup.skuSetGuid)) {
                dest.add(makeup);
            } else {
                // The effect's productGuid serves as the skuGUID and its skuGuid as the
                // skuItemGUID; the mapped row's productId and shadetId replace them.
                final String skuGUID = makeup.productGuid;
                final String skuItemGUID = makeup.skuGuid;
                try {
                    // call() runs synchronously on this thread, which is why the worker-thread
                    // check above is needed.
                    final ProductMapping mapping = createProductAndShadetCallable(skuGUID, skuItemGUID).call();
                    dest.add(EffectId.toBuilder(makeup).setProductGuid(mapping.getProductId()).setSkuGuid(mapping.getShadetId()).build());
                } catch (Throwable e) {
                    Logger.error(TAG, "makeupEffect=" + type, e);
                }
            }
        }
        return dest.build();
    }

    static Map<String, String> lookupProductIds(List<String> productIds) {
        PerfectLib.checkWorkerThread();
        // Yields productId -> skuGuid for the ids found; ids with no row are absent, and when rows
        // share a productId the last one wins.
        final List<ProductMapping> productMappings = ProductMappingDatabase.getInstance().findByProductIds(productIds);
        final Map<String, String> results = new HashMap<>(productMappings.size());
        for (ProductMapping mapping : productMappings) {
            results.put(mapping.getProductId(), mapping.getSkuGuid());
        }
        return results;
    }

    private static Callable<ProductMapping> createProductOrShadeCallable(String productId, String shadeId) {
        // Picks the query by which ids are present: empty productId -> shade lookup, empty shadeId
        // -> product lookup, both present -> pair lookup. If both are empty, ShadeIdCallable fails
        // with "shadeId is empty".
        if (TextUtils.isEmpty(productId)) {
            return createShadeIdCallable(shadeId);
        } else if (TextUtils.isEmpty(shadeId)) {
            return createProductIdCallable(productId);
        } else {
            return createProductAndShadeCallable(productId, shadeId);
        }
    }

    static io.reactivex.Single<ProductMapping> observeMapping(String productId, String shadeId) {
        // The callable is chosen now but runs only on subscription, on whatever scheduler the
        // caller provides, and the worker-thread check applies there.
        return io.reactivex.Single.fromCallable(createProductOrShadeCallable(productId, shadeId));
    }

    public static void reset() {
        // Disposing fails a pending update's callback; the disposed placeholder keeps the next
        // dispose a no-op.
        disposable.dispose();
        disposable = Disposables.disposed();
        enabled = false;
    }

    /**
     * Translates sku ids to product ids; DEFAULT returns them unchanged and ProductMappingTable
     * looks them up in a snapshot.
     */
    interface ProductMapper {

        /**
         * default ProductMapper, it does nothing and returns the given id.
         */
        ProductMapper DEFAULT = new IdentityProductMapper();

        String getProductId(String skuGUID);

        String getShadetId(String skuGUID, String skuItemGUID);
    }

    /**
     * A table which stores the mapping from skuGuid -&gt; productId, and from
     * skuGuid, skuItemGuid -&gt; shadetId.
     */
    static class ProductMappingTable implements ProductMapper {
        /**
         * SkuGuid --&gt; (ProductId, (SkuItemGuid --&gt; ShadetId))
         */
        private final Map<String, Pair<String, Map<String, String>>> mappings;
        /**
         * Used when map ids is not available.
         */
        private static final String PRODUCT_ID_NA = "N/A";

        ProductMappingTable(Sku.FeatureType mRequest) {
            // Built eagerly, so constructing a table reads the database and must happen on a
            // worker thread.
            mappings = buildMap(mRequest);
        }

        @Override
        public String getProductId(String skuGUID) {
            final Pair<String, Map<String, String>> productIdAndShades = mappings.get(skuGUID);
            // An unknown skuGUID or empty productId gives PRODUCT_ID_NA instead of null; callers
            // test it with isUnavailable.
            if (productIdAndShades == null || TextUtils.isEmpty(productIdAndShades.first)) {
                Logger.warn(TAG, "can not get productId by skuGuid=" + skuGUID);
                return PRODUCT_ID_NA;
            }
            return productIdAndShades.first;
        }

        @Override
        public String getShadetId(String skuGUID, String skuItemGUID) {
            final Pair<String, Map<String, String>> productIdAndShades = mappings.get(skuGUID);
            // Requires a known skuGUID with a productId and at least one shade before the item
            // lookup.
            if (productIdAndShades == null || TextUtils.isEmpty(productIdAndShades.first)
                    || productIdAndShades.second == null || productIdAndShades.second.isEmpty()) {
                Logger.warn(TAG, "can not get shadetId by skuGuid=" + skuGUID);
                return PRODUCT_ID_NA;
            }
            final String shadeId = productIdAndShades.second.get(skuItemGUID);
            // E.g. a known skuGUID whose shade map lacks this skuItemGUID returns PRODUCT_ID_NA.
            if (TextUtils.isEmpty(shadeId)) {
                Logger.warn(TAG, "can not get productId by skuGuid=" + skuGUID + " and skuItemGuid=" + skuItemGUID);
                return PRODUCT_ID_NA;
            }
            return shadeId;
        }
    }

}
