// Stand-in for ColorValue, a SWIG wrapper type of the makeup engine's native layer (the native
// library is not part of the project): the colour value of an accessory setting. The code only
// creates and copies it, so it holds nothing; copyOf(null) is null.
package com.renvivel.perfectlib.jniproxy;

public class ColorValue {

    public static ColorValue copyOf(ColorValue value) {
        return value == null ? null : new ColorValue();
    }
}
