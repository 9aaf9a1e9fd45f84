// Stand-in for FrameDispatcher of the GPU image renderer com.torletro.clgpuimage (the renderer is
// not part of the project): its frame listener interface and its frame, a plain data holder of the
// frame bytes and the timestamp in microseconds. The frame is the obfuscated am.f under its own
// name.
package com.torletro.clgpuimage;

public class FrameDispatcher {

    public interface FrameListener<T> {
        void onFrameReady(T frame);
    }

    public static class Frame extends am.f {

        public Frame(byte[] data, long timestampUs) {
            super(data, timestampUs);
        }
    }
}
