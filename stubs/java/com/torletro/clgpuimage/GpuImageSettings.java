// Stand-in for GpuImageSettings of the GPU image renderer com.torletro.clgpuimage (the renderer is
// not part of the project): the renderer's debug switch, which the SDK sets from its developer
// mode.
package com.torletro.clgpuimage;

public final class GpuImageSettings {
    public static volatile boolean debugEnabled;

    private GpuImageSettings() {
    }
}
