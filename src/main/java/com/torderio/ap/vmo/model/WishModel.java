package com.torderio.ap.vmo.model;

import com.torderio.ap.vmo.model.wishlist.ProductInfo;

/**
 * A wish-list item as the `WishModel` table keeps it: the wish-list ProductInfo (id, name,
 * quantity, selectedType) with the item's image URL, real price and SKU.
 */
public class WishModel extends ProductInfo {

    private String imageUrl;

    private String realPrice;

    private String sku;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}
