// Stand-in for UIVenusJNI, the SWIG class of static native calls behind the jniproxy wrappers (the
// makeup engine's native library is not part of the project). Only the calls the wrappers in this
// package make: each new_ call hands out a fresh non-zero handle; delete_ and the setters have
// nothing native to act on (nothing reads those values back), so they do nothing.
package com.renvivel.perfectlib.jniproxy;

import java.util.concurrent.atomic.AtomicLong;

public final class UIVenusJNI {
    private static final AtomicLong nextHandle = new AtomicLong(1L);

    private UIVenusJNI() {
    }

    public static long new_UIFaceTattooColor__SWIG_0() {
        return nextHandle.getAndIncrement();
    }

    public static void delete_UIFaceTattooColor(long ptr) {
    }

    public static void UIFaceTattooColor_setColorAdjustable(long ptr, UIFaceTattooColor self, boolean value) {
    }

    public static void UIFaceTattooColor_setRRatio(long ptr, UIFaceTattooColor self, int value) {
    }

    public static void UIFaceTattooColor_setGRatio(long ptr, UIFaceTattooColor self, int value) {
    }

    public static void UIFaceTattooColor_setBRatio(long ptr, UIFaceTattooColor self, int value) {
    }

    public static void UIFaceTattooColor_setBrightness(long ptr, UIFaceTattooColor self, int value) {
    }

    public static void UIFaceTattooColor_setContrastFirstOldy(long ptr, UIFaceTattooColor self, int value) {
    }

    public static void UIFaceTattooColor_setContrastFirstNewy(long ptr, UIFaceTattooColor self, int value) {
    }

    public static void UIFaceTattooColor_setContrastSecondOldy(long ptr, UIFaceTattooColor self, int value) {
    }

    public static void UIFaceTattooColor_setContrastSecondNewy(long ptr, UIFaceTattooColor self, int value) {
    }

    public static void UIFaceTattooColor_setLuminanceParameter(long ptr, UIFaceTattooColor self, int value) {
    }

    public static long new_UIFaceTattooColorVector__SWIG_0() {
        return nextHandle.getAndIncrement();
    }

    public static void delete_UIFaceTattooColorVector(long ptr) {
    }

    public static void UIFaceTattooColorVector_add(long ptr, UIFaceTattooColorVector self, long itemPtr,
            UIFaceTattooColor item) {
    }
}
