/*
 * Turns one batch of SKU set IDs into an Observable of the server response by building a
 * FilterRequest. querySkuSetsInBatches applies it through concatMap to each partition of at most
 * 30 IDs, so batches are requested one after another.
 */
package com.renvivel.perfectlib.ymk.unit.sku;

import com.renvivel.perfectlib.ymk.utility.networkcache.RequestFactory;
import io.reactivex.functions.Function;

import java.util.List;

final class SkuSetFetchFunction implements Function {
    private static final SkuSetFetchFunction INSTANCE = new SkuSetFetchFunction();

    private SkuSetFetchFunction() {
        // do nothing
    }

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object o) {
        final List<String> skuSetIds = (List<String>) o;
        return new RequestFactory.FilterRequest(skuSetIds)
                .createObservable()
                .toObservable();
    }
}
