/*
 * Holds debug switches loaded from a JSON file named pf.cfg in the app's external files directory,
 * with every switch off by default. init replaces the shared current instance only after a
 * successful parse. release replaces it with a fresh all-off instance.
 */
package com.renvivel.perfectlib.internal;

import android.text.TextUtils;
import android.util.Log;

import com.renvivel.common.PfCommon;
import com.renvivel.common.gson.GsonConfig;
import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.common.utility.FileUtils;

import java.io.File;

@Gsonlizable
public final class DebugConfig {

    public final boolean logcat;
    public final boolean file;
    public final boolean countly;
    public final boolean flushCountly;
    public final boolean debugLog;
    public final boolean http;
    public final boolean requestScheduling;

    /* package */ final boolean dumpDatabases;
    /* package */ final boolean dumpFiles;
    /* package */ final boolean dumpPreferences;

    /**
     * Gson fills the final fields by reflection after this constructor runs, so any switch missing
     * from the JSON stays false.
     */
    private DebugConfig() {

        logcat = false;
        file = false;
        countly = false;
        flushCountly = false;
        debugLog = false;
        http = false;
        requestScheduling = false;

        dumpDatabases = false;
        dumpFiles = false;
        dumpPreferences = false;
    }

    /**
     * Volatile and replaced whole, so readers on other threads see either the old or the new set
     * of switches, never a mix.
     */
    public static volatile DebugConfig current = new DebugConfig();

    public static void init() {
        Log.d("DebugConfig", "[init] start");

        try {
            File config = new File(PfCommon.getContext().getExternalFilesDir(null), "pf.cfg");
            if (!config.exists()) {
                Log.d("DebugConfig", "[init] config file is not exist.");
                return;
            }

            String json = FileUtils.readFileToString(config.getPath());
            if (TextUtils.isEmpty(json)) {
                Log.d("DebugConfig", "[init] config file is empty.");
                return;
            }

            // A parse that fails or yields null ends in the catch below, which leaves the previous
            // config in place.
            DebugConfig temp = GsonConfig.defaultGson.fromJson(json, DebugConfig.class);
            if (temp == null) {
                throw new IllegalArgumentException("new config is null");
            }

            current = temp;
        } catch (Throwable e) {
            Log.e("DebugConfig", "[init] failed.", e);
        }

        Log.d("DebugConfig", "[init] finish");
    }

    public static void release() {
        Log.d("DebugConfig", "[release] start");

        DebugConfig temp = new DebugConfig();
        current = temp;

        Log.d("DebugConfig", "[release] finish");
    }
}
