// Stand-in for the obfuscated class am of the GPU image renderer com.torletro.clgpuimage (the
// renderer is not part of the project), with the names the code uses: am.d is a frame observer
// (a(frame)), which is a FrameDispatcher.FrameListener; am.f is a frame, a plain data holder of the
// frame bytes and the timestamp in microseconds (a()); am.f.a builds a copy of a frame with another
// timestamp.
package com.torletro.clgpuimage;

public final class am {

    private am() {
    }

    public interface d<T> extends FrameDispatcher.FrameListener<T> {
        void a(T frame);

        @Override
        default void onFrameReady(T frame) {
            a(frame);
        }
    }

    public static class f {
        private final byte[] data;
        private final long timestampUs;

        public f(byte[] data, long timestampUs) {
            this.data = data;
            this.timestampUs = timestampUs;
        }

        public long a() {
            return timestampUs;
        }

        public byte[] getData() {
            return data;
        }

        public static final class a {
            private final byte[] data;
            private long timestampUs;

            public a(f frame) {
                this.data = frame.data;
                this.timestampUs = frame.timestampUs;
            }

            public a a(long timestampUs) {
                this.timestampUs = timestampUs;
                return this;
            }

            public f a() {
                return new FrameDispatcher.Frame(data, timestampUs);
            }
        }
    }
}
