/*
 * Maps the server's SKU set list response to a plain list of SKU set ID strings, used by
 * getSkuSetIdListFromServer through map.
 */
package com.renvivel.perfectlib.ymk.unit.sku;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetListResponse;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

final class SkuSetIdExtractor implements Function {
    private static final SkuSetIdExtractor INSTANCE = new SkuSetIdExtractor();

    private SkuSetIdExtractor() {
        // do nothing
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object o) {
        final SkuSetListResponse response = (SkuSetListResponse) o;
        final List<String> skuSetIds = new ArrayList<>();
        // Keeps the response order and any repeated IDs; an empty result gives an empty list,
        // never null.
        for (final SkuSetListResponse.SkuSetItem item : response.getResult()) {
            skuSetIds.add(item.skuSetId);
        }
        return skuSetIds;
    }
}
