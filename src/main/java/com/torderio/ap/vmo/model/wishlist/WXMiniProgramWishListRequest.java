package com.torderio.ap.vmo.model.wishlist;

/**
 * A wish-list line handed to the WeChat mini program's checkout page.
 */
public class WXMiniProgramWishListRequest {

    private String sku;

    private String quantity;

    public WXMiniProgramWishListRequest(String sku, String quantity) {
        this.sku = sku;
        this.quantity = quantity;
    }
}
