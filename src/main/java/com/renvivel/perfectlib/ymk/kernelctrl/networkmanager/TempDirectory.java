/*
 * An enum with no constants, used only as a holder for static methods. The temp directory is
 * <base>/temp, where the base is the internal files directory because isUsingTestbed returns
 * false.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networkmanager;

import com.renvivel.perfectlib.ymk.SdkApplication;

public enum TempDirectory {
    ;

    public static String getTempDirectory() {
        return getBaseDirectory() + "/temp";
    }
    public static String getBaseDirectory() {
        if (isUsingTestbed()) {
            return SdkApplication.getExternalFilesDirPath();
        }
        return SdkApplication.getFilesDirPath();
    }

    public static boolean isUsingTestbed() {
        return false;
    }

}
