package com.renvivel.perfectlib.makeupcam.camera.info;

import com.google.common.base.MoreObjects;

/**
 * What the SDK knows about this installation; filled in during init and handed to the live camera.
 */
public final class SdkInfo {

    public volatile String installationId = "";

    public volatile String deviceId = "";

    /**
     * Names where the models were loaded from.
     */
    public volatile String modelPath = "";

    /**
     * Whether the photo engine may keep intermediate results between renders.
     */
    public volatile boolean rxCacheSupported;

    /**
     * Optional photo features the engine adds to every render.
     */
    public volatile boolean shineEnabled;

    public volatile boolean overlayEnabled;

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(SdkInfo.class)
                .add("installationId", installationId)
                .add("deviceId", deviceId)
                .add("modelPath", modelPath)
                .add("rxCacheSupported", rxCacheSupported)
                .add("shineEnabled", shineEnabled)
                .add("overlayEnabled", overlayEnabled)
                .toString();
    }
}
