/*
 * Carries hair dye settings from a builder to the frame pipeline as an immutable-looking payload
 * whose color list is checked when onFrame runs. Static helpers build the color list from parallel
 * lists, falling back to the first id or index when a list is shorter than the driving one. The
 * builder can also derive a new payload from an existing one, copying every color and swapping in
 * new intensities. Brightness and contrast are stored raw and clamped only when read.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.common.java7.ObjectUtils;
import com.renvivel.common.utility.CollectionUtils;
import com.renvivel.common.utility.Logger;
import com.renvivel.common.utility.RangeChecks;
import com.renvivel.perfectlib.ymk.model.YmkModel;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p>Built object for setting HairDye feature options.</p>
 *
 * <p>Attributes:</p>
 * <dl>
 *     <dt>{@code colors}</dt>
 *     <dd>The colors to set on the hair dye.</dd>
 *
 *     <dt>{@code brightness}</dt>
 *     <dd>The brightness value to set on the hair dye.</dd>
 *
 *     <dt>{@code contrast}</dt>
 *     <dd>The contrast value to set on the hair dye.</dd>
 *
 *     <dt>{@code enabled}</dt>
 *     <dd>Whether or not the hair dye is enabled.</dd>
 *
 *     <dt>{@code colorMode}</dt>
 *     <dd>The color mode set on the hair dye.</dd>
 * </dl>
 */
public final class HairDyePayload implements FrameCallback
{
    /**
     * Not final and never checked by build(), so a payload built without setColors holds null here
     * until onFrame or getColors touches it.
     */
    private List<HairDyeColor> colors;
    private final float brightness;
    private final float contrast;
    private final boolean enabled;
    private final YmkModel.ShadowStyle colorMode;

    @Override
    public void onFrame()
    {
        // This is the only point where a missing color list is rejected, by throwing with the
        // message shown.
        ObjectUtils.requireNonNull(colors, "payload colors == null");
    }

    public List<HairDyeColor> getColors()
    {
        // Wraps the stored list in a read-only view on each call. This throws if colors is null.
        return Collections.unmodifiableList(colors);
    }

    public float getBrightness()
    {
        // The stored field keeps whatever the builder set. Clamping happens on every read through
        // RangeChecks, so the raw value survives into copyWithIntensities.
        return RangeChecks.clampSignedUnit(brightness);
    }

