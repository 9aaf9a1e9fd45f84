/*
 * Entry points for the two product queries. The by-type query is answered with product guids and
 * versions, and the by-guid-list query with item-guid masks. Each method pairs a URL factory with
 * a Gson converter for its response type and returns the RequestTask builder for the caller to
 * finish.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku;

import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.network.RequestTask;
import com.renvivel.common.network.ResponseConverter;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.JsonHelper;

import java.util.Collection;

public final class ProductRequests {
    public static RequestTask.Builder<ProductVersionsResponse> createByType(String productType) {
        // Null is checked here, before the factory captures the argument.
        ObjectUtils.requireNonNull(productType, "productType must not be null");
        return new RequestTask.Builder<ProductVersionsResponse>(
                ProductTypeRequestFactory.create(productType),
                new ResponseConverter.GsonResponseConverter<ProductVersionsResponse>(JsonHelper.GSON, new ProductVersionsResponseType()));
    }

    public static RequestTask.Builder<ProductMaskResponse> createByGuids(Collection<String> productGuids) {
        ObjectUtils.requireNonNull(productGuids, "productGuids must not be null");
        return new RequestTask.Builder<ProductMaskResponse>(
                ProductGuidsRequestFactory.create(productGuids),
                new ResponseConverter.GsonResponseConverter<ProductMaskResponse>(JsonHelper.GSON, new ProductMaskResponseType()));
    }
}
