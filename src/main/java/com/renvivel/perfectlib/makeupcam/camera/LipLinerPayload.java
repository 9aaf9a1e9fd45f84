/*
 * Builds immutable lip liner settings: a liner type, five integer adjustments and a non-empty list
 * of patterns. The builder enforces the list rules. setColors rejects an empty list and copies it
 * into an immutable list, and build fails if setColors was never called. Each pattern copies its
 * ARGB colors into its own list. A static helper picks the liner type from an effect list through
 * a caller-supplied id accessor.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.SneakyThrow;
import com.renvivel.perfectlib.jniproxy.LinerType;
import com.renvivel.perfectlib.ymk.model.YmkModel.ArgbColor;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LipLinerPayload
{
    final LinerType linerType;
    final int thickness;
    final int brightness;
    final int hue;
    final int saturation;
    final int opacity;
    private final List<LipLinerPattern> colors;

    private LipLinerPayload(Builder builder)
    {
        linerType = builder.linerType;
        thickness = builder.thickness;
        brightness = builder.brightness;
        hue = builder.hue;
        saturation = builder.saturation;
        opacity = builder.opacity;
        // build() throws here unless setColors was called, because colors has no default.
        colors = ObjectUtils.requireNonNull(builder.colors);
    }

    public List<LipLinerPattern> getColors()
    {
        return colors;
    }

    public static Builder builder()
    {
        return new Builder();
    }

    /**
     * Returns LIPLINER_THICK for a null or empty list. It returns LIPLINER_BRIGHT only when the
     * accessor returns the satin texture id in any letter case. A null id compares false and also
     * gives THICK. The accessor receives the whole list, not one element.
     */
    public static <T> LinerType selectLinerType(List<T> effects, Function<List<T>, String> effectIdAccessor)
    {
        try
        {
            return CollectionUtils.isEmpty(effects)
                    ? LinerType.LIPLINER_THICK
                    : "lip_liner_texture_satin".equalsIgnoreCase(effectIdAccessor.apply(effects))
                        ? LinerType.LIPLINER_BRIGHT
                        : LinerType.LIPLINER_THICK;
        }
        catch (Throwable e)
        {
            // Function.apply may throw checked exceptions. Any throwable is rethrown through
            // SneakyThrow.toRuntime, so callers need no throws clause.
            throw SneakyThrow.toRuntime(e);
        }
    }

    /**
     * Pattern with three required ids, two integers and its own color list. The constructor throws
     * a null-pointer error naming the missing id.
     */
    public static final class LipLinerPattern
    {
        private final String patternId;
        private final String paletteId;
        private final String subPaletteId;
        private final int tone;
        private final int glow;
        private final List<ArgbColor> colors;

        public LipLinerPattern(
                String patternId,
                String paletteId,
                String subPaletteId,
                int tone,
                int glow,
                List<ArgbColor> colors)
        {
            this.patternId = ObjectUtils.requireNonNull(patternId, "patternId == null");
            this.paletteId = ObjectUtils.requireNonNull(paletteId, "paletteId == null");
            this.subPaletteId = ObjectUtils.requireNonNull(subPaletteId, "subPaletteId == null");
            this.tone = tone;
            this.glow = glow;

            ObjectUtils.requireNonNull(colors, "colors == null");
            // Builds a fresh list from new ArgbColor objects, so later changes to the caller's
            // list do not alter this pattern.
            this.colors = new ArrayList<>();
            for (ArgbColor color : colors)
            {
                this.colors.add(new ArgbColor(color));
            }
        }

        public String getPatternId()
        {
            return patternId;
        }

        public String getPaletteId()
        {
            return paletteId;
        }

        public String getSubPaletteId()
        {
            return subPaletteId;
        }

        public int getTone()
        {
            return tone;
        }

        public int getGlow()
        {
            return glow;
        }

        /**
         * Read-only view over the pattern's private list.
         */
        public List<ArgbColor> getColors()
        {
            return Collections.unmodifiableList(colors);
        }
    }

    public static class Builder
    {
        int thickness;
        int brightness;
        int hue;
        int saturation;
        int opacity;
        List<LipLinerPattern> colors;

        /**
         * Defaults to the thick liner. The five integers default to 0 and colors to null.
         */
        LinerType linerType = LinerType.LIPLINER_THICK;

        public Builder setLinerType(LinerType linerType)
        {
            this.linerType = ObjectUtils.requireNonNull(linerType);
            return this;
        }

        public Builder setThickness(int thickness)
        {
            this.thickness = thickness;
            return this;
        }

        public Builder setBrightness(int brightness)
        {
            this.brightness = brightness;
            return this;
        }

        public Builder setHue(int hue)
        {
            this.hue = hue;
            return this;
        }

        public Builder setSaturation(int saturation)
        {
            this.saturation = saturation;
            return this;
        }

        public Builder setOpacity(int opacity)
        {
            this.opacity = opacity;
            return this;
        }

        /**
         * A null list fails at isEmpty and an empty one throws IllegalArgumentException.
         * ImmutableList.copyOf also rejects null elements and detaches the stored list from the
         * caller's.
         */
        public Builder setColors(List<LipLinerPattern> colors)
        {
            Preconditions.checkArgument(!colors.isEmpty());
            this.colors = ImmutableList.copyOf(colors);
            return this;
        }

        public LipLinerPayload build()
        {
            return new LipLinerPayload(this);
        }
    }
}
