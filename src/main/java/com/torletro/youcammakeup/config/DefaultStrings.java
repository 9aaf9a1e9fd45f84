/*
 * Exposes one static method that returns a fixed constant string.
 */
package com.torletro.youcammakeup.config;

public class DefaultStrings {
    public static String getDefaultString() {
        return "";
    }
}
