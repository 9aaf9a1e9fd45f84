/*
 * Packs a collection, a SKU and a template-loader callback into a Runnable, so that
 * ContentPreloader.preLoadCollectionSku can be deferred and run later on any thread. run only
 * forwards the three captured values.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.database.ymk.sku.SkuData;
import com.renvivel.perfectlib.ymk.kernelctrl.sku.SkuTemplateLoader;
import java.util.Collection;

final class CollectionSkuTask implements Runnable {
    private final Collection collection;
    private final SkuData sku;
    private final SkuTemplateLoader.Callback callback;

    private CollectionSkuTask( Collection collection, SkuData sku, SkuTemplateLoader.Callback callback) {
        this.collection = collection;
        this.sku = sku;
        this.callback = callback;
    }

    /**
     * Each call builds a new instance that holds its own arguments, and callers see only the
     * Runnable interface.
     */
    public static Runnable create( Collection collection, SkuData sku, SkuTemplateLoader.Callback callback) {
        return new CollectionSkuTask( collection, sku, callback);
    }

    @Override
    public void run() {
        ContentPreloader.preLoadCollectionSku( collection, sku, callback);
    }
}
