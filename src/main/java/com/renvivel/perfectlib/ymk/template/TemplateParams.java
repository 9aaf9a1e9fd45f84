/*
 * Holds one effect row of a look and converts it both ways. Builder collects the column texts,
 * with four required by its constructor, and toContentValues writes them under the table's column
 * names. getLevelRange and getLookConfig turn the stored JSON texts into the nested LevelRange and
 * LookConfig objects, which TemplateEffects.getEffectInfo passes into the look layer it builds.
 * Each nested type has its own Builder whose defaults equal the values fromJson uses for missing
 * keys, so an empty, missing or unreadable text gives the same values as an empty Builder. Both
 * toJson methods write the keys their fromJson reads, and the parse and optString helpers at the
 * end turn bad input into defaults instead of exceptions.
 */
package com.renvivel.perfectlib.ymk.template;

import android.content.ContentValues;
import android.text.TextUtils;

import com.renvivel.common.utility.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One effect of a look: a row of EffectInfo. The effect draws a pattern with the colors of a
 * color set; its intensities are kept as LevelRange JSON and its other settings as LookConfig
 * JSON.
 */
public final class TemplateParams {

    /**
     * Tag for the warnings and errors that parse and the two toJson methods log.
     */
    private static final String TAG = "TemplateParams";

    /**
     * Row key, written as GUID; getEffectInfo passes it first to the LookLayer it builds.
     */
    private final String guid;
    /**
     * The owning look; it is only written out by toContentValues and has no getter.
     */
    private final String lookGuid;
    private final String patternGuid;
    private final String effectType;
    private final String colorSetGuid;
    /**
     * Kept as text and written unparsed to ColorCount; nothing in this class reads it as a number.
     */
    private final String colorCount;
    /**
     * Raw LevelRange JSON text; it is parsed again on every getLevelRange call rather than held
     * parsed.
     */
    private final String levelRange;
    private final String index;
    /**
     * Raw LookConfig JSON text, stored in the ExtraData column rather than a column of its own
     * name.
     */
    private final String lookConfig;
    private final String styleGuid;

    /**
     * Only Builder.build calls this, copying the builder's fields at that moment, so later setter
     * calls on the same builder don't change an object already built.
     */
    private TemplateParams(Builder builder) {
        this.guid = builder.guid;
        this.lookGuid = builder.lookGuid;
        this.patternGuid = builder.patternGuid;
        this.effectType = builder.effectType;
        this.colorSetGuid = builder.colorSetGuid;
        this.colorCount = builder.colorCount;
        this.levelRange = builder.levelRange;
        this.index = builder.index;
        this.lookConfig = builder.lookConfig;
        this.styleGuid = builder.styleGuid;
    }

    public String getGuid() {
        return guid;
    }

    public String getPatternGuid() {
        return patternGuid;
    }

    /**
     * The template category of the effect, such as "eye_shadow".
     */
    public String getEffectType() {
        // May be null when the builder got null; getEffectInfo maps null to empty text before
        // parseModelType.
        return effectType;
    }

    public String getColorSetGuid() {
        return colorSetGuid;
    }

    public LevelRange getLevelRange() {
        // Returns a new object on each call; unreadable text is logged and gives the defaults, so
        // callers get no exception from bad stored JSON.
        return LevelRange.fromJson(levelRange);
    }

    public LookConfig getLookConfig() {
        // Parsed afresh on each call, like getLevelRange. getEffectInfo reads paletteGuid from it,
        // and a null paletteGuid there gives the layer an empty SKU.
        return LookConfig.fromJson(lookConfig);
    }

    /**
     * Values never set on the builder, such as colorSetGuid when setColors was not called, go in
     * as null for their column.
     */
    public ContentValues toContentValues() {
        final ContentValues values = new ContentValues();
        values.put("GUID", guid);
        values.put("LookGUID", lookGuid);
        values.put("PatternGUID", patternGuid);
        values.put("EffectType", effectType);
        values.put("ColorSetGUID", colorSetGuid);
        values.put("ColorCount", colorCount);
        values.put("LevelRange", levelRange);
        values.put("EffectIndex", index);
        values.put("ExtraData", lookConfig);
        values.put("StyleGUID", styleGuid);
        return values;
    }

