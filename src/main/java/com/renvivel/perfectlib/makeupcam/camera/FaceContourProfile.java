/*
 * Byte buffer for a contour mask, with its size, row stride and region start point.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import android.graphics.Point;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepClassMembers;

import java.util.Arrays;

@Keep
@KeepClassMembers
public class FaceContourProfile {
    public byte[] m_data = null;
    public Point m_roi_start = new Point(0,0);
    public int m_width = 0;
    public int m_height = 0;
    public int m_stride = 0;

    FaceContourProfile() {
    }

    /**
     * Reallocates stride*height bytes only when the width, height or stride differs; otherwise the
     * existing data is kept.
     */
    public void AllocByteArray(int width, int height, int stride) {
        if (m_width != width || m_height != height || m_stride != stride) {
            m_width = width;
            m_height = height;
            m_stride = stride;
            m_data = new byte[m_stride * m_height];
        }
    }
    /**
     * Sets up a 16x16 buffer with stride 16, so 256 bytes all set to 2, and resets the region
     * start to the origin.
     */
    public void InitWithDummyData() {
        m_stride = 16;
        m_height = 16;
        m_width = 16;

        m_data = new byte[m_stride * m_height];
        Arrays.fill(m_data, (byte)2);
        m_roi_start = new Point(0,0);
    }
}
