// Stand-in for EyebrowEngine, a SWIG wrapper type of the makeup engine's native layer (the native
// library is not part of the project): a plain stand-in. configEyebrow accepts the eyebrow model
// and settings and keeps nothing; no eyebrow is drawn.
package com.renvivel.perfectlib.jniproxy;

public class EyebrowEngine {

    public void configEyebrow(int index,
            NativeColor modelColor,
            StringVector modelCache,
            ModelPointList modelBrowRect,
            ModelPointList modelUpper,
            ModelPointList modelLower,
            IndexArray modelIndexArray,
            int modelIndexArrayLength,
            BrowShape leftOriginalBrow,
            BrowShape rightOriginalBrow,
            int leftOriginalBrowA,
            int rightOriginalBrowA,
            int leftOriginalBrowB,
            int rightOriginalBrowB,
            int offsetPx,
            int alpha,
            int browEffect,
            int colorType,
            boolean ultraHiDef,
            boolean hasVersion32x) {
    }
}
