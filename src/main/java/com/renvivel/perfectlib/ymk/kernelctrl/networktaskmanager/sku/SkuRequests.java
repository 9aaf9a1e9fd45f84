/*
 * Exposes the two SKU queries as separate request and parser pieces rather than ready builders.
 * SKU-by-guid requests go with the shared SkusResponseParser, and SKU tree requests by type go
 * with a Gson converter for SkuTreeResponse.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku;

import com.renvivel.common.network.ResponseConverter;
import com.renvivel.common.network.ResultProvider;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.JsonHelper;

import java.util.Collection;

public final class SkuRequests {
    public static ResultProvider createSkusByGuidsRequest(Collection<String> guids) {
        return SkuGuidsRequestFactory.create(guids);
    }

    public static ResponseConverter<SkusResponse> getSkusResponseParser() {
        return SkusResponseParser.getInstance();
    }

    public static ResultProvider createSkuTreeRequest(String productType, String messageDigest) {
        return SkuTreeRequestFactory.create(productType, messageDigest);
    }

    public static ResponseConverter<SkuTreeResponse> getSkuTreeParser() {
        // A new converter is made on each call, unlike the single shared SkusResponseParser.
        return new ResponseConverter.GsonResponseConverter<SkuTreeResponse>(JsonHelper.GSON, new SkuTreeResponseType());
    }
}
