/*
 * A Callable bound to one SkuData; call returns whatever SkuCacheStrategyHelper.markSkuDownloading
 * yields for it, so that work waits until something invokes call.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;

import java.util.concurrent.Callable;

final class SkuCallable2 implements Callable {

    private final SkuData sku;

    private SkuCallable2(SkuData skuData) {
        this.sku = skuData;
    }

    public static Callable of(SkuData skuData) {
        return new SkuCallable2(skuData);
    }

    @Override
    public Object call() {
        return SkuCacheStrategyHelper.markSkuDownloading(this.sku);
    }
}
