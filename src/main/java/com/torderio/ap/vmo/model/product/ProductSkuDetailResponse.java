package com.torderio.ap.vmo.model.product;

import java.io.Serializable;
import java.util.List;

/**
 * Wraps the SKU details, the product and the current SKU id from one response. Nothing here checks
 * that current_sku_id matches a p_sku_id in the sku list.
 */
public class ProductSkuDetailResponse implements Serializable {

    private String current_sku_id; //返回的skuid

    private List<ProductSkuDetail> sku ;

    private P_Product p_product;

    public String getCurrent_sku_id() {
        return current_sku_id;
    }

    public void setCurrent_sku_id(String current_sku_id) {
        this.current_sku_id = current_sku_id;
    }

    public List<ProductSkuDetail> getSku() {
        return sku;
    }

    /**
     * The list is stored by reference, so changes the caller makes later show up here.
     */
    public void setSku(List<ProductSkuDetail> sku) {
        this.sku = sku;
    }

    public P_Product getP_product() {
        return p_product;
    }

    public void setP_product(P_Product p_product) {
        this.p_product = p_product;
    }
}
