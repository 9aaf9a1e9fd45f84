package com.renvivel.perfectlib.ymk.database.ymk.sku;

import android.content.ContentValues;

import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.sku.ProductVersionsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of ProductMaskList: a product the server lists for a feature type, with the time it last
 * changed.
 */
public final class ProductEntity {

    private final String productGuid;
    private final long lastModified;
    private final String featureType;

    public ProductEntity(String productGuid, long lastModified, String featureType) {
        this.productGuid = productGuid;
        this.lastModified = lastModified;
        this.featureType = featureType;
    }

    /**
     * One entity per listed product, in the server's order, all of the given feature type.
     */
    public static List<ProductEntity> fromProductVersions(List<ProductVersionsResponse.ProductVersion> products, String featureType) {
        final List<ProductEntity> entities = new ArrayList<>(products.size());
        for (ProductVersionsResponse.ProductVersion product : products) {
            entities.add(new ProductEntity(product.getProductGuid(), product.getLastModified(), featureType));
        }
        return entities;
    }

    public String getProductGuid() {
        return productGuid;
    }

    public long getLastModified() {
        return lastModified;
    }

    public ContentValues toContentValues() {
        final ContentValues values = new ContentValues();
        values.put("productGuid", productGuid);
        values.put("lastModified", lastModified);
        values.put("featureType", featureType);
        return values;
    }
}
