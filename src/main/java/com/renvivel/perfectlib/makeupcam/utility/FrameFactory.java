/*
 * Builds a FrameData around a caller's pixel buffer and size. The array is stored by reference,
 * not copied, and the frame starts with no listeners and a timestampUs of -1.
 */
package com.renvivel.perfectlib.makeupcam.utility;

import com.renvivel.perfectlib.makeupcam.camera.LiveMakeupSession;

public final class FrameFactory {
    public static class FrameCreator {
        public static LiveMakeupSession.FrameData create(byte[] data, int width, int height) {
            LiveMakeupSession.FrameData frame = new LiveMakeupSession.FrameData();
            frame.data = data;
            frame.width = width;
            frame.height = height;
            frame.listeners = null;
            frame.timestampUs = -1L;
            return frame;
        }
    }
}
