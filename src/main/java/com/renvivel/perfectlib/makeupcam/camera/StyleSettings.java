/*
 * Holds a list of ColorPattern entries built through Builder; onFrame throws
 * IllegalArgumentException when the list is empty.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import static com.renvivel.common.java7.ObjectUtils.requireNonNull;

import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.perfectlib.ymk.model.YmkModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StyleSettings implements FrameCallback {
    /**
     * Stored and returned by reference, so changes to the list passed to setSettings show through
     * getSettings.
     */
    private final List<ColorPattern> settings;

    @Override
    public void onFrame() {
        if (CollectionUtils.isEmpty(settings)) {
            throw new IllegalArgumentException("settings is empty");
        }
    }

    private StyleSettings(final List<ColorPattern> settings) {
        this.settings = settings;
    }

    public List<ColorPattern> getSettings() {
        return settings;
    }

    public static class Builder {
        /**
         * Defaults to an empty list, so building without setSettings gives settings whose onFrame
         * throws.
         */
        private List<ColorPattern> settings = Collections.emptyList();

        public Builder setSettings(final List<ColorPattern> settings) {
            this.settings = settings;
            return this;
        }

        public StyleSettings build() {
            return new StyleSettings(settings);
        }
    }

    /**
     * One pattern entry: its ids, strength and alpha, and a private copy of its colors.
     */
    public static final class ColorPattern {
        private final String patternId;
        private final String paletteId;
        private final String subPaletteId;
        private final int strength;
        private final int alpha;
        private final List<YmkModel.ArgbColor> colors;

        /**
         * All three ids and the color list must be non-null. Each color is copied, so later
         * changes to the caller's colors don't reach this pattern. Strength and alpha are stored
         * without range checks.
         */
        public ColorPattern(final String patternId, final String paletteId, final String subPaletteId, final int strength, final int alpha, final List<YmkModel.ArgbColor> colors) {
            this.patternId = requireNonNull(patternId, "patternId == null");
            this.paletteId = requireNonNull(paletteId, "paletteId == null");
            this.subPaletteId = requireNonNull(subPaletteId, "subPaletteId == null");
            this.strength = strength;
            this.alpha = alpha;
            requireNonNull(colors, "colors == null");
            this.colors = new ArrayList<>();
            for (final YmkModel.ArgbColor color : colors) {
                this.colors.add(new YmkModel.ArgbColor(color));
            }
        }

        public String getPatternId() {
            return patternId;
        }

        public String getPaletteId() {
            return paletteId;
        }

        public String getSubPaletteId() {
            return subPaletteId;
        }

        public int getStrength() {
            return strength;
        }

        public int getAlpha() {
            return alpha;
        }

        /**
         * Read-only view over the internal copies; adding or removing through it throws
         * UnsupportedOperationException.
         */
        public List<YmkModel.ArgbColor> getColors() {
            return Collections.unmodifiableList(colors);
        }
    }
}
