/*
 * Holds the look, product and product SKU id shared by the trending types, and passes down
 * DBFlow's BaseModel save, update and exists calls to them.
 */
package com.torderio.ap.vmo.model.trending;

import com.torderio.ap.vmo.model.product.Look;
import com.torderio.ap.vmo.model.product.Product;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * Because of Serializable, any Look or Product stored here must itself be serializable, or Java
 * serialization of the whole object fails.
 */
public class TrendingMakeUpBaseModel extends BaseModel implements Serializable{
    /* Look cloud model */
    private Look look;
    /* product cloud model */
    private Product product;
    /* product sku id */
    private String pSkuId;


    public Look getLook() {
        return look;
    }

    public void setLook(Look look) {
        this.look = look;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public String getPskuId() {
        return pSkuId;
    }

    public void setPskuId(String pSkuId) {
        this.pSkuId = pSkuId;
    }


}
