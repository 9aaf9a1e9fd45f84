/*
 * Holds one SKU set row of the SkuSet table and never changes after construction. SkuSetBuilder
 * creates it and toContentValues turns it back into column values. Metadata is kept parsed in
 * memory and written as a JSON string, and the deleted flag is written as 1 or 0. SkuSetDao
 * rebuilds rows through the same builder, so the column names used here and there must stay in
 * step.
 */
package com.renvivel.perfectlib.ymk.database.ymk.skuset;

import android.content.ContentValues;

import com.renvivel.common.gson.GsonConfig;
import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.JsonHelper;

public class SkuSet {
    private final String skuSetId;
    private final String type;
    private final String vendor;
    private final String customerId;
    private final long lastModified;
    private final String makeupVersion;
    private final SkuSetMetadata metadata;
    private final boolean deleted;

    /**
     * Shared placeholder: all strings are empty and metadata is a fresh empty object. lastModified
     * is -1, unlike the builder's default of 0.
     */
    public static final SkuSet EMPTY = new SkuSet();

    private SkuSet() {
        skuSetId = "";
        type = "";
        vendor = "";
        customerId = "";
        lastModified = -1L;
        makeupVersion = "";
        metadata = new SkuSetMetadata();
        deleted = false;
    }

    public SkuSet(SkuSetBuilder builder) {
        this.skuSetId = builder.skuSetId;
        this.type = builder.type;
        this.vendor = builder.vendor;
        this.customerId = builder.customerId;
        this.lastModified = builder.lastModified;
        this.makeupVersion = builder.makeupVersion;
        this.metadata = builder.metadata;
        this.deleted = builder.deleted;
    }

    public String getSkuSetId() {
        return skuSetId;
    }

    public String getType() {
        return type;
    }

    public String getVendor() {
        return vendor;
    }

    public long getLastModified() {
        return lastModified;
    }

    public SkuSetMetadata getMetadata(){
        return metadata;
    }

    public boolean isDeleted() {
        return deleted;
    }

    /**
     * Column keys must match the SkuSet table; the id column is spelled SkuSetID here, while the
     * item and pattern tables use SkuSetId. Metadata is serialized to JSON, and deleted is stored
     * as 1 or 0, which SkuSetDao reads back with a greater-than-zero test.
     */
    public ContentValues toContentValues() {
        final ContentValues cv = new ContentValues();
        cv.put("SkuSetID", skuSetId);
        cv.put("Type", type);
        cv.put("Vendor", vendor);
        cv.put("CustomerId", customerId);
        cv.put("LastModified", lastModified);
        cv.put("MakeupVersion", makeupVersion);
        cv.put("Metadata", GsonConfig.stringGson.toJson(metadata));
        cv.put("IsDeleted", deleted ? 1 : 0);
        return cv;
    }

    /**
     * Gson-mapped metadata. Each field starts as an empty string, so a JSON document that lacks a
     * key still leaves that field non-null.
     */
    @Gsonlizable
    public static final class SkuSetMetadata {
        public String name = "";
        public String thumbnail = "";
        public String shoppingUrl = "";
    }

    /**
     * Fields left unset keep Java defaults: null strings and metadata, lastModified 0 and deleted
     * false. A partly filled builder, as in SkuSetDao.getLastModifiedMap, therefore yields a
     * SkuSet with null type, vendor and metadata.
     */
    public static class SkuSetBuilder {
        private final String skuSetId;
        private String type;
        private String vendor;
        private String customerId;
        private long lastModified;
        private String makeupVersion;
        private SkuSetMetadata metadata;
        private boolean deleted;

        public SkuSetBuilder(String skuSetId) {
            this.skuSetId = skuSetId;
        }

        public SkuSetBuilder setType(String type) {
            this.type = type;
            return this;
        }

        public SkuSetBuilder setVendor(String vendor) {
            this.vendor = vendor;
            return this;
        }

        public SkuSetBuilder setCustomerId(String customerId) {
            this.customerId = customerId;
            return this;
        }

        public SkuSetBuilder setLastModified(long lastModified) {
            this.lastModified = lastModified;
            return this;
        }

        public SkuSetBuilder setMakeupVersion(String makeupVersion) {
            this.makeupVersion = makeupVersion;
            return this;
        }

        /**
         * Parses the stored JSON column into metadata; Gson gives null for a null string and
         * throws on malformed JSON. In SkuSetDao's query path that exception is caught and turns
         * the whole result into an empty list.
         */
        public SkuSetBuilder setMetadataJson(String metadata) {
            this.metadata = JsonHelper.GSON.fromJson(metadata, SkuSetMetadata.class);
            return this;
        }

        public SkuSetBuilder setMetadata(SkuSetMetadata metadata) {
            this.metadata = metadata;
            return this;
        }

        public SkuSetBuilder setDeleted(boolean deleted) {
            this.deleted = deleted;
            return this;
        }

        public SkuSet build() {
            return new SkuSet(this);
        }
    }
}
