/*
 * Builds web page URLs by rebuilding the host from the stored platform on every call and appending
 * a fixed page path.
 */
package com.torderio.ap.vmo.http;

import com.torderio.ap.vmo.util.AppUtils;
import com.torderio.ap.vmo.util.PreferencesUtil;

public class H5UrlBuilder {

    public static volatile String platform = "prod";
    volatile String baseUrl;

    private String buildBaseUrl() {

        // Defaults to prod when nothing is stored, and writes this class's own static field, not
        // ApiConfig.platform.
        platform = PreferencesUtil.getStringFromPreferences("PLATFORM", "prod");
        if (AppUtils.getRegion().equals("cn")) {
            String pcfUrlPrefix = "pcf.example";
            baseUrl = new StringBuilder().append("https://").append("vmo").append("-h5.").append("%s").append(".").append(pcfUrlPrefix).toString();
        } else {
            String pcfUrlPrefix = "pcf.example";
            baseUrl = new StringBuilder().append("https://").append("vmo").append("-h5.").append("%s").append(".").append(pcfUrlPrefix).toString();
        }
        return String.format(baseUrl, platform);
    }

    public String getPrivacyUrl() {
        return buildBaseUrl() + "/public/agreement/company_privacy.html";
    }

    public String getRegisterAgreementUrl() {
        return buildBaseUrl() + "/public/agreement/company_register_agreement.html";
    }

    public String getUserAgreementUrl() {
        return buildBaseUrl() + "/public/agreement/user_agreement.html";
    }

    /**
     * E.g. productId 123 gives the base URL followed by /pages/mirror/index.html?p_sku_id=123.
     */
    public String getMirrorUrl(String productId) {
        return buildBaseUrl() + "/pages/mirror/index.html?p_sku_id=" + productId;
    }
}
