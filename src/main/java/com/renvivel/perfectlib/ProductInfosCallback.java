/*
 * Answers an effect-name query for one SKU GUID from a product-info lookup. It searches the
 * returned products for the GUID and completes the callback with a two-element list of feature
 * type and subtype name, or else reports SkuNotFoundException.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.perfectlib.exceptions.SkuNotFoundException;
import com.renvivel.videoconsultsdk.api.ProgressResultCallback;

import java.util.Arrays;
import java.util.List;

final class ProductInfosCallback implements SkuHandler.GetProductInfosWithGuidsCallback {
    private final String guid;

    private final ProgressResultCallback callback;

    private ProductInfosCallback(String guid, ProgressResultCallback callback) {
        this.guid = guid;
        this.callback = callback;
    }

    static SkuHandler.GetProductInfosWithGuidsCallback create(String guid,
                                                              ProgressResultCallback callback) {
        return new ProductInfosCallback(guid, callback);
    }

    @Override
    public void onComplete(List productInfoList) {
        if (!CollectionUtils.isNullOrEmpty(productInfoList)) {
            for (ProductInfo info : (List<ProductInfo>) productInfoList) {
                // Matching ignores case, and only the first matching product is used; the return
                // keeps error from firing as well.
                if (guid.equalsIgnoreCase(info.getGuid())) {
                    MakeupEffect effect = info.getMakeupEffect();
                    callback.complete(Arrays.asList(effect.makeupType.getFeatureType().toString(), effect.subType.getName()));
                    return;
                }
            }
        }
        // Reached for a null or empty list as well as when no product carries the GUID.
        callback.error(new SkuNotFoundException("Can't find SKU=" + guid));
    }
}
