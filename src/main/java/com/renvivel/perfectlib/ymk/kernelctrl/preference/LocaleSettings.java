/*
 * Static getters and setters over one named preference store for language and country codes, each
 * with a general, a look and a SKU variant, plus a built-in content version string. Every getter
 * returns "" when its key was never written, and every setter writes a single key.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.preference;

import com.renvivel.common.utility.PreferencesStore;

/**
 * User preference.
 */
public final class LocaleSettings {
    /**
     * The store name fixes where values live, so renaming it would leave earlier saved values
     * unread.
     */
    private static final PreferencesStore settings = new PreferencesStore("YCMKSDK_ANDROID_QUICK_LAUNCH_SETTING");

    private static void putSetting(String key, String value) {
        settings.putString(key, value);
    }

    private static String getSetting(String key, String defaultValue) {
        return settings.getString(key, defaultValue);
    }

    public static String getLanguageLocaleCode() {
        return getSetting("SETTING_LANGUAGE_LOCALE_CODE", "");
    }

    public static void setLanguageLocaleCode(String code) {
        putSetting("SETTING_LANGUAGE_LOCALE_CODE", code);
    }

    public static String getLanguageLocaleCodeForLook() {
        return getSetting("SETTING_LANGUAGE_LOCALE_CODE_FOR_LOOK", "");
    }

    public static void setLanguageLocaleCodeForLook(String locale) {
        putSetting("SETTING_LANGUAGE_LOCALE_CODE_FOR_LOOK", locale);
    }

    public static String getLanguageLocaleCodeForSku() {
        return getSetting("SETTING_LANGUAGE_LOCALE_CODE_FOR_SKU", "");
    }

    public static void setLanguageLocaleCodeForSku(String locale) {
        putSetting("SETTING_LANGUAGE_LOCALE_CODE_FOR_SKU", locale);
    }

    public static String getCountryCode() {
        return getSetting("SETTING_COUNTRY_CODE", "");
    }

    public static void setCountryCode(String code) {
        putSetting("SETTING_COUNTRY_CODE", code);
    }

    public static String getCountryCodeForLook() {
        return getSetting("SETTING_COUNTRY_CODE_FOR_LOOK", "");
    }

    public static void setCountryCodeForLook(String code) {
        putSetting("SETTING_COUNTRY_CODE_FOR_LOOK", code);
    }

    public static String getCountryCodeForSku() {
        return getSetting("SETTING_COUNTRY_CODE_FOR_SKU", "");
    }

    public static void setCountryCodeForSku(String code) {
        putSetting("SETTING_COUNTRY_CODE_FOR_SKU", code);
    }

    public static String getBuiltInContentVersionString() {
        return getSetting("BUILT_IN_CONTENT_VERSION_STRING", "");
    }

    /**
     * Removes the KEY_BUILT_IN_CONTENT_VERSION entry and writes the new string in one editor, so
     * the removal and the write are applied together.
     */
    public static void setBuiltInContentVersionString(String builtInContentVersionString) {
        settings.edit()
            .remove("KEY_BUILT_IN_CONTENT_VERSION")
            .putString("BUILT_IN_CONTENT_VERSION_STRING", builtInContentVersionString)
            .apply();
    }
}
