package com.torderio.ap.vmo.model.product;

import java.io.Serializable;

/**
 * The product part of a SKU detail answer (GET v1/products/sku/{id}). p_id and category are what
 * the detail's try-on hands to the makeup screen.
 */
public class P_Product implements Serializable {

    private String p_id; //美妆引擎的产品id

    private String category;

    public String getP_id() {
        return p_id;
    }

    public String getCategory() {
        return category;
    }
}
