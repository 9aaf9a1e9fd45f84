/*
 * Holds one row of the SkuSetItem table, tying an item to a SKU set, and never changes after
 * construction. SkuSetItemBuilder creates it and toContentValues writes it out. Unlike the set and
 * pattern metadata, this metadata stays a raw string and is never parsed.
 */
package com.renvivel.perfectlib.ymk.database.ymk.skuset;

import android.content.ContentValues;

public class SkuSetItem {
    private final String skuSetId;
    private final String itemId;
    private final String itemGuid;
    private final String metadata;

    public SkuSetItem(SkuSetItemBuilder builder) {
        this.skuSetId = builder.skuSetId;
        this.itemId = builder.itemId;
        this.itemGuid = builder.itemGuid;
        this.metadata = builder.metadata;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemGuid() {
        return itemGuid;
    }

    /**
     * The itemId field is stored in the SkuGuid column, and SkuSetItemDao.fromCursor reads SkuGuid
     * back into itemId, so both sides must change together.
     */
    public ContentValues toContentValues() {
        final ContentValues cv = new ContentValues();
        cv.put("SkuSetId", skuSetId);
        cv.put("SkuGuid", itemId);
        cv.put("ItemGuid", itemGuid);
        cv.put("Metadata", metadata);
        return cv;
    }

    /**
     * Fields left unset stay null and are written as null column values.
     */
    public static class SkuSetItemBuilder {
        private final String skuSetId;
        private String itemId;
        private String itemGuid;
        private String metadata;

        public SkuSetItemBuilder(String skuSetId) {
            this.skuSetId = skuSetId;
        }

        public SkuSetItemBuilder setItemId(String itemId) {
            this.itemId = itemId;
            return this;
        }

        public SkuSetItemBuilder setItemGuid(String itemGuid) {
            this.itemGuid = itemGuid;
            return this;
        }

        public SkuSetItemBuilder setMetadata(String metadata) {
            this.metadata = metadata;
            return this;
        }

        public SkuSetItem build() {
            return new SkuSetItem(this);
        }
    }
}
