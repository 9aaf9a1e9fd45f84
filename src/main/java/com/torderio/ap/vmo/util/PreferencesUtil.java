/*
 * Stores and reads app settings in one private SharedPreferences file named "config", reached
 * through the MainApplication instance, so every method needs that application object to exist
 * already. Save overloads write strings, ints, longs, booleans and string sets; read overloads
 * return a fixed or caller-given default for a missing key. Per-user overloads build the key as
 * userId + SEPARATE + key, while the set methods join their two strings directly, so a reader must
 * build the same composite key as the writer. Every save but one uses commit; the per-user string
 * save uses apply.
 */
package com.torderio.ap.vmo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.torderio.ap.vmo.MainApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * 本地存储工具类
 */
public class PreferencesUtil {
    /**
     * Joins a user id and a key, for example user "42" and key "theme" give the stored key
     * "42_theme".
     */
    public static final String SEPARATE = "_";


    /**
     * commit writes the file on the calling thread before returning; its boolean result is ignored
     * here.
     */
    public static void saveDataToPreferences(String key, String value) {
        SharedPreferences sharedPrefs = MainApplication.getInstance().getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);// 获得配置文件编辑对象
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void saveDataToPreferences(String key, int value) {
        SharedPreferences sharedPrefs = MainApplication.getInstance().getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);// 获得配置文件编辑对象
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void saveDataToPreferences(String key, long value) {
        SharedPreferences sharedPrefs = MainApplication.getInstance().getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);// 获得配置文件编辑对象
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * apply updates the in-memory values at once and writes the file later, so unlike the other
     * savers this one does not block.
     */
    public static void saveDataToPreferences(String key, String value, String user) {
        SharedPreferences sharedPrefs = MainApplication.getInstance().getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);// 获得配置文件编辑对象
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(user + SEPARATE + key, value);
        editor.apply();
    }

    /**
     * Returns "" for a missing key; a key that holds another type makes getString throw
     * ClassCastException.
     */
    public static String getStringFromPreferences(String key) {
        String data = "";
        SharedPreferences sharedPrefs = MainApplication.getInstance().getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);// 获得配置文件编辑对象
        data = sharedPrefs.getString(key, "");
        return data;
    }

    public static String getStringFromPreferences(String key, String defaultValue) {
        String data;
        SharedPreferences sharedPrefs = MainApplication.getInstance().getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);// 获得配置文件编辑对象
        data = sharedPrefs.getString(key, defaultValue);
        return data;
    }

    /**
     * Returns 0 for a missing key, so a stored 0 and no value look the same; the two-argument form
     * lets the caller tell them apart.
     */
    public static int getIntFromPreferences(String key) {
        int data = 0;
        SharedPreferences sharedPrefs = MainApplication.getInstance().getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);// 获得配置文件编辑对象
        data = sharedPrefs.getInt(key, 0);
        return data;
    }

    public static int getIntFromPreferences(String key, int defaultValue) {
        int data;
        SharedPreferences sharedPrefs = MainApplication.getInstance().getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);// 获得配置文件编辑对象
        data = sharedPrefs.getInt(key, defaultValue);
        return data;
    }

    /**
     * Returns 0 for a missing key.
     */
    public static long getLongFromPreferences(String key) {
        long data = 0;
        SharedPreferences sharedPrefs = MainApplication.getInstance().getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);// 获得配置文件编辑对象
        data = sharedPrefs.getLong(key, 0);
        return data;
    }

    public static void saveDataToPreferences(String key, boolean value) {
        SharedPreferences sharedPrefs = MainApplication.getInstance().getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);// 获得配置文件编辑对象
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Reads back only through the getBooleanFromPreferences overloads that take a userId, which
     * build the same prefixed key.
     */
    public static void saveDataToPreferences(String key, boolean value, String userId) {
        SharedPreferences sharedPrefs = MainApplication.getInstance().getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);// 获得配置文件编辑对象
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean(userId + SEPARATE + key, value);
        editor.commit();
    }

    /**
     * Returns false for a missing key.
     */
    public static boolean getBooleanFromPreferences(String key) {
        boolean data = false;
        SharedPreferences sharedPrefs = MainApplication.getInstance().getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);// 获得配置文件编辑对象
        data = sharedPrefs.getBoolean(key, false);
        return data;
    }

    public static boolean getBooleanFromPreferences(String key, boolean defaultValue) {
        boolean data;
        SharedPreferences sharedPrefs = MainApplication.getInstance().getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);// 获得配置文件编辑对象
        data = sharedPrefs.getBoolean(key, defaultValue);
        return data;
    }

    /**
     * Reads the per-user key, giving false when it is missing.
     */
    public static boolean getBooleanFromPreferences(String key, String userId) {
        boolean data = false;
        SharedPreferences sharedPrefs = MainApplication.getInstance().getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);// 获得配置文件编辑对象
        data = sharedPrefs.getBoolean(userId + SEPARATE + key, false);
        return data;
    }

    public static boolean getBooleanFromPreferences(String key, String userId, boolean defaultValue) {
        boolean data;
        SharedPreferences sharedPrefs = MainApplication.getInstance().getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);// 获得配置文件编辑对象
        data = sharedPrefs.getBoolean(userId + SEPARATE + key, defaultValue);
        return data;
    }

    /**
     * 通过key清除Preferences缓存里的数据
     */
    public static void clearPreferences(String key) {
        // Removes one key; same effect as removeKey.
        SharedPreferences sharedPrefs = MainApplication.getInstance().getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);// 获得配置文件编辑对象
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * 清除Preferences缓存里的数据
     */
    public static void clearPreferences() {
        // Empties the whole config file, per-user entries included.
        SharedPreferences sharedPrefs = MainApplication.getInstance().getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);// 获得配置文件编辑对象
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 删除相应key对应的元素
     */
    public static void removeKey(String key) {
        SharedPreferences sharedPrefs = MainApplication.getInstance().getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.remove(key);
        editor.commit();
    }


    /**
     * The stored key is the two strings concatenated with no separator, for example "set" and "2"
     * give "set2".
     */
    public static void saveDataToPreferences(String dateTimeSet, String key, Set<String> dateTimeList) {
        SharedPreferences sharedPrefs = MainApplication.getInstance().getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putStringSet(dateTimeSet + key, dateTimeList);
        editor.commit();

    }

    public static Set<String> getSetFromPreferences(String dateTimeSet, String key) {
        SharedPreferences sharedPrefs = MainApplication.getInstance().getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);
        // A missing key yields a new empty HashSet.
        Set<String> set = sharedPrefs.getStringSet(dateTimeSet + key, new HashSet<String>());
        return set;
    }
}
