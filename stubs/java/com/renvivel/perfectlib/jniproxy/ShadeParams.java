// Stand-in for ShadeParams, a SWIG wrapper type of the makeup engine's native layer (the native
// library is not part of the project): the eyebrow shade parameters. The code only passes it on, so
// it has no members.
package com.renvivel.perfectlib.jniproxy;

public class ShadeParams {
}
