/*
 * Exposes the build identity read once from SdkConfigLoader.CONFIG in the static initializer, plus
 * the current locale. NetworkManager adds these values to request parameters.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networkmanager;

import com.renvivel.perfectlib.ymk.SdkConfigLoader;
import com.renvivel.perfectlib.ymk.utility.SettingHelper;

public final class ClientInfo {

    public static final String platform;

    public static final String product;

    public static final String version;

    public static final String versionType;

    public static final String channel;

    static {
        platform = SdkConfigLoader.CONFIG.platform;
        product = SdkConfigLoader.CONFIG.product;
        version = SdkConfigLoader.CONFIG.version;
        versionType = SdkConfigLoader.CONFIG.versionType;
        // channel is filled from the config's apiKey, not from a field named channel.
        channel = SdkConfigLoader.CONFIG.apiKey;
    }

    public static String getLocale() {
        return SettingHelper.getLocale();
    }
}
