/*
 * Holds per-face detection results (a native face rectangle and alignment data, tagged with a
 * fixed faceIndex) together with a RenderConfig of per-face render settings. The region and meta
 * fields are public and written directly by callers. getRect turns region into an Android Rect
 * wrapped in a Guava Optional, and returns absent when region is null. The RenderConfig is stored
 * as a fresh copy on set but returned by reference from getConfig.
 */
package com.renvivel.perfectlib.ymk.engine;

import android.graphics.Rect;

import com.renvivel.perfectlib.jniproxy.FaceAlignment;
import com.renvivel.perfectlib.jniproxy.FaceRect;
import com.renvivel.perfectlib.jniproxy.IrisRadius;
import com.renvivel.perfectlib.jniproxy.WigLuminanceParameter;

public final class FaceInfo {

    public FaceRect region;
    public FaceAlignment meta;
    public final int faceIndex;

    private RenderConfig config;

    public FaceInfo(int faceIndex) {
        this.faceIndex = faceIndex;
        this.config = new RenderConfig();
    }

    public FaceRect getRegion() {
        return region;
    }

    public FaceAlignment getMeta() {
        return meta;
    }

    public void setConfig(RenderConfig config) {
        // A new RenderConfig is built from the argument, so later changes to the caller's object
        // do not reach this face. getConfig, by contrast, hands out the held object itself, which
        // callers can change in place.
        this.config = new RenderConfig(config);
    }

    public RenderConfig getConfig() {
        return config;
    }

    public com.google.common.base.Optional<Rect> getRect() {
        if (region != null) {
            // Edges are copied one by one. For example, left 10, top 20, right 110 and bottom 220
            // give a Rect 100 wide and 200 high.
            return com.google.common.base.Optional.of(new Rect(
                region.getLeft(),
                region.getTop(),
                region.getRight(),
                region.getBottom()
            ));
        } else {
            return com.google.common.base.Optional.absent();
        }
    }


    public static final class RenderConfig {
        private int offsetX = 0;
        private int offsetY = 0;
        private IrisRadius primaryParams = new IrisRadius();
        private WigLuminanceParameter secondaryParams = new WigLuminanceParameter();
        /**
         * Starts false, so a default RenderConfig is disabled until setEnabled(true) is called.
         */
        private boolean enabled;

        public RenderConfig() {
        }

        /**
         * Offsets and the enabled flag are copied directly. Each parameter object is passed
         * through its type's copy constructor, so this RenderConfig holds parameter objects of its
         * own.
         */
        public RenderConfig(RenderConfig config) {
            this.offsetX = config.offsetX;
            this.offsetY = config.offsetY;
            this.primaryParams = new IrisRadius(config.primaryParams);
            this.secondaryParams = new WigLuminanceParameter(config.secondaryParams);
            this.enabled = config.enabled;
        }

        public void setPrimaryParams(IrisRadius primaryParams) {
            this.primaryParams = new IrisRadius(primaryParams);
        }

        public void setSecondaryParams(WigLuminanceParameter secondaryParams) {
            this.secondaryParams = new WigLuminanceParameter(secondaryParams);
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public IrisRadius getPrimaryParams() {
            return primaryParams;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }
}
