/*
 * Builds the sku set lookup parameters on each get call from the mode, guids and cross-country
 * flag fixed at creation. The mode decides the identity block, and then the shared fields follow:
 * content version, type SkuSet, the joined guids and country, plus a cross-country filter only
 * when requested.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.requests;

import com.renvivel.common.network.ResultProvider;
import com.renvivel.common.utility.RequestParams;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.utility.SettingHelper;

import java.util.Collection;

final class SkuSetQuerySupplier implements ResultProvider {
    private final SkuSetQueryRequests.SkuSetMode mode;

    private final Collection guids;
    private final boolean crossCountry;

    public static ResultProvider create(SkuSetQueryRequests.SkuSetMode mode,
                                        Collection guids, boolean crossCountry) {
        return new SkuSetQuerySupplier(mode, guids, crossCountry);
    }

    private SkuSetQuerySupplier(SkuSetQueryRequests.SkuSetMode mode,
                                Collection guids, boolean crossCountry) {
        this.mode = mode;
        this.guids = guids;
        this.crossCountry = crossCountry;
    }

    @Override
    public RequestParams get() {
        // Uses the by-guid store item URL, whereas SkuSetRequestSupplier uses the list URL.
        RequestParams p = new RequestParams(NetworkManager.ServiceUrls.getGenericStoreItemByGuidUrl());
        // Non-default modes send their own client identity instead of the common parameters.
        switch (mode) {
            case DEFAULT:
                NetworkManager.addCommonParamsWithLang(p);
                break;
            case EXCLUSIVE:
            case PREVIEW:
                // Both non-default modes share one branch; their differing values come from the
                // enum constants.
                SkuSetQueryRequests.putModeParams(p, mode);
                break;
        }
        p.put("contentver", Float.valueOf(2.0F));
        p.put("type", "SkuSet");
        p.put("guids", RequestUtils.joinGuids(guids));
        SettingHelper.putCountry(p, "country");
        // When the flag is false, no filterType parameter is sent at all.
        if (crossCountry) {
            p.put("filterType", "crossCountry");
        }
        return p;
    }
}
