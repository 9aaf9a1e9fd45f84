/*
 * Single shared supplier that builds the parameters for the full sku set list: the generic store
 * item list URL with common and language parameters, content version 2.0, type SkuSet and the
 * country setting. Because it keeps no fields, one instance serves every request.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.requests;

import com.renvivel.common.network.ResultProvider;
import com.renvivel.common.utility.RequestParams;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.utility.SettingHelper;

final class SkuSetRequestSupplier implements ResultProvider {
    private static final ResultProvider INSTANCE = new SkuSetRequestSupplier();

    public static ResultProvider instance() {
        return INSTANCE;
    }

    private SkuSetRequestSupplier() {
    }

    @Override
    public RequestParams get() {
        RequestParams params = new RequestParams(NetworkManager.ServiceUrls.getGenericStoreItemListUrl());
        NetworkManager.addCommonParamsWithLang(params);
        params.put("contentver", Float.valueOf(2.0F));
        params.put("type", "SkuSet");
        SettingHelper.putCountry(params, "country");
        return params;
    }
}
