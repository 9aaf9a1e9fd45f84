/*
 * Single shared, stateless two-argument consumer shaped for RxJava's collect, where the map is the
 * accumulator. Each SkuSet and the accumulating map are handed to ApplyEffectUtility.putSkuSet.
 * Any state lives in the map passed in, not in this object.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.skuset.SkuSet;
import io.reactivex.functions.BiConsumer;

import java.util.Map;

final class SkuSetConsumer implements BiConsumer<Map, SkuSet> {

    private static final SkuSetConsumer INSTANCE = new SkuSetConsumer();

    public static BiConsumer<Map, SkuSet> instance() {
        return INSTANCE;
    }

    private SkuSetConsumer() { }

    @Override
    public void accept(final Map map, final SkuSet skuSet) {
        ApplyEffectUtility.putSkuSet(map, skuSet);
    }

}
