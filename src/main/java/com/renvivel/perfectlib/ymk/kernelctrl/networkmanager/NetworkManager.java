/*
 * Holds the server domains that request URLs are built from, along with helpers for common request
 * parameters and for checking connectivity. updateDomains stores all three domains from a
 * GetDomainResponse and picks uriDomain from the preview-mode preference; setUriDomain can replace
 * it afterwards. ServiceUrls appends fixed paths to uriDomain, so a call made before any domain is
 * set returns a string that starts with "null". HE URLs replace a placeholder: getHeDomainUri uses
 * the in-memory heServerDomain, while getHeDomainString reads the domain from SdkPreferences. The
 * fields are volatile so that a domain written on one thread is seen by readers on other threads.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networkmanager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.RequestParams;
import com.renvivel.perfectlib.ymk.SdkApplication;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.GetDomainResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.preference.SdkPreferences;
import com.renvivel.perfectlib.ymk.utility.SettingHelper;
import com.renvivel.perfectlib.ymk.widgetpool.aboutPage.AppInfo;
import com.google.common.base.Preconditions;

import java.net.URI;

public final class NetworkManager {

    private static volatile String uriDomain;

    private static volatile String productionDomain;

    private static volatile String testbedDomain;

    private static volatile String heServerDomain;

    /**
     * The three domains are written first, so uriDomain can be chosen from the fresh values.
     */
    public static void updateDomains(GetDomainResponse response) {
        productionDomain = response.getProductionDomain();
        testbedDomain = response.getTestbedDomain();
        heServerDomain = response.getHeServerDomain();
        Logger.info("NetworkManager", "Update domain from response, production=" + productionDomain + ", testbed=" + testbedDomain + ", heServerDomain=" + heServerDomain);
        // Preview mode selects the testbed domain; otherwise the production domain is used.
        uriDomain = SdkPreferences.getInstance().isPreviewMode() ? testbedDomain : productionDomain;
        Logger.info("NetworkManager", "Update domain from response, sUriDomain=" + uriDomain);
    }

    public static void setUriDomain(String uriDomain) {
        NetworkManager.uriDomain = uriDomain;
    }

    public static String getUriDomain() {
        return NetworkManager.uriDomain;
    }

    public static String getHeDomain() {
        return NetworkManager.heServerDomain;
    }

    private static String replaceDomain(String url, String domain) {
        return url.replace("${DOMAIN}", domain).replace("${domain}", domain);
    }

    public static URI getHeDomainUri(String url) {
        try {
            // A null heServerDomain or a malformed result lands in the catch, so callers receive
            // an empty URI instead of an exception.
            return URI.create(replaceDomain(url, getHeDomain()));
        } catch (Throwable t) {
            Logger.error("NetworkManager", "getHeDomainUri", t);
            return URI.create("");
        }
    }

    public static String getHeDomainString(String url) {
        String domain = null;
        try {
            domain = SdkPreferences.getInstance().getHeServerDomain();
            Preconditions.checkState(!TextUtils.isEmpty(domain));
            return replaceDomain(url, domain);
        } catch (Throwable t) {
            Logger.error("NetworkManager", "getHeDomainString failed. domain=" + domain + ", url=" + url, t);
            return replaceDomain(url, "");
        }
    }

    /**
     * Adds the five identity keys every request shares; addCommonParamsWithLang builds on this.
     */
    public static void addCommonParams(RequestParams params) {
        params.put("platform", ClientInfo.platform);
        params.put("product", ClientInfo.product);
        params.put("version", ClientInfo.version);
        params.put("versiontype", ClientInfo.versionType);
        params.put("packagename", AppInfo.getPackageName2());
    }

    public static void addCommonParamsWithLang(RequestParams params) {
        addCommonParams(params);
        // The locale goes in under the key "lang", after the common keys.
        SettingHelper.putLocale(params, "lang");
    }

    public static boolean isNetworkConnected() {
        Object connectivitySystem = SdkApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when the service is missing or is not a ConnectivityManager, and also when
        // there is no active network or it is not connected.
        if (connectivitySystem instanceof ConnectivityManager) {
            NetworkInfo info = ((ConnectivityManager) connectivitySystem).getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
        return false;
    }

    public enum ResponseStatus {
        OK, ERROR, NOTFOUND, EXPIRED, EXCEEDLIMITATION, NOTALLOWED
    }

    public static final class DomainException extends RuntimeException {
    }

    /**
     * Each getter concatenates the current uriDomain at call time, so a later setUriDomain or
     * updateDomains changes every URL built after it.
     */
    public static final class ServiceUrls {

        public static String getLookListUrl() {
            String result = uriDomain + "/service/sdk/getLookList";
            return result;
        }

        public static String getMakeupItemUrl() {
            String result = uriDomain + "/service/sdk/getMakeupItemByGuids";
            return result;
        }

        public static String getProductMappingUrl() {
            String result = uriDomain + "/service/sdk/getProductMapping";

            return result;
        }

        public static String getSkuByGuidsUrl() {
            String result = uriDomain + "/service/sdk/getSkuByGuids";

            return result;
        }

        public static String getSkuGuidsByTypeUrl() {
            String result = uriDomain + "/service/sdk/getSkuGUIDsByType";
            return result;
        }

        public static String getIdSystemDataUrl() {
            String result = uriDomain + "/service/V2/getIDSystemData";
            return result;
        }

        public static String getGenericStoreItemListUrl() {
            String result = uriDomain + "/service/V2/getGenericStoreItemList";

            return result;
        }

        public static String getGenericStoreItemByGuidUrl() {
            String result = uriDomain + "/service/V2/getGenericStoreItemByGuid";

            return result;
        }

        public static String getProductGuidBySkuGuidUrl() {
            String result = uriDomain + "/service/V2/getProductGUIDBySkuGUID";
            return result;
        }

        public static String getProductMaskListUrl() {
            String result = uriDomain + "/service/V2/getProductMaskList";
            return result;
        }

        public static String getProductMaskByProductGuidsUrl() {
            String result = uriDomain + "/service/V2/getProductMaskByProductGUIDs";
            return result;
        }

        public static String getGenericTagUrl() {
            String result = uriDomain + "/service/channel/getGenericTag";
            return result;
        }

    }

}
