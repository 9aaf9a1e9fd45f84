// Stand-in for CLMakeupLiveLipStickFilter of the GPU image renderer com.torletro.clgpuimage (the
// renderer is not part of the project): only its blend mode enum, with the constants the code
// names.
package com.torletro.clgpuimage;

public class CLMakeupLiveLipStickFilter {

    public enum BlendMode {
        BRIGHT,
        THICK,
        GLOSS,
        HIGH_GLOSS,
        WET_PEARLIZED,
        METALLIC,
        HOLOGRAPHIC
    }
}
