/*
 * Collects stored products into a map keyed by GUID for the update check; when two products share
 * a GUID, the later one replaces the earlier entry.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.sku.ProductEntity;
import io.reactivex.functions.BiConsumer;

import java.util.Map;

final class ProductMapAccumulator implements BiConsumer<Map<String, ProductEntity>, ProductEntity> {

    private static final ProductMapAccumulator INSTANCE = new ProductMapAccumulator();

    private ProductMapAccumulator() {

    }

    static BiConsumer<Map<String, ProductEntity>, ProductEntity> getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(final Map<String, ProductEntity> dbProductMap, final ProductEntity dbProduct) {
        final ProductEntity previous = dbProductMap.put(dbProduct.getProductGuid(), dbProduct);
    }

}
