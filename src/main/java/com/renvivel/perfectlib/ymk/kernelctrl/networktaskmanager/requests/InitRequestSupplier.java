/*
 * Builds the init request parameters from the domain given at creation: it appends a fixed service
 * path, adds common parameters without language, and sends the client channel as apikey.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.requests;

import com.renvivel.common.network.ResultProvider;
import com.renvivel.common.utility.RequestParams;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.ClientInfo;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;

final class InitRequestSupplier implements ResultProvider {
    private final String domain;

    public static ResultProvider create(String domain) {
        return new InitRequestSupplier(domain);
    }

    private InitRequestSupplier(String domain) {
        this.domain = domain;
    }

    @Override
    public RequestParams get() {
        // The domain is joined as-is; for example, domain "api" gives "api/service/sdk/v2/init",
        // and a trailing slash would double the separator.
        RequestParams params = new RequestParams(domain + "/service/sdk/v2/init");
        NetworkManager.addCommonParams(params);
        params.put("apikey", ClientInfo.channel);
        return params;
    }
}
