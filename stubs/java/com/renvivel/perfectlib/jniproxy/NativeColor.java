// Stand-in for NativeColor, a SWIG wrapper type of the makeup engine's native layer (the native
// library is not part of the project): an eyebrow model colour. The code only passes it on, so it
// has no members.
package com.renvivel.perfectlib.jniproxy;

public class NativeColor {
}
