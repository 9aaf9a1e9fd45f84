/*
 * Builds the request that resolves SKU item guids to product guids, which SkuItemRequests pairs
 * with ProductGuidBySkuGuidResponse. get adds the common and language parameters, the country, the
 * makeup version, SKU format 4.0, and the guids joined into one skuguids value.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku;

import com.renvivel.common.network.ResultProvider;
import com.renvivel.common.utility.RequestParams;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.requests.RequestUtils;
import com.renvivel.perfectlib.ymk.template.Template2;
import com.renvivel.perfectlib.ymk.utility.SettingHelper;

import java.util.Collection;

final class SkuItemGuidsRequestFactory implements ResultProvider {
    private final Collection guids;

    private SkuItemGuidsRequestFactory(Collection guids) {
        this.guids = guids;
    }

    public static ResultProvider create(Collection guids) {
        return new SkuItemGuidsRequestFactory(guids);
    }

    @Override
    public RequestParams get() {
        final RequestParams urlBuilder = new RequestParams(NetworkManager.ServiceUrls.getProductGuidBySkuGuidUrl());
        NetworkManager.addCommonParamsWithLang(urlBuilder);
        SettingHelper.putCountry(urlBuilder, "country");
        // Sends the same makeupver and skuformatver values as the SKU-by-guid and SKU tree
        // requests.
        urlBuilder.put("makeupver", String.valueOf(Template2.MAKEUP_VERSION));
        urlBuilder.put("skuformatver", String.valueOf(4.0F));
        urlBuilder.put("skuguids", RequestUtils.joinGuids(guids));
        return urlBuilder;
    }
}