    /**
     * The four constructor arguments are required; colors and style default to null, while level
     * range, index and config default to empty text. build can be called more than once, and each
     * call gives an independent snapshot.
     */
    public static final class Builder {
        private final String guid;
        private final String lookGuid;
        private final String patternGuid;
        private final String effectType;
        private String colorSetGuid;
        private String colorCount;
        /**
         * Empty text and null both parse to the defaults, but toContentValues writes empty text
         * here rather than null.
         */
        private String levelRange = "";
        private String index = "";
        private String lookConfig = "";
        private String styleGuid;

        public Builder(String guid, String lookGuid, String patternGuid, String effectType) {
            this.guid = guid;
            this.lookGuid = lookGuid;
            this.patternGuid = patternGuid;
            this.effectType = effectType;
        }

        /**
         * The color set GUID is what getEffectInfo hands to Template2.loadPaletteColors; the two
         * values are set together.
         */
        public Builder setColors(String colorSetGuid, String colorCount) {
            this.colorSetGuid = colorSetGuid;
            this.colorCount = colorCount;
            return this;
        }

        public Builder setLevelRange(String levelRange) {
            this.levelRange = levelRange;
            return this;
        }

        public Builder setIndex(String index) {
            this.index = index;
            return this;
        }

        public Builder setLookConfig(String lookConfig) {
            this.lookConfig = lookConfig;
            return this;
        }

        public Builder setStyleGuid(String styleGuid) {
            this.styleGuid = styleGuid;
            return this;
        }

        public TemplateParams build() {
            return new TemplateParams(this);
        }
    }

    /**
     * The effect's slider values. -1 stands for "not given"; the eyebrow positions use -1000,
     * since -1 is a valid position.
     */
    public static final class LevelRange {
        /**
         * Values are kept as read, with no range checks; any int, including the -1 and -1000
         * markers, passes through unchanged.
         */
        private final int intensity;
        private final int shineIntensity;
        private final int radius;
        private final int eyebrowDefinition;
        private final int eyebrowCurvature;
        private final int eyebrowThickness;
        private final int eyebrowPositionX;
        private final int eyebrowPositionY;
        /**
         * Head and tail locations have no getters; they only leave the object through toJson.
         */
        private final int eyebrowHeadLocation;
        private final int eyebrowTailLocation;

        private LevelRange(Builder builder) {
            this.intensity = builder.intensity;
            this.shineIntensity = builder.shineIntensity;
            this.radius = builder.radius;
            this.eyebrowDefinition = builder.eyebrowDefinition;
            this.eyebrowCurvature = builder.eyebrowCurvature;
            this.eyebrowThickness = builder.eyebrowThickness;
            this.eyebrowPositionX = builder.eyebrowPositionX;
            this.eyebrowPositionY = builder.eyebrowPositionY;
            this.eyebrowHeadLocation = builder.eyebrowHeadLocation;
            this.eyebrowTailLocation = builder.eyebrowTailLocation;
        }

        public int getIntensity() {
            return intensity;
        }

        public int getShineIntensity() {
            return shineIntensity;
        }

        public int getRadius() {
            return radius;
        }

        public int getEyebrowDefinition() {
            return eyebrowDefinition;
        }

        public int getEyebrowCurvature() {
            return eyebrowCurvature;
        }

        public int getEyebrowThickness() {
            return eyebrowThickness;
        }

        public int getEyebrowPositionX() {
            return eyebrowPositionX;
        }

        public int getEyebrowPositionY() {
            return eyebrowPositionY;
        }

