/*
 * Supplies the shared SkuSetRequestSupplier and a Gson converter for SkuSetListResponse, built on
 * JsonHelper.GSON, for requesting the full sku set list.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.requests;

import com.renvivel.common.network.ResponseConverter;
import com.renvivel.common.network.ResultProvider;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.JsonHelper;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetListResponse;

public final class SkuSetRequests {
    public static ResultProvider createSupplier() {
        return SkuSetRequestSupplier.instance();
    }

    public static ResponseConverter<SkuSetListResponse> responseParser() {
        // A new converter is made on each call, whereas the supplier is a single shared instance.
        return new ResponseConverter.GsonResponseConverter<>(JsonHelper.GSON, new SkuSetResponseToken());
    }
}
