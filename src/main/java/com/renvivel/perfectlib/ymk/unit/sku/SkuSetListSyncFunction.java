/*
 * Passes a fetched SKU set ID list to SkuSetUnit.queryAndSyncToDB with removeOthers set to true.
 * querySkuSetListAndInsertToDB reaches it through flatMap, right after the ID list arrives.
 */
package com.renvivel.perfectlib.ymk.unit.sku;

import io.reactivex.functions.Function;

import java.util.List;

final class SkuSetListSyncFunction implements Function {
    private static final SkuSetListSyncFunction INSTANCE = new SkuSetListSyncFunction();

    private SkuSetListSyncFunction() {
        // do nothing
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object o) {
        final List<String> skuSetIds = (List<String>) o;
        return SkuSetUnit.queryAndSyncToDB(skuSetIds, true);
    }
}
