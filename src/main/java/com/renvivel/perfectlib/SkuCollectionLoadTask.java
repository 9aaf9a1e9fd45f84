/*
 * Defers a SKU metadata fetch in a Callable. Each call passes the stored collection to
 * ApplyEffectUtility.fetchSkuMetadataMap and returns its result. The collection is held by
 * reference, not copied.
 */
package com.renvivel.perfectlib;

import java.util.Collection;
import java.util.concurrent.Callable;

final class SkuCollectionLoadTask implements Callable<Object> {

    private final Collection skus;

    public static Callable<Object> of(final Collection skus) {
        return new SkuCollectionLoadTask(skus);
    }

    private SkuCollectionLoadTask(final Collection skus) {
        this.skus = skus;
    }

    @Override
    public Object call() {
        return ApplyEffectUtility.fetchSkuMetadataMap(skus);
    }

}
