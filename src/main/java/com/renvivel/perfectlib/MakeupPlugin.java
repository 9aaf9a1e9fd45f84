package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import java.nio.FloatBuffer;

/**
 * A GPU filter of the client that MakeupCam runs together with its makeup filter. The GL calls
 * come on the render thread; {@link #onFrameReady(byte[])} gets each camera frame.
 *
 * @see MakeupCam#setPlugin(MakeupPlugin, PluginPosition)
 */
@Keep
@KeepPublicClassMembers
public interface MakeupPlugin {

    /**
     * Called once on the render thread before the first draw.
     */
    void onInit();

    /**
     * Called when the size of the output changes.
     */
    void onOutputSizeChanged(int width, int height);

    /**
     * Called when the plugin is removed from the render thread.
     */
    void onDestroy();

    /**
     * Draws the given texture.
     */
    void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer);

    /**
     * @return {@code false} to skip this plugin.
     */
    boolean isEnabled();

    /**
     * Called with the data of each camera frame.
     */
    void onFrameReady(byte[] frame);
}
