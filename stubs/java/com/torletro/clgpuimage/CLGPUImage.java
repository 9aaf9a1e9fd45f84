// Stand-in for CLGPUImage of the GPU image renderer com.torletro.clgpuimage (the renderer is not
// part of the project): the GPU image a CLGPUImageView holds. A plain stand-in with no members.
package com.torletro.clgpuimage;

public class CLGPUImage extends af {
}
