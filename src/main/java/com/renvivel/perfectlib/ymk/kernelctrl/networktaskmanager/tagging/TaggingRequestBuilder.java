/*
 * Builds the query for a tagging request on demand. Each get() call starts a fresh RequestParams
 * from the generic tag URL, then adds the common and language parameters, the country, the query
 * type's label and, when present, the keyword as "messagedigest".
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.tagging;

import android.text.TextUtils;

import com.renvivel.common.network.ResultProvider;
import com.renvivel.common.utility.RequestParams;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.utility.SettingHelper;

final class TaggingRequestBuilder implements ResultProvider {
    private final TaggingRequests.QueryType type;
    private final String keyword;

    private TaggingRequestBuilder(TaggingRequests.QueryType type, String keyword) {
        this.type = type;
        this.keyword = keyword;
    }

    /**
     * Takes any keyword, null included. TaggingRequests checks that type is non-null before
     * calling this.
     */
    public static ResultProvider create(TaggingRequests.QueryType type, String keyword) {
        return new TaggingRequestBuilder(type, keyword);
    }

    @Override
    public RequestParams get() {
        // A new RequestParams is built on every call, so repeated calls do not build up duplicate
        // parameters.
        RequestParams p = new RequestParams(NetworkManager.ServiceUrls.getGenericTagUrl());
        NetworkManager.addCommonParamsWithLang(p);
        SettingHelper.putCountry(p, "country");
        // Sends "sku" or "look"; a null type would throw here.
        p.put("type", type.label);
        // A null or empty keyword leaves out the "messagedigest" parameter entirely instead of
        // sending an empty value.
        if (!TextUtils.isEmpty(keyword)) {
            p.put("messagedigest", keyword);
        }
        return p;
    }
}
