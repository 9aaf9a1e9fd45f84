package com.torderio.ap.vmo.util;

import android.content.Context;

/**
 * Reads the app's "config" preferences for a given context (PreferencesUtil reads the same file
 * through the application).
 */
public class PreferencesProvider {

    /**
     * The stored text, or "" when the key is missing.
     */
    public static String getString(Context context, String key) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getString(key, "");
    }
}
