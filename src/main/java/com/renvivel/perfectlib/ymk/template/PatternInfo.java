/*
 * Holds one pattern row and turns it into ContentValues for its table, where several columns
 * differ from the field names: category goes to PatternType, thumbnails to ThumbPath and settings
 * to ExtraData. Settings carries the engine's drawing attributes; toContentValues writes it as
 * JSON with GsonConfig.defaultGson, and fromExtraData reads it back with the same instance, so
 * both sides stay in step. Builder makes a copy that differs from its source only in the thumbnail
 * list. Settings.Builder supplies "" for every attribute not set.
 */
package com.renvivel.perfectlib.ymk.template;

import android.content.ContentValues;
import android.text.TextUtils;

import com.renvivel.common.gson.GsonConfig;
import com.renvivel.common.gson.Gsonlizable;

import java.util.List;

/**
 * One pattern of a makeup template: a row of PatternInfo. The pattern's masks, tattoo masks and
 * palette links are kept in their own tables under its guid.
 */
public final class PatternInfo {

    private final String guid;
    private final String category;
    private final String name;
    /**
     * Kept as given, not copied; getThumbnails and Builder hand out this same list, so a caller's
     * later changes to it show up here too.
     */
    private final List<String> thumbnails;
    private final String source;
    /**
     * No getter: supportMode, isNew, defaultColor and textureSupportedMode are read only by
     * toContentValues and Builder.
     */
    private final String supportMode;
    private final float version;
    private final boolean isNew;
    private final String skuGuid;
    /**
     * Must not be null when getDimensionLabel or toContentValues is called, since both read it
     * directly.
     */
    private final Settings settings;
    private final String defaultColor;
    private final String defaultColorGuid;
    private final String textureSupportedMode;
    private final String hiddenInRoom;
    private final int shadingFlags;

    /**
     * category is the template category such as "eye_shadow", name the multi-language name JSON
     * and thumbnails the thumbnail paths. shadingFlags combines TemplateConsts.ShadingDirection
     * flags of the pattern's masks.
     */
    public PatternInfo(String guid, String category, String name, List<String> thumbnails, String source,
                       String supportMode, float version, boolean isNew, String skuGuid, Settings settings,
                       String defaultColor, String defaultColorGuid, String textureSupportedMode,
                       String hiddenInRoom, int shadingFlags) {
        this.guid = guid;
        this.category = category;
        this.name = name;
        this.thumbnails = thumbnails;
        this.source = source;
        this.supportMode = supportMode;
        this.version = version;
        this.isNew = isNew;
        this.skuGuid = skuGuid;
        this.settings = settings;
        this.defaultColor = defaultColor;
        this.defaultColorGuid = defaultColorGuid;
        this.textureSupportedMode = textureSupportedMode;
        this.hiddenInRoom = hiddenInRoom;
        this.shadingFlags = shadingFlags;
    }

