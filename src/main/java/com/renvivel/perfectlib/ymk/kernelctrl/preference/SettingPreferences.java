/*
 * Static pass-through to one named preference store for user settings, with generic boolean and
 * string accessors and one fixed camera-filter flag.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.preference;

import com.renvivel.common.utility.PreferencesStore;

/**
 * User preferences.
 */
public final class SettingPreferences {
    private static final PreferencesStore settings = new PreferencesStore("MAKEUPCAMSDK_ANDROID_SETTING");

    public static boolean getBoolean(String key, boolean defValue) {
        return settings.getBoolean(key, defValue);
    }

    public static void putString(String key, String value) {
        settings.putString(key, value);
    }

    public static String getString(String key, String defValue) {
        return settings.getString(key, defValue);
    }

    /**
     * Reads as enabled when the key has never been written.
     */
    public static boolean isCameraFilterEnabled() {
        return getBoolean("CAMERA_SETTING_FILTER", true);
    }

}
