/*
 * Holds one ProductMaskDetail row (a product guid, a SKU guid and a feature type) and maps it to
 * ContentValues whose keys match the field names.
 */
package com.renvivel.perfectlib.ymk.database.ymk.sku;

import android.content.ContentValues;

/**
 * A row of ProductMaskDetail: one SKU in the mask of a product.
 */
public final class MaskEntity {

    private final String productGuid;
    private final String skuGuid;
    private final String featureType;

    public MaskEntity(String productGuid, String skuGuid, String featureType) {
        this.productGuid = productGuid;
        this.skuGuid = skuGuid;
        this.featureType = featureType;
    }

    /**
     * Each value is written as given, including null.
     */
    public ContentValues toContentValues() {
        final ContentValues values = new ContentValues();
        values.put("productGuid", productGuid);
        values.put("skuGuid", skuGuid);
        values.put("featureType", featureType);
        return values;
    }
}
