/*
 * Builds the request for the product mapping service of a given type. get starts from the service
 * URL, adds the common parameters, the country and the type, then logs the URL and returns the
 * parameters. ProductMappingRequests hands this factory to a RequestTask builder as its
 * ResultProvider.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sdk;

import com.renvivel.common.network.ResultProvider;
import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.RequestParams;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.utility.SettingHelper;

final class ProductMappingRequestFactory implements ResultProvider {

    private final String type;

    private ProductMappingRequestFactory(String type) {
        this.type = type;
    }

    public static ResultProvider create(String type) {
        return new ProductMappingRequestFactory(type);
    }

    @Override
    public RequestParams get() {
        final RequestParams urlBuilder = new RequestParams(NetworkManager.ServiceUrls.getProductMappingUrl());
        // Uses addCommonParams, not the WithLang variant that the sku factories call.
        NetworkManager.addCommonParams(urlBuilder);
        SettingHelper.putCountry(urlBuilder, "country");
        urlBuilder.put("type", type);
        Logger.debug("GetProductMappingRequester", "get get product mapping url=" + urlBuilder.getUrl());
        return urlBuilder;
    }
}
