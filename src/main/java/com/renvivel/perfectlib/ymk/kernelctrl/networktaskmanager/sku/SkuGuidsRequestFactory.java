/*
 * Builds the request that fetches full SKU records for a set of SKU guids. SkuRequests returns it
 * alongside SkusResponseParser, which reads the reply. get adds the common and language
 * parameters, the makeup and SKU format versions, the joined guids and the country, then logs the
 * URL.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku;

import com.renvivel.common.network.ResultProvider;
import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.RequestParams;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.requests.RequestUtils;
import com.renvivel.perfectlib.ymk.template.Template2;
import com.renvivel.perfectlib.ymk.utility.SettingHelper;

import java.util.Collection;

final class SkuGuidsRequestFactory implements ResultProvider {
    /**
     * Held by reference; RequestUtils.joinGuids reads it each time get builds the URL.
     */
    private final Collection skuGuids;

    private SkuGuidsRequestFactory(Collection skuGuids) {
        this.skuGuids = skuGuids;
    }

    public static ResultProvider create(Collection skuGuids) {
        return new SkuGuidsRequestFactory(skuGuids);
    }

    @Override
    public RequestParams get() {
        final RequestParams urlBuilder = new RequestParams(NetworkManager.ServiceUrls.getSkuByGuidsUrl());
        NetworkManager.addCommonParamsWithLang(urlBuilder);
        urlBuilder.put("makeupver", String.valueOf(Template2.MAKEUP_VERSION));
        // String.valueOf(4.0F) sends skuformatver=4.0.
        urlBuilder.put("skuformatver", String.valueOf(4.0F));
        urlBuilder.put("guids", RequestUtils.joinGuids(skuGuids));
        SettingHelper.putCountry(urlBuilder, "country");
        Logger.debug("GetSkusRequests", "get sku by guid url=" + urlBuilder.getUrl());
        return urlBuilder;
    }
}
