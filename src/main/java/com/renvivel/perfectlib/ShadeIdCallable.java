/*
 * Finds the mapping row for a shadet id alone, throwing ProductMappingFailedException when the id
 * is empty or no row matches. observeMapping falls back to it whenever the product id is empty, so
 * it also reports the case where both ids are empty.
 */
package com.renvivel.perfectlib;

import android.text.TextUtils;

import com.renvivel.perfectlib.exceptions.ProductMappingFailedException;
import com.renvivel.perfectlib.ymk.database.mcsdk.ProductMappingDatabase;
import com.renvivel.perfectlib.ymk.database.mcsdk.ProductMappingDatabase.ProductMapping;
import com.google.common.base.Optional;

import java.util.concurrent.Callable;

final class ShadeIdCallable implements Callable<ProductMapping> {
    private final String shadeId;

    private ShadeIdCallable(final String shadeId) {
        this.shadeId = shadeId;
    }

    public static ShadeIdCallable forShadeId(String shadeId) {
        return new ShadeIdCallable(shadeId);
    }

    @Override
    public ProductMapping call() {
        // Calls PerfectLib.checkWorkerThread before the database read.
        PerfectLib.checkWorkerThread();
        if (TextUtils.isEmpty(shadeId)) {
            throw new ProductMappingFailedException("shadeId is empty");
        }
        // The shade id is matched through findByShadetId.
        final Optional<ProductMapping> maybeMapping = ProductMappingDatabase.getInstance().findByShadetId(shadeId);
        if (!maybeMapping.isPresent()) {
            throw new ProductMappingFailedException("can not get mapped id for shadeId=" + shadeId);
        }
        return maybeMapping.get();
    }
}
