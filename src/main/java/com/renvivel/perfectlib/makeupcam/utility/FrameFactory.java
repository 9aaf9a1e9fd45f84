package com.renvivel.perfectlib.makeupcam.utility;

import com.renvivel.perfectlib.makeupcam.camera.FrameBuffer;

public final class FrameFactory {
    public static class FrameCreator {
        public static FrameBuffer.FrameData create(byte[] data, int width, int height) {
            FrameBuffer.FrameData frame = new FrameBuffer.FrameData();
            frame.data = data;
            frame.width = width;
            frame.height = height;
            frame.extras = null;
            frame.timestamp = -1L;
            return frame;
        }
    }
}
