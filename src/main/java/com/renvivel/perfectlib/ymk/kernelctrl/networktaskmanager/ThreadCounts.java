/*
 * Returns the main-thread priority plus two, capped at 19: priority 5 gives 7, and priority 18
 * gives 19.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

public final class ThreadCounts {

    public static int getThreadCount() {
        final int count = com.renvivel.perfectlib.ymk.SdkApplication.getMainThreadPriority() + 2;
        return count >= 19 ? 19 : count;
    }

}
