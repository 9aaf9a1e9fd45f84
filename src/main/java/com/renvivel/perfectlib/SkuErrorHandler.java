/*
 * RxJava Function for failures while preloading one SKU. The Throwable it receives is passed, with
 * the preloader and SKU bound at creation, to ContentPreloader.handlePreLoadSkuError. That call's
 * return value is the function's result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;
import io.reactivex.functions.Function;

final class SkuErrorHandler implements Function {
    private final ContentPreloader owner;
    private final SkuData sku;

    private SkuErrorHandler( ContentPreloader owner, SkuData sku) {
        this.owner = owner;
        this.sku = sku;
    }

    public static Function create( ContentPreloader owner, SkuData sku) {
        return new SkuErrorHandler( owner, sku);
    }

    @Override
    public Object apply( Object obj) {
        return ContentPreloader.handlePreLoadSkuError( owner, sku, (Throwable)obj);
    }
}
