// Stand-in for Rotation of the GPU image renderer com.torletro.clgpuimage (the renderer is not part
// of the project): the image rotation; the constants the code names.
package com.torletro.clgpuimage;

public enum Rotation {
    NORMAL
}
