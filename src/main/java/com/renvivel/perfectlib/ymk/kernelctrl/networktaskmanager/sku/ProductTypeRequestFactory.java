/*
 * Builds the request listing the products of one type. get starts from the product mask list URL,
 * then adds the common and language parameters, the country and the producttype value.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku;

import com.renvivel.common.network.ResultProvider;
import com.renvivel.common.utility.RequestParams;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.utility.SettingHelper;

final class ProductTypeRequestFactory implements ResultProvider {
    private final String productType;

    /**
     * The single argument is stored as the product type that get sends as producttype.
     */
    private ProductTypeRequestFactory(String skuSetIds) {
        this.productType = skuSetIds;
    }

    public static ResultProvider create(String productType) {
        return new ProductTypeRequestFactory(productType);
    }

    @Override
    public RequestParams get() {
        final RequestParams urlBuilder = new RequestParams(NetworkManager.ServiceUrls.getProductMaskListUrl());
        NetworkManager.addCommonParamsWithLang(urlBuilder);
        SettingHelper.putCountry(urlBuilder, "country");
        urlBuilder.put("producttype", productType);
        return urlBuilder;
    }
}
