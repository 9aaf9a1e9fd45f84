// Stand-in for the obfuscated class af of the GPU image renderer com.torletro.clgpuimage (the
// renderer is not part of the project): the type the camera controller returns for the view's GPU
// image, which is a CLGPUImage. A plain stand-in with no members.
package com.torletro.clgpuimage;

public class af {
}
