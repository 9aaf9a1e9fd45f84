/*
 * Immutable effect settings holding a hair-dye configuration, built through a Builder whose setter
 * turns null into HairDyeEffectConfig.DEFAULT.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.java7.ObjectUtils;
import com.google.common.base.MoreObjects;

@Keep @KeepPublicClassMembers
public final class EffectConfig {
    /**
     * Uses a freshly built HairDyeEffectConfig, which carries the same default values as
     * HairDyeEffectConfig.DEFAULT.
     */
    public static final EffectConfig DEFAULT = EffectConfig.builder().setHairDye(HairDyeEffectConfig.builder().build()).build();

    private final HairDyeEffectConfig hairDye;

    private EffectConfig(Builder builder) {
        // The builder starts at HairDyeEffectConfig.DEFAULT and its setter replaces null with it,
        // so the value reaching this check through build is never null.
        this.hairDye = ObjectUtils.requireNonNull(builder.hairDye);
    }

    public HairDyeEffectConfig getHairDye() {
        return hairDye;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper("EffectConfig")
                .add("hairDye", hairDye)
                .toString();
    }

    @Keep @KeepPublicClassMembers
    public static final class Builder {
        private HairDyeEffectConfig hairDye = HairDyeEffectConfig.DEFAULT;

        public Builder setHairDye(HairDyeEffectConfig hairDye) {
            this.hairDye = hairDye == null ? HairDyeEffectConfig.DEFAULT : hairDye;
            return this;
        }

        public EffectConfig build() {
            return new EffectConfig(this);
        }
    }

    public static Builder builder() {
        return new Builder();
    }
}
