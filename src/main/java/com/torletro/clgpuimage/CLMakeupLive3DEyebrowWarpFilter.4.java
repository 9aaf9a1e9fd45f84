package com.torletro.clgpuimage;

public class CLMakeupLive3DEyebrowWarpFilter extends CLGPUImageFilterBase {
    protected int warpIntensity;
    int defaultRotation = 90;

    private static class CharHolder {
        private static final char[] EMPTY = {};
    }
}
