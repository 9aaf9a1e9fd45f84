/*
 * Keeps a process-wide application ID in a static field, which stays empty until a caller sets it.
 * Also reads the default display's width and height in pixels from the WindowManager.
 */
package com.teltator.photoselector.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * 屏幕尺寸与应用ID相关的辅助类
 */

public class SystemUtils {
    private static String ApplicationId = "";

    public static void setApplicationId(String AApplicationId) {
        ApplicationId = AApplicationId;
    }

    public static String getApplicationId() {
        return ApplicationId;
    }

    /**
     * Uses Display.getMetrics, so the width and height reflect the current orientation and swap
     * when the device rotates.
     */
    public static int getWidthPixels(Context context) {
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getHeightPixels(Context context) {
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        return dm.heightPixels;
    }
}