        /**
         * All ten values are written, markers included, so a "not given" -1 or -1000 is written as
         * that number and reads back as the same value through fromJson.
         */
        public JSONObject toJson() {
            final JSONObject json = new JSONObject();
            try {
                json.put("intensity", intensity);
                json.put("shine_intensity", shineIntensity);
                json.put("radius", radius);
                json.put("browdefinition", eyebrowDefinition);
                json.put("browcurvature", eyebrowCurvature);
                json.put("browthickness", eyebrowThickness);
                json.put("browpositionx", eyebrowPositionX);
                json.put("browpositiony", eyebrowPositionY);
                json.put("browheadlocation", eyebrowHeadLocation);
                json.put("browtaillocation", eyebrowTailLocation);
            } catch (JSONException e) {
                Logger.error(TAG, "LevelRange.toJson", e);
            }
            return json;
        }

        /**
         * Empty or unreadable text gives the values of an empty Builder.
         */
        public static LevelRange fromJson(String text) {
            // parse always returns an object, so the optInt calls below need no null check. optInt
            // also coerces, so {"intensity":"70","radius":12.9} gives intensity 70 and radius 12
            // with shine intensity -1, while a value such as "abc" falls back to the default.
            final JSONObject json = parse(text);
            return new Builder()
                    .setIntensity(json.optInt("intensity", -1))
                    .setShineIntensity(json.optInt("shine_intensity", -1))
                    .setRadius(json.optInt("radius", -1))
                    .setEyebrowParams(json.optInt("browdefinition", -1),
                            json.optInt("browcurvature", -1000),
                            json.optInt("browthickness", -1000),
                            json.optInt("browpositionx", -1000),
                            json.optInt("browpositiony", -1000),
                            json.optInt("browheadlocation", -1000),
                            json.optInt("browtaillocation", -1000))
                    .build();
        }

        /**
         * These defaults match the fallbacks in fromJson; browdefinition defaults to -1 like the
         * plain values, while the other six eyebrow values default to -1000.
         */
        public static final class Builder {
            private int intensity = -1;
            private int shineIntensity = -1;
            private int radius = -1;
            private int eyebrowDefinition = -1;
            private int eyebrowCurvature = -1000;
            private int eyebrowThickness = -1000;
            private int eyebrowPositionX = -1000;
            private int eyebrowPositionY = -1000;
            private int eyebrowHeadLocation = -1000;
            private int eyebrowTailLocation = -1000;

            public Builder setIntensity(int intensity) {
                this.intensity = intensity;
                return this;
            }

            public Builder setShineIntensity(int shineIntensity) {
                this.shineIntensity = shineIntensity;
                return this;
            }

            public Builder setRadius(int radius) {
                this.radius = radius;
                return this;
            }

            /**
             * All seven arguments are ints in a fixed order (definition, curvature, thickness, x,
             * y, head, tail); a swapped pair compiles and goes unnoticed.
             */
            public Builder setEyebrowParams(int definition, int curvature, int thickness, int positionX,
                                            int positionY, int headLocation, int tailLocation) {
                this.eyebrowDefinition = definition;
                this.eyebrowCurvature = curvature;
                this.eyebrowThickness = thickness;
                this.eyebrowPositionX = positionX;
                this.eyebrowPositionY = positionY;
                this.eyebrowHeadLocation = headLocation;
                this.eyebrowTailLocation = tailLocation;
                return this;
            }

            public LevelRange build() {
                return new LevelRange(this);
            }
        }
    }

    /**
     * The effect's settings other than its intensities. paletteGuid names the palette the
     * effect's colors come from; the indices are -1 when not given.
     */
    public static final class LookConfig {
        private final String paletteGuid;
        /**
         * Defaults to 0, not -1 like the int settings.
         */
        private final float version;
        private final int globalIntensity;
        private final int coloredMaskIndex;
        private final String position;
        private final String foundationMode;
        private final String coloringSection;
        private final int patternMaskIndex;
        private final int paletteColorIndex;
        private final String skuSet;
        private final String ombreRange;
        private final String ombreLineOffset;
        /**
         * The list given to setTextures is kept by reference, and getTextures returns that same
         * list. An empty Builder's list is Collections.emptyList, which rejects changes, while
         * fromJson supplies an ArrayList.
         */
        private final List<String> textures;
        /**
         * version, position, ombreRange, ombreLineOffset and thickness have no getters; they only
         * leave the object through toJson.
         */
        private final int thickness;
        private final int smoothness;

