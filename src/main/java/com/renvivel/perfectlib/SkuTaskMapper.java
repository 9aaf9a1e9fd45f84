/*
 * Single shared, stateless RxJava Function that turns each ProductGuidBySkuGuidResponse into
 * whatever ApplyEffectUtility.extractProducts returns for it. Per-entry accumulation of that
 * response is handled by SkuTaskConsumer.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.ProductGuidBySkuGuidResponse;
import io.reactivex.functions.Function;

final class SkuTaskMapper implements Function<ProductGuidBySkuGuidResponse, Object> {

    private static final SkuTaskMapper INSTANCE = new SkuTaskMapper();

    public static Function<ProductGuidBySkuGuidResponse, Object> instance() {
        return INSTANCE;
    }

    private SkuTaskMapper() { }

    @Override
    public Object apply(final ProductGuidBySkuGuidResponse productGuids) {
        return ApplyEffectUtility.extractProducts(productGuids);
    }

}
