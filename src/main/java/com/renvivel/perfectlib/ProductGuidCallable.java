/*
 * Defers SKU GUID resolution so it can run inside Single.fromCallable on a background scheduler;
 * call returns resolveSkuGuid applied to the three stored strings in their stored order.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final class ProductGuidCallable implements Callable {
    private final String productGuid;
    private final String skuGuid;
    private final String paletteGuid;

    private ProductGuidCallable(String productGuid,
                                String skuGuid,
                                String paletteGuid) {
        this.productGuid = productGuid;
        this.skuGuid = skuGuid;
        this.paletteGuid = paletteGuid;
    }

    static Callable create(String productguid,
                           String skuGuid,
                           String paletteGuid) {
        return new ProductGuidCallable(productguid, skuGuid, paletteGuid);
    }

    @Override
    public Object call() {
        // resolveSkuGuid may query the database, which is why the caller subscribes this on the
        // I/O scheduler.
        return StreamingMakeupSource.resolveSkuGuid(productGuid, skuGuid, paletteGuid);
    }
}
