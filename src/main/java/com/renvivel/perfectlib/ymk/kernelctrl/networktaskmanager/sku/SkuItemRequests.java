/*
 * Wraps the SKU item guid factory and a Gson converter for ProductGuidBySkuGuidResponse into a
 * RequestTask builder.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku;

import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.network.RequestTask;
import com.renvivel.common.network.ResponseConverter;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.JsonHelper;

import java.util.Collection;

public final class SkuItemRequests {
    public static RequestTask.Builder<ProductGuidBySkuGuidResponse> createRequest(Collection<String> skuItemGuids) {
        ObjectUtils.requireNonNull(skuItemGuids, "skuItemGuids must not be null");
        // The diamond takes ProductGuidBySkuGuidResponse from the return type, and the converter
        // names the same type explicitly for its token.
        return new RequestTask.Builder<>(
                SkuItemGuidsRequestFactory.create(skuItemGuids),
                new ResponseConverter.GsonResponseConverter<ProductGuidBySkuGuidResponse>(
                        JsonHelper.GSON,
                        new ProductGuidBySkuGuidResponseType()));
    }
}
