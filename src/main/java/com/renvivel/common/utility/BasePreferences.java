package com.renvivel.common.utility;

import android.content.SharedPreferences;

/**
 * Typed reads and single-value writes over the preferences a subclass supplies. Each put applies
 * its own editor; use {@link #edit()} to group several changes.
 */
public abstract class BasePreferences {

    protected abstract SharedPreferences getPreferences();

    /** The object the preferences are read from, for inspection. */
    protected abstract Object getBaseSharedPreferences();

    public SharedPreferences.Editor edit() {
        return getPreferences().edit();
    }

    public String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        edit().remove(key).apply();
    }

    public void clear() {
        edit().clear().apply();
    }
}
