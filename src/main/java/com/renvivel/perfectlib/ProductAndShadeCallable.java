/*
 * Looks up one product mapping row by a product id and shade id, returning it or throwing
 * ProductMappingFailedException. ProductMappingUtility.observeMapping wraps it in
 * Single.fromCallable when both ids are non-empty.
 */
package com.renvivel.perfectlib;

import android.text.TextUtils;

import com.renvivel.perfectlib.exceptions.ProductMappingFailedException;
import com.renvivel.perfectlib.ymk.database.mcsdk.ProductMappingDatabase;
import com.renvivel.perfectlib.ymk.database.mcsdk.ProductMappingDatabase.ProductMapping;
import com.google.common.base.Optional;

import java.util.concurrent.Callable;

final class ProductAndShadeCallable implements Callable<ProductMapping> {
    private final String productId;
    private final String shadeId;

    private ProductAndShadeCallable(final String productId,
                                    final String shadeId) {
        this.productId = productId;
        this.shadeId = shadeId;
    }

    public static ProductAndShadeCallable forProductAndShade(String productId, String shadeId) {
        return new ProductAndShadeCallable(productId, shadeId);
    }

    @Override
    public ProductMapping call() {
        // Calls PerfectLib.checkWorkerThread before any database access, so the call belongs on a
        // worker thread.
        PerfectLib.checkWorkerThread();
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(shadeId)) {
            throw new ProductMappingFailedException("productId and shadeId can not be empty");
        }
        // The shade id given here is matched through findByProductIdAndShadetId.
        final Optional<ProductMapping> maybeMapping = ProductMappingDatabase.getInstance().findByProductIdAndShadetId(productId, shadeId);
        // A missing row becomes an exception, never a null result, so a Single built from this
        // call errors instead of emitting.
        if (!maybeMapping.isPresent()) {
            throw new ProductMappingFailedException("can not get mapped id for productId=" + productId + ", shadeId=" + shadeId);
        }
        return maybeMapping.get();
    }
}
