// Stand-in for BaseFilter of the GPU image renderer com.torletro.clgpuimage (the renderer's base
// classes are not part of the project): the base of the extra filters a live makeup filter carries
// (video encoder, streamer, plugins). A plain stand-in; its members are those of
// CLGPUImageFilterBase.
package com.torletro.clgpuimage;

public class BaseFilter extends CLGPUImageFilterBase {
}
