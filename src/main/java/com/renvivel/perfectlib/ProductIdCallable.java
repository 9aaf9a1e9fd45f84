/*
 * Finds the mapping row for a single product id, throwing ProductMappingFailedException when the
 * id is empty or has no row. observeMapping uses it when only a product id is given, wrapped in
 * Single.fromCallable so it runs at subscription time.
 */
package com.renvivel.perfectlib;

import android.text.TextUtils;

import com.renvivel.perfectlib.exceptions.ProductMappingFailedException;
import com.renvivel.perfectlib.ymk.database.mcsdk.ProductMappingDatabase;
import com.renvivel.perfectlib.ymk.database.mcsdk.ProductMappingDatabase.ProductMapping;
import com.google.common.base.Optional;

import java.util.concurrent.Callable;

final class ProductIdCallable implements Callable<ProductMapping> {
    private final String productId;

    private ProductIdCallable(final String productId) {
        this.productId = productId;
    }

    public static ProductIdCallable forProductId(String productId) {
        return new ProductIdCallable(productId);
    }

    @Override
    public ProductMapping call() {
        // Calls PerfectLib.checkWorkerThread before the database read.
        PerfectLib.checkWorkerThread();
        if (TextUtils.isEmpty(productId)) {
            throw new ProductMappingFailedException("productId is empty");
        }
        final Optional<ProductMapping> maybeMapping = ProductMappingDatabase.getInstance().findByProductId(productId);
        // No row means an exception, so callers never receive a null or absent mapping.
        if (!maybeMapping.isPresent()) {
            throw new ProductMappingFailedException("Can not get mapped id for productId=" + productId);
        }
        return maybeMapping.get();
    }
}