    public String getGuid() {
        return guid;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public List<String> getThumbnails() {
        return thumbnails;
    }

    /**
     * The first thumbnail path, or "" when there is none.
     */
    public String getThumbnailPath() {
        // The list itself must not be null; an empty list gives "" instead of an index error.
        return thumbnails.isEmpty() ? "" : thumbnails.get(0);
    }

    public String getSource() {
        return source;
    }

    public float getVersion() {
        return version;
    }

    public String getSkuGuid() {
        return skuGuid;
    }

    public Settings getSettings() {
        return settings;
    }

    public String getDefaultColorGuid() {
        return defaultColorGuid;
    }

    public String getHiddenInRoom() {
        return hiddenInRoom;
    }

    public int getShadingFlags() {
        return shadingFlags;
    }

    /**
     * The pattern's "type" attribute, which names its dimension such as "2D" or "3D".
     */
    public String getDimensionLabel() {
        // Reads the field directly, so it returns the same value as settings.getItemType().
        return settings.itemType;
    }

    /**
     * The default color and its guid go to ExtStr1 and ExtStr2, the shading flags to Positions.
     * ExtStr3, the hidden flag, is left to its default.
     */
    public ContentValues toContentValues() {
        final ContentValues values = new ContentValues();
        values.put("GUID", guid);
        values.put("PatternType", category);
        values.put("Name", name);
        // The whole list is encoded by StringListJson into one text column; PatternMask stores its
        // path lists the same way.
        values.put("ThumbPath", StringListJson.toJson(thumbnails));
        values.put("Source", source);
        values.put("SupportMode", supportMode);
        values.put("Version", version);
        // Stored as JSON text; fromExtraData parses it with the same GsonConfig.defaultGson, so
        // changing one side means changing the other.
        values.put("ExtraData", GsonConfig.defaultGson.toJson(settings));
        // The boolean is stored as an int, for example a downloaded pattern writes IsNew = 1.
        values.put("IsNew", isNew ? 1 : 0);
        values.put("SkuGUID", skuGuid);
        values.put("ExtStr1", defaultColor);
        values.put("ExtStr2", defaultColorGuid);
        values.put("TextureSupportedMode", textureSupportedMode);
        values.put("HiddenInRoom", hiddenInRoom);
        // The Positions column receives the combined shading flag int, not any position data.
        values.put("Positions", shadingFlags);
        return values;
    }

    /**
     * Reads the ExtraData column. Empty text gives the default settings, whose values are all "".
     */
    public static Settings fromExtraData(String json) {
        // TextUtils.isEmpty is true for both null and "", so a row with no ExtraData still yields
        // a Settings whose values are all "" rather than a null result.
        if (TextUtils.isEmpty(json)) {
            return new Settings.Builder().build();
        }
        // Non-empty text is parsed as it is; the "" defaults of Settings.Builder are not applied
        // on this path.
        return GsonConfig.defaultGson.fromJson(json, Settings.class);
    }

    /**
     * A copy of a pattern with some values replaced.
     */
    public static final class Builder {
        /**
         * Every value except the thumbnails is read from this source when build() runs.
         */
        private final PatternInfo source;
        private List<String> thumbnails;

        public Builder(PatternInfo source) {
            this.source = source;
            // Starts from the source's own list, so build() without setThumbPaths gives an equal
            // copy that shares that list.
            this.thumbnails = source.thumbnails;
        }

        public Builder setThumbPaths(List<String> thumbnails) {
            this.thumbnails = thumbnails;
            return this;
        }

        public PatternInfo build() {
            // The copy shares the source's Settings object and each of its other values; only the
            // thumbnail list can differ.
            return new PatternInfo(source.guid, source.category, source.name, thumbnails, source.source,
                    source.supportMode, source.version, source.isNew, source.skuGuid, source.settings,
                    source.defaultColor, source.defaultColorGuid, source.textureSupportedMode,
                    source.hiddenInRoom, source.shadingFlags);
        }
    }

    /**
     * Attributes of the pattern element that the engine reads when it draws the pattern. Stored
     * as JSON in the ExtraData column.
     */
    @Gsonlizable
    public static final class Settings {
        private final String lipstickType;
        private final String eyebrowMode;
        private final String eyebrow3dMode;
        private final String wigColoringMode;
        private final String wigModelMode;
        private final String faceArtLayer2;
        /**
         * This is the value that getDimensionLabel returns.
         */
        private final String itemType;
        private final String ombreRange;
        private final String ombreLineOffset;
        private final String widthEnlarge;
        private final String upperEnlarge;
        private final String lowerEnlarge;

        /**
         * Private, so apart from JSON parsing a Settings can only come from Builder.build().
         */
        private Settings(Builder builder) {
            this.lipstickType = builder.lipstickType;
            this.eyebrowMode = builder.eyebrowMode;
            this.eyebrow3dMode = builder.eyebrow3dMode;
            this.wigColoringMode = builder.wigColoringMode;
            this.wigModelMode = builder.wigModelMode;
            this.faceArtLayer2 = builder.faceArtLayer2;
            this.itemType = builder.itemType;
            this.ombreRange = builder.ombreRange;
            this.ombreLineOffset = builder.ombreLineOffset;
            this.widthEnlarge = builder.widthEnlarge;
            this.upperEnlarge = builder.upperEnlarge;
            this.lowerEnlarge = builder.lowerEnlarge;
        }

        public String getLipstickType() {
            return lipstickType;
        }

        public String getEyebrowMode() {
            return eyebrowMode;
        }

        public String getEyebrow3dMode() {
            return eyebrow3dMode;
        }

        public String getWigColoringMode() {
            return wigColoringMode;
        }

        public String getWigModelMode() {
            return wigModelMode;
        }

        public String getFaceArtLayer2() {
            return faceArtLayer2;
        }

        public String getItemType() {
            return itemType;
        }

        public String getOmbreRange() {
            return ombreRange;
        }

        public String getOmbreLineOffset() {
            return ombreLineOffset;
        }

        public String getWidthEnlarge() {
            return widthEnlarge;
        }

        public String getUpperEnlarge() {
            return upperEnlarge;
        }

        public String getLowerEnlarge() {
            return lowerEnlarge;
        }

        public static final class Builder {
            /**
             * Each attribute starts as "", so an attribute no setter was called for is "" rather
             * than null in the built Settings.
             */
            private String lipstickType = "";
            private String eyebrowMode = "";
            private String eyebrow3dMode = "";
            private String wigColoringMode = "";
            private String wigModelMode = "";
            private String faceArtLayer2 = "";
            private String itemType = "";
            private String ombreRange = "";
            private String ombreLineOffset = "";
            private String widthEnlarge = "";
            private String upperEnlarge = "";
            private String lowerEnlarge = "";

            public Builder setLipstickType(String lipstickType) {
                this.lipstickType = lipstickType;
                return this;
            }

            public Builder setEyebrowMode(String eyebrowMode) {
                this.eyebrowMode = eyebrowMode;
                return this;
            }

            public Builder setEyebrow3dMode(String eyebrow3dMode) {
                this.eyebrow3dMode = eyebrow3dMode;
                return this;
            }

            public Builder setWigColoringMode(String wigColoringMode) {
                this.wigColoringMode = wigColoringMode;
                return this;
            }

            public Builder setWigModelMode(String wigModelMode) {
                this.wigModelMode = wigModelMode;
                return this;
            }

            public Builder setFaceArtLayer2(String faceArtLayer2) {
                this.faceArtLayer2 = faceArtLayer2;
                return this;
            }

            public Builder setItemType(String itemType) {
                this.itemType = itemType;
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

            public Builder setWidthEnlarge(String widthEnlarge) {
                this.widthEnlarge = widthEnlarge;
                return this;
            }

            public Builder setUpperEnlarge(String upperEnlarge) {
                this.upperEnlarge = upperEnlarge;
                return this;
            }

            public Builder setLowerEnlarge(String lowerEnlarge) {
                this.lowerEnlarge = lowerEnlarge;
                return this;
            }

            /**
             * Copies the builder's current values into final fields, so setter calls made after
             * build() do not change a Settings already built.
             */
            public Settings build() {
                return new Settings(this);
            }
        }
    }
}
