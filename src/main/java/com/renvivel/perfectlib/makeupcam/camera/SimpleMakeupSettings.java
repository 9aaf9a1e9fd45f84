/*
 * Seven integer color adjustments are gathered on a mutable Builder and copied once into an
 * instance whose fields never change afterwards; any value not set stays 0, and no range is
 * checked.
 */
package com.renvivel.perfectlib.makeupcam.camera;

/**
 * Color adjustments of a makeup drawn without a pattern of its own.
 */
public final class SimpleMakeupSettings {
    /**
     * Values are stored as given: a builder with only setOpacity(50) yields opacity 50 and all
     * other fields 0.
     */
    private final int hue;
    private final int saturation;
    private final int brightness;
    private final int contrast;
    private final int opacity;
    private final int glow;
    private final int thickness;

    /**
     * Copies every builder field here, so later setter calls on the same builder don't reach
     * instances already built.
     */
    private SimpleMakeupSettings(Builder builder) {
        this.hue = builder.hue;
        this.saturation = builder.saturation;
        this.brightness = builder.brightness;
        this.contrast = builder.contrast;
        this.opacity = builder.opacity;
        this.glow = builder.glow;
        this.thickness = builder.thickness;
    }

    /**
     * Each setter returns the builder itself so calls can be chained; a setter called twice keeps
     * only the last value.
     */
    public static final class Builder {
        private int hue;
        private int saturation;
        private int brightness;
        private int contrast;
        private int opacity;
        private int glow;
        private int thickness;

        public Builder setHue(int hue) {
            this.hue = hue;
            return this;
        }

        public Builder setSaturation(int saturation) {
            this.saturation = saturation;
            return this;
        }

        public Builder setBrightness(int brightness) {
            this.brightness = brightness;
            return this;
        }

        public Builder setContrast(int contrast) {
            this.contrast = contrast;
            return this;
        }

        public Builder setOpacity(int opacity) {
            this.opacity = opacity;
            return this;
        }

        public Builder setGlow(int glow) {
            this.glow = glow;
            return this;
        }

        public Builder setThickness(int thickness) {
            this.thickness = thickness;
            return this;
        }

        /**
         * Each call makes a new instance from the values at that moment, so one builder can
         * produce several settings objects.
         */
        public SimpleMakeupSettings build() {
            return new SimpleMakeupSettings(this);
        }
    }
}
