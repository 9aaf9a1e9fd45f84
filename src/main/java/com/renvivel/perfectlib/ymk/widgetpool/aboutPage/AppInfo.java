/*
 * Caches the application's package name in a lazily created singleton. Nested-holder
 * initialisation builds the instance on the first getPackageName2 call. The constructor reads the
 * name once from the application context inside a debug trace.
 */
package com.renvivel.perfectlib.ymk.widgetpool.aboutPage;

import com.renvivel.perfectlib.ymk.SdkApplication;
import com.renvivel.perfectlib.ymk.debug.DebugTrace;

public class AppInfo
{
    /**
     * Returns the single instance, created lazily through the holder class.
     */
    private static AppInfo getInstance()
    {
        return InstanceHolder.INSTANCE;
    }

    private final String packageName;

    private AppInfo()
    {
        DebugTrace.Trace trace = DebugTrace.startTrace("AppInfo", " - construct AppInfo");
        {
            // Read only once, so the application singleton must be available by the first
            // getPackageName2 call.
            packageName = SdkApplication.getInstance().getApplicationContext().getPackageName();
        }
        trace.close();
    }

    private static class InstanceHolder
    {
        /**
         * The JVM initialises this holder class on first access, so the instance is created
         * exactly once.
         */
        private static final AppInfo INSTANCE = new AppInfo();
    }

    /**
     * Gets the package name.
     *
     * @return the value
     */
    public static String getPackageName2()
    {
        return getInstance().packageName;
    }
}
