/*
 * Pairs the product mapping URL factory with a Gson converter, returning a RequestTask builder
 * whose result type is ProductMappingResponse.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sdk;

import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.network.RequestTask;
import com.renvivel.common.network.ResponseConverter;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.JsonHelper;

public class ProductMappingRequests {
    public static RequestTask.Builder<ProductMappingResponse> createRequest(String type) {
        // The type is checked against null here, before the factory captures it for later URL
        // building.
        ObjectUtils.requireNonNull(type, "type must not be null");
        return new RequestTask.Builder<ProductMappingResponse>(
                ProductMappingRequestFactory.create(type),
                new ResponseConverter.GsonResponseConverter<ProductMappingResponse>(JsonHelper.GSON, new ProductMappingResponseType()));
    }
}
