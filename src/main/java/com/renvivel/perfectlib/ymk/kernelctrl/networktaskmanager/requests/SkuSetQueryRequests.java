/*
 * Groups the pieces of a sku set query: createSupplier wraps guids, the cross-country flag and a
 * mode in a new SkuSetQuerySupplier; responseParser builds a Gson converter for SkuSetsResponse;
 * and putModeParams writes a mode's client identity into the parameters.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.requests;

import com.renvivel.common.network.ResponseConverter;
import com.renvivel.common.network.ResultProvider;
import com.renvivel.common.utility.RequestParams;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.ClientInfo;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.JsonHelper;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.response.SkuSetsResponse;

import java.util.Collection;

public final class SkuSetQueryRequests {
    public static ResultProvider createSupplier(Collection<String> guids, boolean crossCountry,
                                                SkuSetMode mode) {
        // The supplier takes its arguments in a different order, with mode first.
        return SkuSetQuerySupplier.create(mode, guids, crossCountry);
    }

    public static ResponseConverter<SkuSetsResponse> responseParser() {
        return new ResponseConverter.GsonResponseConverter<>(JsonHelper.GSON, new SkuSetQueryToken());
    }

    /**
     * Each constant carries the platform, product, version and version type that putModeParams
     * sends; SkuSetQuerySupplier never sends DEFAULT's empty strings, because it uses the common
     * parameters for that mode.
     */
    public enum SkuSetMode {
        DEFAULT("", "", "", ""),
        EXCLUSIVE("all", "Exclusive", "1.0", "all"),
        PREVIEW("all", "Preview", "1.0", "all");

        final String platform;
        final String product;
        final String version;
        final String versionType;

        SkuSetMode(String platform, String product, String version, String versionType) {
            this.platform = platform;
            this.product = product;
            this.version = version;
            this.versionType = versionType;
        }
    }

    static void putModeParams(RequestParams params, SkuSetMode mode) {
        params.put("platform", mode.platform);
        params.put("product", mode.product);
        params.put("version", mode.version);
        params.put("versiontype", mode.versionType);
        // Language is taken from ClientInfo.getLocale here, because on this path
        // addCommonParamsWithLang is not called.
        params.put("lang", ClientInfo.getLocale());
    }
}
