package com.renvivel.common;

import com.renvivel.common.utility.Logger;

/** Device and platform workarounds, applied once at start-up. */
public final class CommonWorkarounds {

    private CommonWorkarounds() {
    }

    /**
     * Some devices (the Galaxy S3 mini among them) crash when AsyncTask is first loaded on a worker
     * thread, because its handler then binds to that thread. Call this on the main thread, before
     * anything else can touch AsyncTask, to load it there.
     */
    public static void ofSamsungS3miniBug() {
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable t) {
            Logger.warn("CommonWorkarounds", "ofSamsungS3miniBug", t);
        }
    }

    /**
     * This library ships no native code of its own, so there is nothing to load; returns whether
     * the native libraries it needs are available.
     */
    public static boolean loadNativeLibraries() {
        return true;
    }
}
