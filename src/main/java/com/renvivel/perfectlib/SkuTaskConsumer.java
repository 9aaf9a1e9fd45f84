/*
 * Single shared, stateless two-argument consumer shaped for RxJava's collect, where the map is the
 * accumulator. Each ProductGuidEntry from a ProductGuidBySkuGuidResponse, together with the
 * accumulating map, goes to ApplyEffectUtility.putProductGuid. All state lives in the map passed
 * in, so this one instance can serve many collections.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.ProductGuidBySkuGuidResponse;
import io.reactivex.functions.BiConsumer;

import java.util.Map;

final class SkuTaskConsumer implements BiConsumer<Map, ProductGuidBySkuGuidResponse.ProductGuidEntry> {

    private static final SkuTaskConsumer INSTANCE = new SkuTaskConsumer();

    public static BiConsumer<Map, ProductGuidBySkuGuidResponse.ProductGuidEntry> instance() {
        return INSTANCE;
    }

    private SkuTaskConsumer() { }

    @Override
    public void accept(final Map map, final ProductGuidBySkuGuidResponse.ProductGuidEntry productGuidEntry) {
        ApplyEffectUtility.putProductGuid(map, productGuidEntry);
    }

}
