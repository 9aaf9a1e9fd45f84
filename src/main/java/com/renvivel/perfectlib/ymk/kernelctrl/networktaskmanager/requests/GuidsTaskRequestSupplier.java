/*
 * Builds the makeup item request parameters on each get call from the guid collection and mainBody
 * flag captured at creation. It adds common and language parameters, the guids joined by
 * RequestUtils, the Template2 content version, the zipJSON flag and the country setting.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.requests;

import com.renvivel.common.network.ResultProvider;
import com.renvivel.common.utility.RequestParams;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.template.Template2;
import com.renvivel.perfectlib.ymk.utility.SettingHelper;

import java.util.Collection;

final class GuidsTaskRequestSupplier implements ResultProvider {
    private final Collection guids;
    private final boolean mainBody;

    public static ResultProvider create(Collection guids, boolean mainBody) {
        return new GuidsTaskRequestSupplier(guids, mainBody);
    }

    private GuidsTaskRequestSupplier(Collection guids, boolean mainBody) {
        this.guids = guids;
        this.mainBody = mainBody;
    }

    @Override
    public RequestParams get() {
        RequestParams params = new RequestParams(NetworkManager.ServiceUrls.getMakeupItemUrl());
        NetworkManager.addCommonParamsWithLang(params);
        params.put("guids", RequestUtils.joinGuids(guids));
        params.put("contentver", String.valueOf(Template2.VERSION));
        // Booleans are sent in text form, so mainBody becomes "true" or "false" and zipJSON is
        // always "true".
        params.put("mainBody", String.valueOf(mainBody));
        params.put("zipJSON", String.valueOf(true));
        SettingHelper.putCountry(params, "country");
        return params;
    }
}
