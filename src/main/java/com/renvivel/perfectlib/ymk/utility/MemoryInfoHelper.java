/*
 * Reports memory figures for logging and checks how close the JVM heap is to its limit.
 * describeMemoryUsage joins JVM heap, native heap and system memory figures into one
 * slash-separated string, with sizes in megabytes. isFreeMemoryBelow compares the room left before
 * the heap maximum with a threshold given in megabytes.
 */
package com.renvivel.perfectlib.ymk.utility;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.renvivel.perfectlib.ymk.SdkApplication;

public final class MemoryInfoHelper {

    public static String describeMemoryUsage() {
        final long jvmMax = getJvmMaxMemory();
        return "JVM InUsed:" + formatMegabytes(getJvmUsedMemory()) +
                " MB/JVM Max: " + formatMegabytes(jvmMax) + "MB/native allocated: " +
                formatMegabytes(Debug.getNativeHeapAllocatedSize()) + "MB/native size:" +
                formatMegabytes(Debug.getNativeHeapSize()) + "MB/native free size:" +
                formatMegabytes(Debug.getNativeHeapFreeSize()) + "MB/" + describeSystemMemory();
    }

    private static String describeSystemMemory() {
        final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // Needs SdkApplication.getInstance() to return a live Context; Android returns an
        // ActivityManager for ACTIVITY_SERVICE, which the cast relies on.
        final ActivityManager activityManager = (ActivityManager) SdkApplication.getInstance()
                .getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);
        return "memoryInfo availMem " + formatMegabytes(memoryInfo.availMem) +
                " MB/memoryInfo totalMem " + formatMegabytes(memoryInfo.totalMem) +
                " MB/memoryInfo threshold " + formatMegabytes(memoryInfo.threshold) +
                " MB/memoryInfo lowMemory "+memoryInfo.lowMemory + "/";
    }

    private static String formatMegabytes(long size) {
        // Truncates to two decimals rather than rounding: 1.239 MB times 100 is 123.9, the int
        // cast gives 123, and dividing by 100 gives 1.23.
        return String.valueOf((int)(toMegabytes(size) * 100.0f) / 100.0f);
    }

    private static float toMegabytes(long size) {
        // Divides by 1024 squared, 1048576, so 3145728 bytes gives 3.0.
        return (float) (size / Math.pow(1024.0, 2.0));
    }

    private static long getJvmUsedMemory() {
        // The heap the JVM has claimed so far, minus the part of that claim not yet in use.
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }

    private static long getJvmMaxMemory() {
        return Runtime.getRuntime().maxMemory();
    }

    private static long getJvmFreeMemory() {
        // Counts heap the JVM has not claimed yet as free. For example, a 256 MB maximum with 100
        // MB in use gives 156 MB even when far less has been claimed.
        return getJvmMaxMemory() - getJvmUsedMemory();
    }

    public static boolean isFreeMemoryBelow(double threshold) {
        // The threshold is in megabytes: a value of 50 returns true once less than 50 MB of
        // headroom remains.
        return toMegabytes(getJvmFreeMemory()) < threshold;
    }
}
