package com.torderio.ap.vmo.model.product;

/**
 * Brief of a SKU from POST v1/products/sku/brief. isShowLink tells whether the SKU has a product
 * page (and can go on the wish list).
 */
public class SkuInfo {

    private String sku_id;

    private String p_sku_id;

    private String name;

    private String image_thumbnail;

    private String price;

    private String price_unit;

    private boolean isShowLink;

    public String getSku_id() {
        return sku_id;
    }

    public String getP_sku_id() {
        return p_sku_id;
    }

    public String getName() {
        return name;
    }

    public String getImage_thumbnail() {
        return image_thumbnail;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_unit() {
        return price_unit;
    }

    public boolean isIsShowLink() {
        return isShowLink;
    }
}
