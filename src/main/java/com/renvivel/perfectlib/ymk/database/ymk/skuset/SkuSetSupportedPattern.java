/*
 * Holds one row of the SkuSetSupportedPattern table, pairing a SKU set id with a pattern GUID and
 * parsed metadata, and never changes after construction. Metadata is a Gson-mapped object written
 * back as JSON. Its ombre settings and each color reference's numbers are kept as strings and
 * become numbers only in getters that supply fallback values. The builder takes metadata either as
 * an object or as the stored JSON string; SkuSetSupportedPatternDao uses the string form when
 * reading rows.
 */
package com.renvivel.perfectlib.ymk.database.ymk.skuset;

import android.content.ContentValues;

import com.renvivel.common.gson.GsonConfig;
import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.common.utility.RangeChecks;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.JsonHelper;
import com.renvivel.perfectlib.ymk.template.TemplateConsts;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class SkuSetSupportedPattern {
    private final String skuSetId;
    private final String patternGuid;
    private final SkuSetPatternMetadata metadata;

    public SkuSetSupportedPattern(SkuSetSupportedPatternBuilder builder) {
        skuSetId = builder.skuSetId;
        patternGuid = builder.patternGuid;
        metadata = builder.metadata;
    }

    /**
     * Metadata is serialized to a JSON string for the Metadata column. The id key is spelled
     * SkuSetId, matching the item table but not SkuSet's own SkuSetID.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("SkuSetId", skuSetId);
        cv.put("PatternGuid", patternGuid);
        cv.put("Metadata", GsonConfig.stringGson.toJson(metadata));
        return cv;
    }

    public SkuSetPatternMetadata getMetadata() {
        return metadata;
    }

    /**
     * Field defaults keep values non-null when the JSON omits them. colorReferences starts as the
     * shared immutable empty list, so assign a new list rather than adding to it.
     */
    @Gsonlizable
    public static final class SkuSetPatternMetadata {
        public String thumbnail = "";
        public List<ColorReference> colorReferences = Collections.emptyList();
        public String ombreRange = "";
        public String ombreLineOffset = "";

        /**
         * Parses ombreRange with -1000f as the fallback for a string that does not parse, then
         * passes the result through clampUnit. A bad value therefore reaches the clamp as -1000f
         * instead of raising a parse error.
         */
        public float getOmbreRangeValue() {
            return RangeChecks.clampUnit(TemplateConsts.parseFloat(ombreRange, -1000f));
        }

        /**
         * Uses the same -1000f fallback for an empty or malformed offset string, but the result
         * goes through clampSignedUnit instead.
         */
        public float getOmbreLineOffsetValue() {
            return RangeChecks.clampSignedUnit(TemplateConsts.parseFloat(ombreLineOffset, -1000f));
        }
    }

    /**
     * One color entry. Its JSON keys are the snake_case names given by SerializedName, and every
     * value is held as a string.
     */
    @Gsonlizable
    public static final class ColorReference {
        @SerializedName("palette_guid")
        public final String paletteGuid;
        @SerializedName("palette_color_index")
        public final String paletteColorIndex;
        @SerializedName("color_intensity")
        public final String colorIntensity;
        @SerializedName("shine_intensity")
        public final String shineIntensity;

        // Assigned here rather than at declaration so the values Gson sets are not inlined as constants.
        ColorReference() {
            paletteGuid = "";
            paletteColorIndex = "";
            colorIntensity = "";
            shineIntensity = "";
        }

        public String getPaletteGuid() {
            return paletteGuid;
        }

        /**
         * These numeric getters parse the string again on each call and pass -1 as the parser's
         * fallback.
         */
        public int getPaletteColorIndex() {
            return TemplateConsts.parseInt(paletteColorIndex, -1);
        }

        public int getColorIntensity() {
            return TemplateConsts.parseInt(colorIntensity, -1);
        }

        public int getShineIntensity() {
            return TemplateConsts.parseInt(shineIntensity, -1);
        }
    }

    /**
     * Fields left unset stay null. build passes references straight through, so the built pattern
     * shares the metadata object rather than copying it.
     */
    public static class SkuSetSupportedPatternBuilder {
        private final String skuSetId;
        private String patternGuid;
        private SkuSetPatternMetadata metadata;

        public SkuSetSupportedPatternBuilder(String skuSetId) {
            this.skuSetId = skuSetId;
        }

        public SkuSetSupportedPatternBuilder setPatternGuid(String patternGuid) {
            this.patternGuid = patternGuid;
            return this;
        }

        /**
         * Parses the stored JSON; Gson gives null for a null string and throws on malformed JSON.
         * The DAO's query catch turns that exception into an empty result.
         */
        public SkuSetSupportedPatternBuilder setMetadataJson(String metadata) {
            this.metadata = JsonHelper.GSON.fromJson(metadata, SkuSetPatternMetadata.class);
            return this;
        }

        public SkuSetSupportedPatternBuilder setMetadata(SkuSetPatternMetadata metadata) {
            this.metadata = metadata;
            return this;
        }

        public SkuSetSupportedPattern build() {
            return new SkuSetSupportedPattern(this);
        }
    }
}
