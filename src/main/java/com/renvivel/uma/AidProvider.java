package com.renvivel.uma;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The app install id ("aid") sent with every SDK request: a random id made on first use and kept
 * in the app's preferences, so it stays the same until the app's data is cleared.
 */
public final class AidProvider {

    private static final String PREFERENCES = "com.renvivel.uma.AidProvider";
    private static final String KEY_AID = "aid";

    private static volatile String aid;

    private AidProvider() {
    }

    public static String getAid(Context context) {
        String result = aid;
        if (result == null) {
            synchronized (AidProvider.class) {
                result = aid;
                if (result == null) {
                    final SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
                    result = preferences.getString(KEY_AID, null);
                    if (result == null) {
                        result = UUID.randomUUID().toString();
                        preferences.edit().putString(KEY_AID, result).apply();
                    }
                    aid = result;
                }
            }
        }
        return result;
    }
}
