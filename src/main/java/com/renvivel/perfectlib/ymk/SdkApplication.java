/*
 * Wraps a base Context as the SDK's application object. init() must run first: it initialises
 * PfCommon with this wrapper, publishes it as the static instance and records the calling thread's
 * priority. The static path and priority getters all read that instance. A separate one-time step,
 * ensureInitialized(), applies device workarounds under debug traces.
 */
package com.renvivel.perfectlib.ymk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import com.renvivel.common.CommonWorkarounds;
import com.renvivel.common.PfCommon;
import com.renvivel.common.utility.Logger;
import com.renvivel.perfectlib.ymk.debug.DebugTrace;
import com.google.common.collect.ImmutableList;

import java.io.File;
import java.util.List;

public final class SdkApplication extends ContextWrapper {
    private static SdkApplication instance;
    public static final List<String> PRODUCT_TAGS = ImmutableList.of("venus");
    private int mainThreadPriority;

    private static final class LazyInstance {
        static final LazyInstance INSTANCE;

        static {
            INSTANCE = new LazyInstance();
        }

        static LazyInstance getInstance() {
            return INSTANCE;
        }

        /**
         * Runs once per process because the JVM initialises LazyInstance only once. The inner
         * trace is closed before the outer one so the timings nest.
         */
        private LazyInstance() {
            DebugTrace.Trace construct = DebugTrace.startTrace("PerfectSdkGlobals", " - construct LazyInitOnce");
            DebugTrace.Trace workaround = DebugTrace.startTrace("PerfectSdkGlobals", " - Workarounds.ofSamsungS3miniBug");
            SamsungWorkarounds.apply();
            workaround.close();
            construct.close();
        }
    }

    private static final class SamsungWorkarounds {
        static void apply() {
            CommonWorkarounds.ofSamsungS3miniBug();
        }
    }

    public SdkApplication(Context base) {
        super(base);
    }

    public void init() {
        DebugTrace.Trace onCreate = DebugTrace.startTrace("PerfectSdkGlobals", "onCreate");
        DebugTrace.Trace init = DebugTrace.startTrace("PerfectSdkGlobals", "PfCommons.init");
        PfCommon.init(this, PRODUCT_TAGS);
        init.close();
        instance = this;
        logStartupInfo();
        DebugTrace.Trace thread = DebugTrace.startTrace("PerfectSdkGlobals", "getMainThreadPriority");
        // This is the priority of whichever thread calls init(), which getMainThreadPriority later
        // reports.
        this.mainThreadPriority = android.os.Process.getThreadPriority(android.os.Process.myTid());
        thread.close();
        onCreate.close();
    }

    private void logStartupInfo() {
        Logger.info("PerfectSdkGlobals", "Application onCreate");
        Logger.info("PerfectSdkGlobals", describeMemory());
        Logger.info("PerfectSdkGlobals", "MANUFACTURER=" + Build.MANUFACTURER + ", MODEL=" + Build.MODEL);
    }

    private String describeMemory() {
        ActivityManager am =
                (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // maxMemory is in bytes, while the two memory classes are in megabytes.
        return "maxMemory=" + Runtime.getRuntime().maxMemory() +
                ", MemoryClass=" + am.getMemoryClass() +
                ", LargeMemoryClass=" + am.getLargeMemoryClass();
    }

    public static void ensureInitialized() {
        LazyInstance.getInstance();
    }

    public static SdkApplication getInstance() {
        return instance;
    }

    /**
     * Needs init() to have set the instance, since getInstance() returns null before that.
     */
    public static String getFilesDirPath() {
        return getInstance().getFilesDir().getAbsolutePath();
    }

    public static String getExternalFilesDirPath() {
        File externalDir = getInstance().getExternalFilesDir(null);
        // getExternalFilesDir can return null when shared storage is unavailable, so the internal
        // files directory is used instead.
        return externalDir != null ? externalDir.getAbsolutePath() : getFilesDirPath();
    }

    public static int getMainThreadPriority() {
        return getInstance().mainThreadPriority;
    }
}
