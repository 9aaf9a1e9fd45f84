/*
 * Package-private class with only a package-private no-argument constructor and no other members.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.preference;

class PreferenceUtils {
    PreferenceUtils() {
    }
}
