// Stand-in for HairDyeMode, a SWIG enum of the makeup engine's native layer (the native library is
// not part of the project): the hair dye mode; the constants the code names.
package com.renvivel.perfectlib.jniproxy;

public enum HairDyeMode {
    HAIR_DYE_GENERIC_MODE, HAIR_DYE_SALON_MODE
}
