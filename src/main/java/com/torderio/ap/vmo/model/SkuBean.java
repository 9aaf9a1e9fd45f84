/*
 * Serializable holder for a product id and a SKU id as strings, reached only through its getters
 * and setters.
 */
package com.torderio.ap.vmo.model;

import java.io.Serializable;

public class SkuBean implements Serializable {

    private String p_product_id;
    private String p_sku_id;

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
}
