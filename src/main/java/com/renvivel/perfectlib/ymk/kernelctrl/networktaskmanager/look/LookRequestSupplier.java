/*
 * Produces the look list query parameters each time get is called: the look list URL, then common
 * and language parameters, the Template2 content version and the country setting.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.look;

import android.text.TextUtils;

import com.renvivel.common.network.ResultProvider;
import com.renvivel.common.utility.RequestParams;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.template.Template2;
import com.renvivel.perfectlib.ymk.utility.SettingHelper;

final class LookRequestSupplier implements ResultProvider {
    private final String digest;

    public static ResultProvider create(String digest) {
        return new LookRequestSupplier(digest);
    }

    private LookRequestSupplier(String digest) {
        this.digest = digest;
    }

    @Override
    public RequestParams get() {
        RequestParams params = new RequestParams(NetworkManager.ServiceUrls.getLookListUrl());
        NetworkManager.addCommonParamsWithLang(params);
        params.put("contentver", String.valueOf(Template2.VERSION));
        SettingHelper.putCountry(params, "country");
        // A null or empty digest leaves the messagedigest parameter out entirely rather than
        // sending an empty value.
        if (!TextUtils.isEmpty(digest)) {
            params.put("messagedigest", digest);
        }
        return params;
    }
}
