/*
 * Looks up the mapping row for a skuGUID and skuItemGUID pair, throwing
 * ProductMappingFailedException when either is empty or no row matches. The productId field
 * carries the skuGUID and shadetId carries the skuItemGUID, as createProductAndShadetCallable
 * passes them; mapEffectIds runs it directly and catches the failure.
 */
package com.renvivel.perfectlib;

import android.text.TextUtils;

import com.renvivel.perfectlib.exceptions.ProductMappingFailedException;
import com.renvivel.perfectlib.ymk.database.mcsdk.ProductMappingDatabase;
import com.renvivel.perfectlib.ymk.database.mcsdk.ProductMappingDatabase.ProductMapping;
import com.google.common.base.Optional;

import java.util.concurrent.Callable;

final class ProductAndShadetCallable implements Callable<ProductMapping> {
    private final String productId;
    private final String shadetId;

    private ProductAndShadetCallable(final String productId, final String shadetId) {
        this.productId = productId;
        this.shadetId = shadetId;
    }

    public static ProductAndShadetCallable forProductAndShadet(String productId, String shadetId) {
        return new ProductAndShadetCallable(productId, shadetId);
    }

    @Override
    public ProductMapping call() {
        // Calls PerfectLib.checkWorkerThread before touching the database.
        PerfectLib.checkWorkerThread();
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(shadetId)) {
            throw new ProductMappingFailedException("productId and shadetId can not be empty");
        }
        // The two values are queried as skuGuid and skuItemGuid, so the returned row supplies the
        // product and shadet ids that belong to them.
        final Optional<ProductMapping> maybeMapping = ProductMappingDatabase.getInstance().findBySkuGuidAndSkuItemGuid(productId, shadetId);
        if (!maybeMapping.isPresent()) {
            throw new ProductMappingFailedException("can not get mapped id");
        }
        return maybeMapping.get();
    }
}
