/*
 * Holds process-wide Android state set by init: the application context, whether the app is marked
 * debuggable, the init time and the string list handed to StringListHolder. A main-thread Handler
 * is created when the class loads. In local JVM tests without a mocked framework it stays null and
 * hasMainLooper is false; isOnMainThread then reports true, so runOnMainThread runs work inline.
 * getContext fails until init has run.
 */
package com.renvivel.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/** Common static utilities that touches Android SDK. */
public final class PfCommon {

    private static volatile boolean debuggable;
    private static volatile long initTime;

    private static volatile Context appContext;

    public static boolean isDebuggable() {
        return debuggable;
    }

    private static final Handler mainHandler;

    static {
        Handler handler;
        // The stub Android jar used in local unit tests throws a RuntimeException whose message
        // contains "not mocked"; only that case is tolerated and any other is rethrown.
        try {
            handler = new Handler(Looper.getMainLooper());
        } catch (RuntimeException e) {
            //noinspection ConstantConditions
            if (e.getMessage().contains("not mocked")) {
                // the main looper is not available without a mocked Android framework.
                handler = null;
            } else {
                // something else was wrong.
                throw e;
            }
        }
        mainHandler = handler;
    }

    public static void init(Context context, List<String> stringListNames) {
        initTime = System.currentTimeMillis();
        // The application context is kept instead of the given one, so an Activity passed here is
        // not retained.
        appContext = context.getApplicationContext();
        // Debuggable comes from the FLAG_DEBUGGABLE bit of the app's ApplicationInfo flags.
        debuggable = (appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        StringListHolder.set(stringListNames);
    }

    public static Context getContext() {
        if (appContext == null) {
            throw new IllegalStateException("PfCommon.init() must be called first.");
        }
        return appContext;
    }

    public static void runOnMainThread(Runnable runnable) {
        if (!isOnMainThread()) {
            post(runnable);
        } else {
            runnable.run();
        }
    }

    /** {@code true} iff the thread that called this is in Android main Looper/thread. */
    public static boolean isOnMainThread() {
        // Without a main looper there is no other thread to hand work to, so every thread counts
        // as main.
        if (!hasMainLooper) {
            return true;
        } else {
            return Thread.currentThread() == Looper.getMainLooper().getThread();
        }
    }

    /**
     * runOnMainThread never gets here without a looper, because isOnMainThread is then true;
     * direct callers need hasMainLooper to be true, since mainHandler is otherwise null.
     */
    public static boolean post(Runnable action) {
        return mainHandler.post(action);
    }

    /**
     * Declared after the static block, so it is computed only after mainHandler has been assigned.
     */
    public static final boolean hasMainLooper = mainHandler != null;

}