        private LookConfig(Builder builder) {
            this.paletteGuid = builder.paletteGuid;
            this.version = builder.version;
            this.globalIntensity = builder.globalIntensity;
            this.coloredMaskIndex = builder.coloredMaskIndex;
            this.position = builder.position;
            this.foundationMode = builder.foundationMode;
            this.coloringSection = builder.coloringSection;
            this.patternMaskIndex = builder.patternMaskIndex;
            this.paletteColorIndex = builder.paletteColorIndex;
            this.skuSet = builder.skuSet;
            this.ombreRange = builder.ombreRange;
            this.ombreLineOffset = builder.ombreLineOffset;
            this.textures = builder.textures;
            this.thickness = builder.thickness;
            this.smoothness = builder.smoothness;
        }

        public String getPaletteGuid() {
            return paletteGuid;
        }

        public int getGlobalIntensity() {
            return globalIntensity;
        }

        public int getColoredMaskIndex() {
            return coloredMaskIndex;
        }

        public String getFoundationMode() {
            return foundationMode;
        }

        public String getColoringSection() {
            return coloringSection;
        }

        public int getPatternMaskIndex() {
            return patternMaskIndex;
        }

        public int getPaletteColorIndex() {
            return paletteColorIndex;
        }

        public String getSkuSet() {
            return skuSet;
        }

        public List<String> getTextures() {
            return textures;
        }

        public int getSmoothness() {
            return smoothness;
        }

        /**
         * Null texts are left out of the JSON.
         */
        public JSONObject toJson() {
            final JSONObject json = new JSONObject();
            try {
                json.put("palette_guid", paletteGuid);
                // JSONObject has no float put, so the value is widened: 1.1f is written as
                // 1.100000023841858, and fromJson's float cast turns it back into 1.1f. A NaN or
                // infinite version makes this put throw, leaving only palette_guid in the returned
                // object.
                json.put("version", (double) version);
                json.put("global_intensity", globalIntensity);
                json.put("colored_mask_index", coloredMaskIndex);
                json.put("position", position);
                // The JSON key differs from the field name; fromJson reads the same key.
                json.put("foundation_intensity_mode", foundationMode);
                json.put("coloring_section", coloringSection);
                json.put("pattern_mask_index", patternMaskIndex);
                json.put("palette_color_index", paletteColorIndex);
                json.put("sku_set", skuSet);
                json.put("ombre_range", ombreRange);
                json.put("ombre_line_offset", ombreLineOffset);
                // Written as an array of the list's strings; fromJson reads them back element by
                // element.
                json.put("textures", new JSONArray(textures));
                json.put("thickness", thickness);
                json.put("smoothness", smoothness);
            } catch (JSONException e) {
                // The object is returned even after a failed put, holding only the keys put before
                // the failure.
                Logger.error(TAG, "LookConfig.toJson", e);
            }
            return json;
        }

