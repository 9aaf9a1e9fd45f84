/*
 * Holds one recommended product's ids, name, thumbnail and category as plain fields with getters
 * and setters. Extending DBFlow's BaseModel gives it save, update and delete through the generated
 * table adapter, and Serializable lets a whole product be passed on through Java serialization.
 */
package com.torderio.ap.vmo.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * A hot product from GET v1/products/recommend, kept in the `RecommendProduct` table under sku_id.
 */
public class RecommendProduct extends BaseModel implements Serializable {

    private String sku_id;

    /**
     * p_product_id and p_sku_id are kept as given, beside sku_id; the setters store any string,
     * null included, without checks.
     */
    private String p_product_id;

    private String p_sku_id;

    private String name;

    private String image_thumbnail;

    private String category;

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public String getP_product_id() {
        return p_product_id;
    }

    public void setP_product_id(String p_product_id) {
        this.p_product_id = p_product_id;
    }

    public String getP_sku_id() {
        return p_sku_id;
    }

    public void setP_sku_id(String p_sku_id) {
        this.p_sku_id = p_sku_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage_thumbnail() {
        return image_thumbnail;
    }

    public void setImage_thumbnail(String image_thumbnail) {
        this.image_thumbnail = image_thumbnail;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
