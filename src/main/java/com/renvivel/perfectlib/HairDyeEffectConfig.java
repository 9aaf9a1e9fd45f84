/*
 * Immutable hair-dye settings, a coverage ratio and a blend strength, built through a Builder
 * whose setters pass each value through RangeChecks before storing it. DEFAULT, and any builder
 * left untouched, give coverageRatio 0.0 and blendStrength 40.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.utility.RangeChecks;
import com.google.common.base.MoreObjects;

@Keep @KeepPublicClassMembers
public final class HairDyeEffectConfig {
    public static final HairDyeEffectConfig DEFAULT = HairDyeEffectConfig.builder().build();

    private final float coverageRatio;
    private final int blendStrength;

    private HairDyeEffectConfig(Builder builder) {
        this.coverageRatio = builder.coverageRatio;
        this.blendStrength = builder.blendStrength;
    }

    public float getCoverageRatio() {
        return coverageRatio;
    }

    public int getBlendStrength() {
        return blendStrength;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("HairDyeEffectConfig")
                .add("coverageRatio", coverageRatio)
                .add("blendStrength", blendStrength)
                .toString();
    }

    @Keep @KeepPublicClassMembers
    public static final class Builder {
        // Defaults to 0.0f.
        private float coverageRatio;
        // Defaults to 40.
        private int blendStrength = 40;

        public Builder setCoverageRatio(float coverageRatio) {
            // What is stored is the value RangeChecks.checkSignedUnit returns, not the raw
            // argument.
            this.coverageRatio = RangeChecks.checkSignedUnit(coverageRatio, "coverageRatio");
            return this;
        }

        public Builder setBlendStrength(int blendStrength) {
            // Likewise, blendStrength stores the result of RangeChecks.checkPercent.
            this.blendStrength = RangeChecks.checkPercent(blendStrength, "blendStrength");
            return this;
        }

        /**
         * Each build copies the builder's current values, so the builder can be changed and built
         * again without affecting configs built earlier.
         */
        public HairDyeEffectConfig build() {
            return new HairDyeEffectConfig(this);
        }
    }

    public static Builder builder() {
        return new Builder();
    }
}
