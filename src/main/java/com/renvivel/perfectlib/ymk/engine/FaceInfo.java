package com.renvivel.perfectlib.ymk.engine;

import android.graphics.Rect;

import com.renvivel.perfectlib.jniproxy.FaceMetadata;
import com.renvivel.perfectlib.jniproxy.NativeRect;
import com.renvivel.perfectlib.jniproxy.PrimaryParams;
import com.renvivel.perfectlib.jniproxy.SecondaryParams;

/**
 * Per-face data: region and meta are public, may be null, and are not copied. The render config is
 * always held as a private copy.
 */
public final class FaceInfo {

    /**
     * getRect reads this field; a null region yields no Rect.
     */
    public NativeRect region;
    public FaceMetadata meta;
    public final int faceIndex;

    private RenderConfig config;

    public FaceInfo(int faceIndex) {
        this.faceIndex = faceIndex;
        this.config = new RenderConfig();
    }

    public NativeRect getRegion() {
        return region;
    }

    public FaceMetadata getMeta() {
        return meta;
    }

    public void setConfig(RenderConfig config) {
        // Copies the config, so later changes to the caller's instance do not reach this face. The
        // config must be non-null.
        this.config = new RenderConfig(config);
    }

    /**
     * Returns the live instance, so changes to it apply to this face directly.
     */
    public RenderConfig getConfig() {
        return config;
    }

    /**
     * Builds a fresh Rect on each call, so changing the result never touches region.
     */
    public com.google.common.base.Optional<Rect> getRect() {
        if (region != null) {
            return com.google.common.base.Optional.b(new Rect(
                region.getLeft(),
                region.getTop(),
                region.getRight(),
                region.getBottom()
            ));
        } else {
            return com.google.common.base.Optional.e();
        }
    }


    /**
     * The copy constructor and both param setters take copies, so two configs never share param
     * objects.
     */
    public static final class RenderConfig {
        private int offsetX = 0;
        private int offsetY = 0;
        private PrimaryParams primaryParams = new PrimaryParams();
        private SecondaryParams secondaryParams = new SecondaryParams();
        private boolean enabled;

        public RenderConfig() {
        }

        public RenderConfig(RenderConfig config) {
            this.offsetX = config.offsetX;
            this.offsetY = config.offsetY;
            this.primaryParams = new PrimaryParams(config.primaryParams);
            this.secondaryParams = new SecondaryParams(config.secondaryParams);
            this.enabled = config.enabled;
        }

        public void setPrimaryParams(PrimaryParams primaryParams) {
            this.primaryParams = new PrimaryParams(primaryParams);
        }

        public void setSecondaryParams(SecondaryParams secondaryParams) {
            this.secondaryParams = new SecondaryParams(secondaryParams);
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * Returns the live params, not a copy.
         */
        public PrimaryParams getPrimaryParams() {
            return primaryParams;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