        /**
         * Empty or unreadable text gives the values of an empty Builder.
         */
        public static LookConfig fromJson(String text) {
            final JSONObject json = parse(text);
            final List<String> textures = new ArrayList<>();
            final JSONArray array = json.optJSONArray("textures");
            // A missing or non-array "textures" value makes array null, and the loop then adds
            // nothing, giving an empty list. optString turns a non-string element into its text,
            // so [5] gives "5".
            for (int i = 0; array != null && i < array.length(); i++) {
                textures.add(array.optString(i));
            }
            // Text settings go through the optString helper, so they are null when missing; ints
            // fall back to -1 and version to 0, matching the Builder.
            return new Builder()
                    .setPaletteGuid(optString(json, "palette_guid"))
                    .setVersion((float) json.optDouble("version", 0))
                    .setGlobalIntensity(json.optInt("global_intensity", -1))
                    .setColoredMaskIndex(json.optInt("colored_mask_index", -1))
                    .setPosition(optString(json, "position"))
                    .setFoundationMode(optString(json, "foundation_intensity_mode"))
                    .setColoringSection(optString(json, "coloring_section"))
                    .setPatternMaskIndex(json.optInt("pattern_mask_index", -1))
                    .setPaletteColorIndex(json.optInt("palette_color_index", -1))
                    .setSkuSet(optString(json, "sku_set"))
                    .setOmbreRange(optString(json, "ombre_range"))
                    .setOmbreLineOffset(optString(json, "ombre_line_offset"))
                    .setTextures(textures)
                    .setThickness(json.optInt("thickness", -1))
                    .setSmoothness(json.optInt("smoothness", -1))
                    .build();
        }

        /**
         * Defaults: text settings null, version 0, int settings -1 and an empty, unmodifiable
         * texture list.
         */
        public static final class Builder {
            private String paletteGuid;
            private float version;
            private int globalIntensity = -1;
            private int coloredMaskIndex = -1;
            private String position;
            private String foundationMode;
            private String coloringSection;
            private int patternMaskIndex = -1;
            private int paletteColorIndex = -1;
            private String skuSet;
            private String ombreRange;
            private String ombreLineOffset;
            private List<String> textures = Collections.emptyList();
            private int thickness = -1;
            private int smoothness = -1;

            public Builder setPaletteGuid(String paletteGuid) {
                this.paletteGuid = paletteGuid;
                return this;
            }

            public Builder setVersion(float version) {
                this.version = version;
                return this;
            }

            public Builder setGlobalIntensity(int globalIntensity) {
                this.globalIntensity = globalIntensity;
                return this;
            }

            public Builder setColoredMaskIndex(int coloredMaskIndex) {
                this.coloredMaskIndex = coloredMaskIndex;
                return this;
            }

            public Builder setPosition(String position) {
                this.position = position;
                return this;
            }

            public Builder setFoundationMode(String foundationMode) {
                this.foundationMode = foundationMode;
                return this;
            }

            public Builder setColoringSection(String coloringSection) {
                this.coloringSection = coloringSection;
                return this;
            }

            public Builder setPatternMaskIndex(int patternMaskIndex) {
                this.patternMaskIndex = patternMaskIndex;
                return this;
            }

            public Builder setPaletteColorIndex(int paletteColorIndex) {
                this.paletteColorIndex = paletteColorIndex;
                return this;
            }

            public Builder setSkuSet(String skuSet) {
                this.skuSet = skuSet;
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

            /**
             * Stores the reference itself; later changes to the caller's list show in this config
             * and in its toJson.
             */
            public Builder setTextures(List<String> textures) {
                this.textures = textures;
                return this;
            }

            public Builder setThickness(int thickness) {
                this.thickness = thickness;
                return this;
            }

            public Builder setSmoothness(int smoothness) {
                this.smoothness = smoothness;
                return this;
            }

            public LookConfig build() {
                return new LookConfig(this);
            }
        }
    }

    /**
     * TextUtils.isEmpty covers both null and empty text. Malformed text, or text that isn't a JSON
     * object such as "[1]", is logged with the text itself and gives an empty object, so both
     * fromJson methods fall back to their defaults.
     */
    private static JSONObject parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            Logger.warn(TAG, "unreadable JSON: " + text, e);
            return new JSONObject();
        }
    }

    /**
     * isNull is true both for a missing key and for an explicit JSON null, and both give null
     * here, whereas optString alone would give empty text. Other values come back as text, so
     * {"sku_set": 3} gives "3".
     */
    private static String optString(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }
}
