// Stand-in for ImageOrientation, a SWIG enum of the makeup engine's native layer (the native
// library is not part of the project): the orientation of an image handed to the engine; the
// constants the code names.
package com.renvivel.perfectlib.jniproxy;

public enum ImageOrientation {
    ImageRotate0,
    ImageRotate90,
    ImageRotate180,
    ImageRotate270,
    ImageFlipHorizontal,
    ImageFlipVertical,
    ImageRotate90AndFlipHorizontal,
    ImageRotate270AndFlipHorizontal,
    ImageUnknownOrientation
}
