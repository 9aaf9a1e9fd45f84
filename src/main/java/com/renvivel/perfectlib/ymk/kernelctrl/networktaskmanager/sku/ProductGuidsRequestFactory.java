/*
 * Builds the product mask request for a set of product guids. get starts from the mask-by-guids
 * URL and adds the common and language parameters and the country. It then adds the guids, joined
 * by RequestUtils into one productguids value.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku;

import com.renvivel.common.network.ResultProvider;
import com.renvivel.common.utility.RequestParams;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.requests.RequestUtils;
import com.renvivel.perfectlib.ymk.utility.SettingHelper;

import java.util.Collection;

final class ProductGuidsRequestFactory implements ResultProvider {
    /**
     * Held by reference and read only inside get, so the guids sent are those present when get
     * runs.
     */
    private final Collection productGuids;

    private ProductGuidsRequestFactory(Collection productGuids) {
        this.productGuids = productGuids;
    }

    public static ResultProvider create(Collection productGuids) {
        return new ProductGuidsRequestFactory(productGuids);
    }

    @Override
    public RequestParams get() {
        final RequestParams urlBuilder = new RequestParams(NetworkManager.ServiceUrls.getProductMaskByProductGuidsUrl());
        NetworkManager.addCommonParamsWithLang(urlBuilder);
        SettingHelper.putCountry(urlBuilder, "country");
        urlBuilder.put("productguids", RequestUtils.joinGuids(productGuids));
        return urlBuilder;
    }
}
