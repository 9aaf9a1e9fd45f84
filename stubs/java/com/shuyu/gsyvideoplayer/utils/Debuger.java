// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.utils.Debuger (the library is not served by
// the registry): the player's debug log switch.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {

    private static final String LOG_TAG = "GSYVideoPlayer";

    private static boolean debugTag = false;

    public static void disable() {
        debugTag = false;
    }

    public static void printfLog(String log) {
        if (debugTag && log != null) {
            Log.i(LOG_TAG, log);
        }
    }
}
