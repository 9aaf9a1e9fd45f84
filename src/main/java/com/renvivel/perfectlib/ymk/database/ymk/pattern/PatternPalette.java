/*
 * Models one immutable pattern-palette record: identifiers, a color count, comma-separated number
 * strings and a nested PaletteInfo of further string settings. toContentValues flattens it into
 * ContentValues keyed by column name, serializing PaletteInfo to JSON under "extra". fromJson
 * turns such JSON back into a PaletteInfo, or returns the shared EMPTY instance for null or empty
 * input. Values stay strings until a getter parses them. The list getters split on commas and
 * yield an empty list if any item fails, and PaletteInfo's numeric getters fall back to a fixed
 * sentinel. PaletteInfo objects come from its Builder, from Gson or from EMPTY.
 */
package com.renvivel.perfectlib.ymk.database.ymk.pattern;

import android.content.ContentValues;
import android.graphics.Color;
import android.text.TextUtils;

import com.renvivel.common.gson.GsonConfig;
import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.common.utility.Logger;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class PatternPalette {
    /**
     * Shared PaletteInfo built by the no-argument constructor and returned by fromJson for null or
     * empty JSON, so callers get an object rather than null.
     */
    public static final PaletteInfo EMPTY = new PaletteInfo();
    private final String patternGuid;
    private final String paletteGuid;
    /**
     * Comma-separated integers, parsed on every call to getPaletteColorIndexList; the shorter
     * constructor sets this to an empty string.
     */
    private final String paletteColorIndices;
    private final String source;
    private final int colorCount;
    /**
     * Comma-separated integers parsed by getColorIntensityList; radius and hiddenIntensity below
     * are kept and returned as raw strings and are not parsed in this class.
     */
    private final String colorIntensities;
    private final String radius;
    private final String hiddenIntensity;
    /**
     * Holds the extra settings; toContentValues writes it as JSON to the "extra" column, and the
     * shine-intensity getters read through it.
     */
    private final PaletteInfo paletteInfo;

    /**
     * Shorter form for records without palette color indices: it delegates with an empty string in
     * that slot and keeps every other argument in the same order.
     */
    public PatternPalette(
            String patternGuid,
            String paletteGuid,
            String source,
            int colorCount,
            String colorIntensities,
            String radius,
            String hiddenIntensity,
            PaletteInfo paletteInfo) {
        this(patternGuid, paletteGuid, "", source, colorCount, colorIntensities, radius, hiddenIntensity, paletteInfo);
    }

    /**
     * Stores each argument as given, without validation; a string argument may be null or
     * malformed, and the parsing getters turn that into an empty list or a default.
     */
    public PatternPalette(
            String patternGuid,
            String paletteGuid,
            String paletteColorIndices,
            String source,
            int colorCount,
            String colorIntensities,
            String radius,
            String hiddenIntensity,
            PaletteInfo paletteInfo) {
        this.patternGuid = patternGuid;
        this.paletteGuid = paletteGuid;
        this.paletteColorIndices = paletteColorIndices;
        this.source = source;
        this.colorCount = colorCount;
        this.colorIntensities = colorIntensities;
        this.radius = radius;
        this.hiddenIntensity = hiddenIntensity;
        this.paletteInfo = paletteInfo;
    }

    public String getPatternGuid() {
        return patternGuid;
    }

    public String getPaletteGuid() {
        return paletteGuid;
    }

    public String getPaletteColorIndices() {
        return paletteColorIndices;
    }

    /**
     * Re-parses the string on every call; for example "3, 7,12" gives [3, 7, 12], and one
     * unparsable item makes the whole result empty.
     */
    public List<Integer> getPaletteColorIndexList() {
        return parseIntList(paletteColorIndices);
    }

    /**
     * Splits on commas, then trims and parses each piece as an int. Any failure returns an empty
     * list instead of throwing: a null str, or one bad item such as the empty middle piece of
     * "1,,3".
     */
    public static List<Integer> parseIntList(String str) {
        try {
            // transform is lazy, so toList must run inside the try to force every parse there; the
            // list it builds cannot be modified.
            return FluentIterable.from(Arrays.asList(str.split(","))).transform(TrimmedIntParser.getInstance()).toList();
        } catch (Throwable e) {
            return Collections.emptyList();
        }
    }

    public String getSource() {
        return source;
    }

    /**
     * Extra string settings stored as one JSON object; each field holds raw text, and the typed
     * getters parse it on demand, returning a sentinel instead of throwing.
     */
    @Gsonlizable
    public static final class PaletteInfo {
        private final String gloss;

        /**
         * SerializedName fixes the JSON key for the next field: renaming the field leaves stored
         * JSON readable, but changing the key string stops previously written data from being read
         * into it.
         */
        @SerializedName("shimmer_color")
        private final String shimmerColor;

        @SerializedName("shimmer_intensity")
        private final String shimmerIntensity;

        @SerializedName("shimmer_density")
        private final String shimmerDensity;

        @SerializedName("shimmer_granularity")
        private final String shimmerGranularity;

        @SerializedName("browcurvature")
        private final String eyebrowCurvature;

        @SerializedName("browthickness")
        private final String eyebrowThickness;

        @SerializedName("browpositionx")
        private final String eyebrowPositionX;

        @SerializedName("browpositiony")
        private final String eyebrowPositionY;

        @SerializedName("browdefinition")
        private final String eyebrowDefinition;

        @SerializedName("oversizedratio")
        private final String oversizedRatio;

        @SerializedName("browheadlocation")
        private final String eyebrowHeadPosition;

        @SerializedName("browtaillocation")
        private final String eyebrowTailPosition;

        @SerializedName("shine_intensities")
        private final String shineIntensities;

        /**
         * thickness and smoothness, like gloss, have no SerializedName and use their field names
         * as JSON keys.
         */
        private final String thickness;
        private final String smoothness;
        @SerializedName("ombre_range")
        private final String ombreRange;
        @SerializedName("ombre_line_offset")
        private final String ombreLineOffset;
        @SerializedName("coloring_section")
        private final String coloringSection;

        /**
         * Fills every field with an empty string. EMPTY uses it, and Gson can call a no-argument
         * constructor, in which case keys missing from the JSON keep that value instead of null.
         */
        private PaletteInfo() {
            this("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
        }

        private PaletteInfo(
                String gloss,
                String shimmerColor,
                String shimmerIntensity,
                String shimmerDensity,
                String shimmerGranularity,
                String eyebrowCurvature,
                String eyebrowThickness,
                String eyebrowPositionX,
                String eyebrowPositionY,
                String eyebrowDefinition,
                String oversizedRatio,
                String eyebrowHeadPosition,
                String eyebrowTailPosition,
                String shineIntensities,
                String thickness,
                String smoothness,
                String ombreRange,
                String ombreLineOffset,
                String coloringSection) {
            this.gloss = gloss;
            this.shimmerColor = shimmerColor;
            this.shimmerIntensity = shimmerIntensity;
            this.shimmerDensity = shimmerDensity;
            this.shimmerGranularity = shimmerGranularity;
            this.eyebrowCurvature = eyebrowCurvature;
            this.eyebrowThickness = eyebrowThickness;
            this.eyebrowPositionX = eyebrowPositionX;
            this.eyebrowPositionY = eyebrowPositionY;
            this.eyebrowDefinition = eyebrowDefinition;
            this.oversizedRatio = oversizedRatio;
            this.eyebrowHeadPosition = eyebrowHeadPosition;
            this.eyebrowTailPosition = eyebrowTailPosition;
            this.shineIntensities = shineIntensities;
            this.thickness = thickness;
            this.smoothness = smoothness;
            this.ombreRange = ombreRange;
            this.ombreLineOffset = ombreLineOffset;
            this.coloringSection = coloringSection;
        }

        /**
         * Prepends "#" and lets Color.parseColor read the text as RRGGBB or AARRGGBB hex, so
         * "FF0000" gives opaque red, 0xFFFF0000; null or malformed text falls through to the
         * return below.
         */
        public int getShimmerColorInt() {
            try {
                return Color.parseColor("#" + shimmerColor);
            } catch (final Throwable ignored) { // NOSONAR
            }
            // Failure value; it is the same int that opaque white, "FFFFFFFF", parses to.
            return -1;
        }

        public int getGlossInt() {
            return parseIntOrDefault(gloss, -1);
        }

        public int getShimmerIntensityInt() {
            return parseIntOrDefault(shimmerIntensity, -1);
        }

        public int getShimmerDensityInt() {
            return parseIntOrDefault(shimmerDensity, -1);
        }

        public int getShimmerGranularityInt() {
            return parseIntOrDefault(shimmerGranularity, -1);
        }

        /**
         * Eyebrow curvature, thickness, position and head or tail location default to -1000 rather
         * than -1, so a parsed -1 stays distinct from a missing or unparsable value.
         */
        public int getEyebrowCurvatureInt() {
            return parseIntOrDefault(eyebrowCurvature, -1000);
        }

        public int getEyebrowThicknessInt() {
            return parseIntOrDefault(eyebrowThickness, -1000);
        }

        public int getEyebrowPositionXInt() {
            return parseIntOrDefault(eyebrowPositionX, -1000);
        }

        public int getEyebrowPositionYInt() {
            return parseIntOrDefault(eyebrowPositionY, -1000);
        }

        public int getEyebrowDefinitionInt() {
            return parseIntOrDefault(eyebrowDefinition, -1);
        }

        public int getEyebrowHeadPositionInt() {
            return parseIntOrDefault(eyebrowHeadPosition, -1000);
        }

        public int getEyebrowTailPositionInt() {
            return parseIntOrDefault(eyebrowTailPosition, -1000);
        }

        public String getShineIntensities() {
            return shineIntensities;
        }

        public int getThicknessInt() {
            return parseIntOrDefault(thickness, -1);
        }

        public int getSmoothnessInt() {
            return parseIntOrDefault(smoothness, -1);
        }

        /**
         * Both ombre values parse as floats, accepting text such as "0.25", and default to -1000f.
         */
        public float getOmbreRangeFloat() {
            return parseFloatOrDefault(ombreRange, -1000f);
        }

        public float getOmbreLineOffsetFloat() {
            return parseFloatOrDefault(ombreLineOffset, -1000f);
        }

        public String getColoringSection() {
            return coloringSection;
        }

        /**
         * Integer.valueOf does not trim, so " 5" falls back just like null, empty or non-numeric
         * text does; an out-of-range number such as "3000000000" also falls back.
         */
        private static int parseIntOrDefault(final String str, final int defaultValue) {
            try {
                return Integer.valueOf(str);
            } catch (final Throwable ignore) { // NOSONAR
            }
            return defaultValue;
        }

        /**
         * Unlike the int parser, Float.valueOf ignores surrounding whitespace, so " 0.5" parses to
         * 0.5f. Failures, including null, are logged at debug level before the default is
         * returned.
         */
        private static float parseFloatOrDefault(final String str, final float defaultValue) {
            try {
                return Float.valueOf(str);
            } catch (final Throwable e) {
                Logger.d("PatternPaletteInfo", "getValue failed", e);
            }
            return defaultValue;
        }

        /**
         * Collects settings one at a time through chained setters and copies them into a new
         * PaletteInfo on build.
         */
        public static final class Builder {
            /**
             * Every field starts as an empty string, the same as in EMPTY, so settings left unset
             * behave as they do in EMPTY.
             */
            private String gloss = "";
            private String shimmerColor = "";
            private String shimmerIntensity = "";
            private String shimmerDensity = "";
            private String shimmerGranularity = "";
            private String eyebrowCurvature = "";
            private String eyebrowThickness = "";
            private String eyebrowPositionX = "";
            private String eyebrowPositionY = "";
            private String eyebrowDefinition = "";
            private String oversizedRatio = "";
            private String eyebrowHeadPosition = "";
            private String eyebrowTailPosition = "";
            private String shineIntensities = "";
            private String thickness = "";
            private String smoothness = "";
            private String ombreRange = "";
            private String ombreLineOffset = "";
            private String coloringSection = "";

            public Builder setGloss(String gloss) {
                this.gloss = gloss;
                return this;
            }

            public Builder setShimmerColor(String shimmerColor) {
                this.shimmerColor = shimmerColor;
                return this;
            }

            public Builder setShimmerIntensity(String shimmerIntensity) {
                this.shimmerIntensity = shimmerIntensity;
                return this;
            }

            public Builder setShimmerDensity(String shimmerDensity) {
                this.shimmerDensity = shimmerDensity;
                return this;
            }

            public Builder setShimmerGranularity(String shimmerGranularity) {
                this.shimmerGranularity = shimmerGranularity;
                return this;
            }

            public Builder setEyebrowCurvature(String eyebrowCurvature) {
                this.eyebrowCurvature = eyebrowCurvature;
                return this;
            }

            public Builder setEyebrowThickness(String eyebrowThickness) {
                this.eyebrowThickness = eyebrowThickness;
                return this;
            }

            public Builder setEyebrowPositionX(String eyebrowPositionX) {
                this.eyebrowPositionX = eyebrowPositionX;
                return this;
            }

            public Builder setEyebrowPositionY(String eyebrowPositionY) {
                this.eyebrowPositionY = eyebrowPositionY;
                return this;
            }

            public Builder setEyebrowDefinition(String eyebrowDefinition) {
                this.eyebrowDefinition = eyebrowDefinition;
                return this;
            }

            public Builder setOversizedRatio(String oversizedRatio) {
                this.oversizedRatio = oversizedRatio;
                return this;
            }

            public Builder setEyebrowHeadPosition(String eyebrowHeadPosition) {
                this.eyebrowHeadPosition = eyebrowHeadPosition;
                return this;
            }

            public Builder setEyebrowTailPosition(String eyebrowTailPosition) {
                this.eyebrowTailPosition = eyebrowTailPosition;
                return this;
            }

            public Builder setShineIntensities(String shineIntensities) {
                this.shineIntensities = shineIntensities;
                return this;
            }

            public Builder setThickness(String thickness) {
                this.thickness = thickness;
                return this;
            }

            public Builder setSmoothness(String smoothness) {
                this.smoothness = smoothness;
                return this;
            }

            public Builder setOmbreRange(String ombreRange) {
                this.ombreRange = ombreRange;
                return this;
            }

            public Builder setOmbreLineOffset(String ombreLineOffset) {
                this.ombreLineOffset = ombreLineOffset;
                return this;
            }

            public Builder setColoringSection(String coloringSection) {
                this.coloringSection = coloringSection;
                return this;
            }

            /**
             * Creates a fresh PaletteInfo on each call from the current values, so the builder can
             * be changed and built again without affecting earlier results. Argument order must
             * match the private constructor.
             */
            public PaletteInfo build() {
                return new PaletteInfo(
                        gloss,
                        shimmerColor,
                        shimmerIntensity,
                        shimmerDensity,
                        shimmerGranularity,
                        eyebrowCurvature,
                        eyebrowThickness,
                        eyebrowPositionX,
                        eyebrowPositionY,
                        eyebrowDefinition,
                        oversizedRatio,
                        eyebrowHeadPosition,
                        eyebrowTailPosition,
                        shineIntensities,
                        thickness,
                        smoothness,
                        ombreRange,
                        ombreLineOffset,
                        coloringSection);
            }
        }
    }

    /**
     * Same parsing as parseIntList, but success returns a modifiable ArrayList; the failure result
     * is still the immutable empty list.
     */
    private List<Integer> parseIntegerList(final String str) {
        try {
            // Lists.transform only builds a lazy view, so copying it with newArrayList is what
            // runs each parse inside the try.
            return Lists.newArrayList(Lists.transform(Arrays.asList(str.split(",")), TrimmedIntParserAlt.getInstance()));
        } catch (final Throwable e) {
            return Collections.emptyList();
        }
    }

    public int getColorCount() {
        return colorCount;
    }

    public String getColorIntensities() {
        return colorIntensities;
    }

    /**
     * Shine intensities live in PaletteInfo rather than in a column of their own, so they reach
     * the database inside the "extra" JSON.
     */
    public String getShineIntensities() {
        return paletteInfo.getShineIntensities();
    }

    /**
     * Two positions, each with a lowercase text label returned by getLabel.
     */
    public enum Side {
        TOP("top"),
        BOTTOM("bottom");

        final String label;

        Side(final String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * For example, colorIntensities of "40,60" gives [40, 60]; one unparsable item yields an empty
     * list.
     */
    public List<Integer> getColorIntensityList() {
        return parseIntegerList(getColorIntensities());
    }

    public List<Integer> getShineIntensityList() {
        return parseIntegerList(getShineIntensities());
    }

    public String getRadius() {
        return radius;
    }

    public String getHiddenIntensity() {
        return hiddenIntensity;
    }

    public PaletteInfo getPaletteInfo() {
        return paletteInfo;
    }

    /**
     * Maps each column name to its value in a new object on every call; the "extra" column carries
     * all of PaletteInfo.
     */
    public ContentValues toContentValues() {
        final ContentValues values = new ContentValues();
        values.put("PatternGUID", patternGuid);
        values.put("PaletteGUID", paletteGuid);
        values.put("PaletteColorIndex", paletteColorIndices);
        values.put("Source", source);
        // ContentValues.put takes boxed numbers, so the int is wrapped first.
        values.put("ColorCount", Integer.valueOf(colorCount));
        values.put("ColorIntensities", colorIntensities);
        values.put("Radius", radius);
        values.put("HiddenIntensity", hiddenIntensity);
        // PaletteInfo is written as a single JSON string using its SerializedName keys; fromJson
        // is the reading side.
        values.put("extra", GsonConfig.stringGson.toJson(paletteInfo, PaletteInfo.class));
        return values;
    }

    /**
     * Null and empty input both return the shared EMPTY instance rather than a new object, so
     * separate calls can return the same object.
     */
    public static PaletteInfo fromJson(final String json) {
        if (TextUtils.isEmpty(json)) {
            return PatternPalette.EMPTY;
        }
        // Any other text goes straight to Gson, which throws on malformed JSON; nothing here
        // catches that.
        return GsonConfig.defaultGson.fromJson(json, PaletteInfo.class);
    }
}
