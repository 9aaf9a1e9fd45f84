/*
 * Holds one LookInfo row as an immutable value and turns it into ContentValues for writing. A
 * Builder collects the fields, starting from a required guid and "" for every text column, and
 * build copies them into a new LookInfo2. toContentValues then maps each field to its column name.
 */
package com.renvivel.perfectlib.ymk.database.ymk.look;

import android.content.ContentValues;

/**
 * One look (a preset of effects): a row of LookInfo. Its effects are EffectInfo rows under the
 * look's guid.
 */
public final class LookInfo2 {

    private final String guid;
    /**
     * Kept as a float, so a version such as 1.1 goes into the Version column with float precision.
     */
    private final float version;
    private final String name;
    private final String description;
    private final String thumbnail;
    private final String previewImage;
    private final String source;
    private final String supportedMode;
    private final boolean downloaded;
    private final String extStr2;
    /**
     * Written to ExtraData. Like description, supportedMode and downloaded, this field has no
     * getter and leaves the object only through toContentValues.
     */
    private final String extra;

    /**
     * Copies every builder field, so calling setters on the same Builder afterwards does not
     * change instances already built.
     */
    private LookInfo2(Builder builder) {
        this.guid = builder.guid;
        this.version = builder.version;
        this.name = builder.name;
        this.description = builder.description;
        this.thumbnail = builder.thumbnail;
        this.previewImage = builder.previewImage;
        this.source = builder.source;
        this.supportedMode = builder.supportedMode;
        this.downloaded = builder.downloaded;
        this.extStr2 = builder.extStr2;
        this.extra = builder.extra;
    }

    public String getGuid() {
        return guid;
    }

    public float getVersion() {
        return version;
    }

    /**
     * The multi-language name JSON.
     */
    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public String getSource() {
        return source;
    }

    /**
     * The look's download metadata JSON, written by LookInfoDao.updateExtStr2.
     */
    public String getExtStr2() {
        return extStr2;
    }

    /**
     * ExtStr1, the hidden flag, is left to its default.
     */
    public ContentValues toContentValues() {
        // Keys are LookInfo column names, which differ from some field names: thumbnail goes to
        // ThumbImage, supportedMode to SupportMode and extra to ExtraData.
        final ContentValues values = new ContentValues();
        values.put("GUID", guid);
        values.put("Version", version);
        values.put("Name", name);
        values.put("Description", description);
        values.put("ThumbImage", thumbnail);
        values.put("PreviewImage", previewImage);
        values.put("Source", source);
        values.put("SupportMode", supportedMode);
        // IsNew receives the downloaded boolean as 1 or 0.
        values.put("IsNew", downloaded ? 1 : 0);
        values.put("ExtStr2", extStr2);
        values.put("ExtraData", extra);
        return values;
    }

    /**
     * Unset text values are "".
     */
    public static final class Builder {
        /**
         * Only the guid is final and fixed at construction; every look must have one, while all
         * other fields may stay at their defaults.
         */
        private final String guid;
        /**
         * Defaults to 0.0f when setVersion is never called.
         */
        private float version;
        private String name = "";
        private String description = "";
        private String thumbnail = "";
        private String previewImage = "";
        private String source = "";
        private String supportedMode = "";
        /**
         * False unless set, so IsNew is written as 0 by default.
         */
        private boolean downloaded;
        private String extStr2 = "";
        private String extra = "";

        public Builder(String guid) {
            this.guid = guid;
        }

        public Builder setVersion(float version) {
            this.version = version;
            return this;
        }

        public Builder setName(String name) {
            // A null passed here or to another text setter replaces the "" default, and
            // toContentValues then writes NULL to that column.
            this.name = name;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
            return this;
        }

        public Builder setPreviewImage(String previewImage) {
            this.previewImage = previewImage;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setSupportedMode(String supportedMode) {
            this.supportedMode = supportedMode;
            return this;
        }

        public Builder setDownloaded(boolean downloaded) {
            this.downloaded = downloaded;
            return this;
        }

        public Builder setExtStr2(String extStr2) {
            this.extStr2 = extStr2;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public LookInfo2 build() {
            return new LookInfo2(this);
        }
    }
}
