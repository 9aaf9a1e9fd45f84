package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.sku.ProductEntity;
import com.renvivel.thirdparty.io.reactivex.functions.b;

import java.util.Map;

final class ProductMapAccumulator implements b<Map<String, ProductEntity>, ProductEntity> {

    private static final ProductMapAccumulator INSTANCE = new ProductMapAccumulator();

    private ProductMapAccumulator() {

    }

    static b<Map<String, ProductEntity>, ProductEntity> getInstance() {
        return INSTANCE;
    }

    /**
     * Keys stored products by GUID. For a repeated GUID, the later row replaces the earlier one.
     */
    @Override
    public void a(final Map<String, ProductEntity> dbProductMap, final ProductEntity dbProduct) {
        final ProductEntity previous = dbProductMap.put(dbProduct.getProductGuid(), dbProduct);
    }

}
