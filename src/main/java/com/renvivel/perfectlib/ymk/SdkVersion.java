/*
 * Holds the SDK version as a string, built from the integer 1.
 */
package com.renvivel.perfectlib.ymk;

public final class SdkVersion {
    public static final String VERSION = String.valueOf(1);
}
