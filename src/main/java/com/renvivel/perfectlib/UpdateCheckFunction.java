/*
 * Decides whether one feature type's stored products differ from the server's list. It first
 * compares counts, then indexes the stored products by GUID and checks each server product for a
 * missing or older stored copy; any mismatch means an update is needed.
 */
package com.renvivel.perfectlib;

import static com.renvivel.perfectlib.ProductMaskHelper.TAG;

import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.YmkDatabase;
import com.renvivel.perfectlib.ymk.database.ymk.sku.ProductEntity;
import com.renvivel.perfectlib.ymk.database.ymk.sku.product.ProductDao;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.ProductVersionsResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.ProductVersionsResponse.ProductVersion;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class UpdateCheckFunction implements Function<ProductVersionsResponse, Boolean> {

    private final String featureType;

    private UpdateCheckFunction(final String featureType) {
        this.featureType = featureType;
    }

    static Function<ProductVersionsResponse, Boolean> create(final String featureType) {
        return new UpdateCheckFunction(featureType);
    }

    @Override
    public Boolean apply(final ProductVersionsResponse skuList) {
        Logger.debug(TAG, "[checkNeedToUpdate] query product list from DB for featureType=" + featureType);
        final List<ProductEntity> dbProducts = ProductDao.queryByFeatureType(YmkDatabase.getReadableDatabase2(), featureType);
        final List<ProductVersion> serverProducts = skuList.getProducts();
        // Different counts decide the answer without comparing rows, e.g. 3 stored products
        // against 4 on the server returns true.
        if (dbProducts.size() != serverProducts.size()) {
            Logger.debug(TAG, "[checkNeedToUpdate] product count is different between server and DB. featureType=" + featureType);
            return true;
        } else {
            Logger.debug(TAG, "[checkNeedToUpdate] compare modified date for featureType=" + featureType);
            // fromIterable emits synchronously here, so blockingGet returns the filled map without
            // waiting on another thread.
            final Map<String, ProductEntity> dbProductMap = Observable.fromIterable(dbProducts)
                    .collectInto(new HashMap<String, ProductEntity>(), ProductMapAccumulator.getInstance())
                    .blockingGet();
            for (final ProductVersion serverProduct : serverProducts) {
                final ProductEntity dbProduct = dbProductMap.get(serverProduct.getProductGuid());
                // With equal counts a missing GUID means the sets differ, e.g. stored A and B
                // against server A and C; an older stored copy is caught by the next branch.
                if (dbProduct == null) {
                    Logger.debug(TAG, "[checkNeedToUpdate] have the same product count but contains different GUID for featureType=" + featureType);
                    return true;
                } else if (dbProduct.getLastModified() < serverProduct.getLastModified()) {
                    Logger.debug(TAG, "[checkNeedToUpdate] have outdated product for featureType=" + featureType);
                    return true;
                }
            }
            Logger.debug(TAG, "[checkNeedToUpdate] products are up-to-date for featureType=" + featureType);
            // Reached only when every server product has a stored copy at least as recent; two
            // empty lists also end here and return false.
            return false;
        }
    }

}
