package com.renvivel.perfectlib.ymk.kernelctrl;

import android.os.Environment;

/**
 * Where the SDK keeps files on the shared storage: the config.json override, preload test
 * content and debug logs.
 */
public final class StoragePaths {

    /**
     * Ends with a slash.
     */
    public static final String ROOT_PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/renvivel/mcsdk/";

    private StoragePaths() {
    }
}
