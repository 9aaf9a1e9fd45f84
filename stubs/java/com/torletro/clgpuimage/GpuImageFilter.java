// Stand-in for GpuImageFilter of the GPU image renderer com.torletro.clgpuimage (the renderer's
// base classes are not part of the project): the filter type the image view takes. A plain
// stand-in; the filter base with the lifecycle members is CLGPUImageFilterBase.
package com.torletro.clgpuimage;

public class GpuImageFilter {
}