    public float getContrast()
    {
        return RangeChecks.clampUnit(contrast);
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public YmkModel.ShadowStyle getColorMode()
    {
        return colorMode;
    }

    private HairDyePayload(Builder builder)
    {
        this.colors = builder.colors;
        this.brightness = builder.brightness;
        this.contrast = builder.contrast;
        this.enabled = builder.enabled;
        this.colorMode = builder.colorMode;
    }

    /**
     * The environment list decides how many colors are produced. An empty or null list of either
     * kind yields an empty immutable list.
     */
    public static List<HairDyeColor> buildColors(
            List<String> colorIds,
            List<YmkModel.ArgbColor> environment)
    {
        if (CollectionUtils.isEmpty(colorIds) || CollectionUtils.isEmpty(environment))
        {
            return Collections.emptyList();
        }

        List<HairDyeColor> colors = new ArrayList<>();

        for (int i = 0; i < environment.size(); ++i)
        {
            HairDyeColor hairDyeColor = new HairDyeColor();
            // Ids beyond the end of colorIds fall back to the first id. With ids [a] and three
            // environment entries, all three colors get id a.
            hairDyeColor.colorId = i < colorIds.size() ? colorIds.get(i) : colorIds.get(0);
            hairDyeColor.intensity = environment.get(i).getIntensity();
            // colorIndex is filled from the environment entry's shine intensity, not from a
            // separate index list.
            hairDyeColor.colorIndex = environment.get(i).getShineIntensity();

            colors.add(hairDyeColor);
        }

        return colors;
    }

    /**
     * Produces one color per entry in intensityList. colorIds and colorIndexList each fall back to
     * their first entry when shorter. With ids [a,b], intensities [10,20,30] and indexes [0], the
     * result is (a,10,0), (b,20,0), (a,30,0).
     */
    public static List<HairDyeColor> buildColorsFromIds(
            List<String> colorIds,
            List<Integer> intensityList,
            List<Integer> colorIndexList)
    {
        if (CollectionUtils.isEmpty(colorIds)
                || CollectionUtils.isEmpty(intensityList)
                || CollectionUtils.isEmpty(colorIndexList))
        {
            return Collections.emptyList();
        }

        List<HairDyeColor> colors = new ArrayList<>();

        for (int i = 0; i < intensityList.size(); ++i)
        {
            HairDyeColor hairDyeColor = new HairDyeColor();
            hairDyeColor.colorId = i < colorIds.size() ? colorIds.get(i) : colorIds.get(0);
            hairDyeColor.intensity = intensityList.get(i);
            hairDyeColor.colorIndex = i < colorIndexList.size() ? colorIndexList.get(i) : colorIndexList.get(0);

            colors.add(hairDyeColor);
        }

        return colors;
    }

    /**
     * Mutable color entry whose fields are volatile, so a write on one thread is seen by readers
     * on another. The list builders fill only id, intensity and index; label and category stay
     * null until set.
     */
    public static class HairDyeColor
    {
        volatile String colorId;
        volatile int intensity;
        volatile int colorIndex;
        volatile String label;
        volatile String category;

        public HairDyeColor()
        {
        }

        /**
         * Copies all five fields, including label and category, which is what lets
         * applyIntensities change intensity without touching the source payload's entries.
         */
        public HairDyeColor(HairDyeColor copyFrom)
        {
            this.colorId = copyFrom.colorId;
            this.intensity = copyFrom.intensity;
            this.colorIndex = copyFrom.colorIndex;
            this.label = copyFrom.label;
            this.category = copyFrom.category;
        }

        public String getColorId()
        {
            return colorId;
        }

        public int getIntensity()
        {
            return intensity;
        }

        public int getColorIndex()
        {
            return colorIndex;
        }

        public void setLabel(String label)
        {
            this.label = label;
        }

        public String getLabel()
        {
            return label;
        }

        public void setCategory(String category)
        {
            this.category = category;
        }

        public String getCategory()
        {
            return category;
        }

        HairDyeColor copy()
        {
            return new HairDyeColor(this);
        }
    }

    public static class Builder
    {
        private List<HairDyeColor> colors;
        private float brightness;
        private float contrast;
        private boolean enabled;
        private YmkModel.ShadowStyle colorMode = YmkModel.ShadowStyle.NONE;

        /**
         * Reads payload.colors directly, so the source payload must have been built with colors; a
         * null list fails at colors.size() in applyIntensities.
         */
        public Builder copyWithIntensities(HairDyePayload payload, int... newIntensities)
        {
            colors = applyIntensities(payload.colors, newIntensities);
            brightness = payload.brightness;
            contrast = payload.contrast;
            enabled = payload.enabled;
            colorMode = payload.colorMode;
            return this;
        }

        /**
         * Copies each color and overwrites its intensity with the matching argument. Extra
         * intensities are ignored. Missing ones keep the old value and log an error. With three
         * colors and intensities {70, 80}, the third color keeps its intensity and one error line
         * is written.
         */
        private static List<HairDyeColor> applyIntensities(List<HairDyeColor> colors, int... newIntensities)
        {
            // Guava's ImmutableList rejects null elements, and the result cannot be modified
            // afterwards.
            ImmutableList.Builder<HairDyeColor> newColors = new ImmutableList.Builder<>();
            for (int i = 0; i < colors.size(); ++i)
            {
                HairDyeColor copy = colors.get(i).copy();
                if (newIntensities.length > i)
                {
                    copy.intensity = newIntensities[i];
                }
                else
                {
                    Logger.e("HairDyePayload", "colors.size()=" + colors.size() + ", newIntensities.length=" + newIntensities.length);
                }
                newColors.add(copy);
            }
            return newColors.build();
        }

        /**
         * Stores the caller's list as given, with no copy and no null check.
         */
        public Builder setColors(List<HairDyeColor> colors)
        {
            this.colors = colors;
            return this;
        }

        public Builder setBrightness(float brightness)
        {
            this.brightness = brightness;
            return this;
        }

        public Builder setContrast(float contrast)
        {
            this.contrast = contrast;
            return this;
        }

        public Builder setEnabled(boolean enabled)
        {
            this.enabled = enabled;
            return this;
        }

        public Builder setColorMode(YmkModel.ShadowStyle colorMode)
        {
            this.colorMode = colorMode;
            return this;
        }

        public HairDyePayload build()
        {
            return new HairDyePayload(this);
        }
    }
}
