/*
 * Carries the arguments of a SKU download request across an asynchronous step. When the Single
 * resolving a GUID succeeds, accept forwards that resolved string together with the stored values
 * to the owner's applySkuGuid.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;
import com.renvivel.videoconsultsdk.api.ProgressResultCallback;

final class DownloadTask implements Consumer {
    private final StreamingMakeupSource owner;
    private final String productGuid;
    private final String skuGuid;
    private final String paletteGuid;
    private final DownloadCacheStrategy cacheStrategy;
    private final ProgressResultCallback callback;

    private DownloadTask(StreamingMakeupSource owner,
                         String productGuid,
                         String skuGuid,
                         String paletteGuid,
                         DownloadCacheStrategy cacheStrategy,
                         ProgressResultCallback callback) {
        this.owner = owner;
        this.productGuid = productGuid;
        this.skuGuid = skuGuid;
        this.paletteGuid = paletteGuid;
        this.cacheStrategy = cacheStrategy;
        this.callback = callback;
    }

    static Consumer create(StreamingMakeupSource owner,
                           String productGuid,
                           String skuGuid,
                           String paletteGuid,
                           DownloadCacheStrategy cacheStrategy,
                           ProgressResultCallback callback) {
        return new DownloadTask(owner, productGuid, skuGuid, paletteGuid, cacheStrategy, callback);
    }

    @Override
    public void accept(Object o) {
        // The emitted value becomes applySkuGuid's third argument and the stored paletteGuid its
        // fourth, so the field order here must stay in step with the order the creating caller
        // passes its values.
        owner.applySkuGuid(productGuid, skuGuid, (String) o, paletteGuid, cacheStrategy, callback);
    }
}
