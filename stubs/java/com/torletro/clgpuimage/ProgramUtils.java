// Stand-in for ProgramUtils of the GPU image renderer com.torletro.clgpuimage (the renderer is not
// part of the project). A plain stand-in: no shader is compiled, so loadProgram returns 0 (no
// program).
package com.torletro.clgpuimage;

public final class ProgramUtils {

    private ProgramUtils() {
    }

    public static int loadProgram(String vertexShader, String fragmentShader) {
        return 0;
    }
}
