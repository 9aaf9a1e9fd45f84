/*
 * Builds the request listing the SKU guids of one type, with the makeup version, SKU format 4.0,
 * the country and the common language parameters. get adds messagedigest only when a digest was
 * given, then logs the full URL.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku;

import android.text.TextUtils;

import com.renvivel.common.network.ResultProvider;
import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.RequestParams;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.template.Template2;
import com.renvivel.perfectlib.ymk.utility.SettingHelper;

final class SkuTreeRequestFactory implements ResultProvider {
    private final String type;
    private final String messageDigest;

    private SkuTreeRequestFactory(String productType, String messageDigest) {
        this.type = productType;
        this.messageDigest = messageDigest;
    }

    public static ResultProvider create(String productType, String messageDigest) {
        return new SkuTreeRequestFactory(productType, messageDigest);
    }

    @Override
    public RequestParams get() {
        final RequestParams urlBuilder = new RequestParams(NetworkManager.ServiceUrls.getSkuGuidsByTypeUrl());
        NetworkManager.addCommonParamsWithLang(urlBuilder);
        urlBuilder.put("type", type);
        urlBuilder.put("makeupver", String.valueOf(Template2.MAKEUP_VERSION));
        urlBuilder.put("skuformatver", String.valueOf(4.0F));
        SettingHelper.putCountry(urlBuilder, "country");
        // TextUtils.isEmpty is true for both null and "", so a factory made without a digest sends
        // no messagedigest key at all. SkuTreeResponse reads a value under the same messagedigest
        // key.
        if (!TextUtils.isEmpty(messageDigest)) {
            urlBuilder.put("messagedigest", messageDigest);
        }

        Logger.debug("GetSkusRequests", "get sku tree url=" + urlBuilder.getUrl());
        return urlBuilder;
    }
}
