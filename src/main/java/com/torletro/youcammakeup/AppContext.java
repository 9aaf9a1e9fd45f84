/*
 * Application context wrapper that init turns into the static instance used by the path helpers
 * and the priority getter. init times each startup step with TimeTrace sections: common library
 * setup with the excluded device list, publishing the instance, logging memory and device data,
 * setting the default GPU renderer factory, and reading the calling thread's priority. A separate
 * holder applies a device workaround once, on the first initLazy call. The static getters need
 * init to have run first, because until then getInstance returns null.
 */
package com.torletro.youcammakeup;

import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import com.torletro.clgpuimage.GpuImageRenderer;
import com.torletro.youcammakeup.debug.TimeTrace;
import com.torletro.youcammakeup.kernelctrl.gpuimage.RendererFactories;
import com.google.common.collect.ImmutableList;
import com.renvivel.common.PfCommon;
import com.renvivel.common.CommonWorkarounds;
import com.renvivel.common.utility.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public final class AppContext extends ContextWrapper {
    /**
     * SimpleDateFormat is not thread-safe, so callers that share this instance across threads need
     * their own synchronization.
     */
    public static final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Locale.getDefault());

    private static AppContext instance;
    /**
     * Device names passed to PfCommon.init; the list is immutable.
     */
    public static final List<String> EXCLUDED_DEVICES = ImmutableList.of(
            "venus"
    );

    /**
     * Priority of the thread that ran init, read once there.
     */
    private int threadPriority;

    public AppContext(Context base) {
        super(base);
    }

    public void init() {
        final TimeTrace.Section onCreate = TimeTrace.begin("MakeupCamSdkGlobals", "onCreate");

        final TimeTrace.Section traceInitCompat = TimeTrace.begin("MakeupCamSdkGlobals", "PfCommons.init");
        PfCommon.init(this, EXCLUDED_DEVICES);
        traceInitCompat.close();

        // Published only after PfCommon.init; any getInstance call made before this point returns
        // null.
        instance = this;

        logStartup();

        final TimeTrace.Section traceCL = TimeTrace.begin("MakeupCamSdkGlobals", "GPUImageRenderer.setDefaultFactory");
        GpuImageRenderer.setDefaultFactory(RendererFactories.DEFAULT);
        traceCL.close();

        final TimeTrace.Section traceThreadPriority = TimeTrace.begin("MakeupCamSdkGlobals", "getMainThreadPriority");
        // Read from the current thread, so init must run on the thread whose priority
        // getThreadPriority is meant to report.
        threadPriority = android.os.Process.getThreadPriority(android.os.Process.myTid());
        traceThreadPriority.close();

        onCreate.close();
    }

    private void logStartup() {
        Logger.d("MakeupCamSdkGlobals", "Application onCreate");
        Logger.d("MakeupCamSdkGlobals", memoryInfo());
        Logger.d("MakeupCamSdkGlobals", "MANUFACTURER=" + Build.MANUFACTURER + ", MODEL=" + Build.MODEL);
    }

    private String memoryInfo() {
        // maxMemory is in bytes, while the two memory classes are in megabytes, as the platform
        // reports them.
        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        return "maxMemory=" + Runtime.getRuntime().maxMemory() +
                ", MemoryClass=" + activityManager.getMemoryClass() +
                ", LargeMemoryClass=" + activityManager.getLargeMemoryClass();
    }

    /**
     * The first call loads LazyInit, whose constructor the JVM runs exactly once while other
     * threads wait; later calls do nothing more.
     */
    public static void initLazy() {
        LazyInit.get();
    }

    private static final class WorkaroundsHolder {
        static void applyWorkarounds() {
            CommonWorkarounds.ofSamsungS3miniBug();
        }
    }

    private static final class LazyInit {
        static final LazyInit INSTANCE = new LazyInit();

        static LazyInit get() {
            return INSTANCE;
        }

        private LazyInit() {
            final TimeTrace.Section trace = TimeTrace.begin("MakeupCamSdkGlobals", " - construct LazyInitOnce");

            {
                final TimeTrace.Section traceWorkarounds = TimeTrace.begin("MakeupCamSdkGlobals", " - CommonWorkarounds.ofSamsungS3miniBug");
                WorkaroundsHolder.applyWorkarounds();
                traceWorkarounds.close();
            }

            trace.close();
        }
    }

    /**
     * Returns null until init runs, so the static helpers below throw NullPointerException if they
     * are called earlier.
     */
    public static AppContext getInstance() {
        return instance;
    }

    public static String getFilesDirPath() {
        return getInstance().getFilesDir().getAbsolutePath();
    }

    public static String getExternalFilesPath() {
        File dir = getInstance().getExternalFilesDir(null);
        // Uses the internal files directory when external storage is unavailable and
        // getExternalFilesDir returns null.
        return dir != null ? dir.getAbsolutePath() : getFilesDirPath();
    }

    public static int getThreadPriority() {
        return getInstance().threadPriority;
    }
}
