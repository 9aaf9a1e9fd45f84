package com.torderio.ap.vmo.model;

import java.util.List;

/**
 * Body of POST v1/looks/shares: the uploaded before and after images and the SKUs applied.
 */
public class ShareLookRequest {

    private List<SkuBean> sku;

    private List<String> look_share_images;

    public void setSku(List<SkuBean> sku) {
        this.sku = sku;
    }

    public void setLook_share_images(List<String> look_share_images) {
        this.look_share_images = look_share_images;
    }
}
