package com.torderio.ap.vmo.model.event;

import com.torderio.ap.vmo.model.Resource;

import java.util.List;

/**
 * Body of the create and update event calls: the text, the uploaded resources and the SKU ids.
 */
public class CreateEventRequest {

    private String content;

    private List<Resource> resources;

    private List<String> p_sku_ids;

    public void setContent(String content) {
        this.content = content;
    }

    public void setResources(List<Resource> resources) {
        this.resources = resources;
    }

    public void setP_sku_ids(List<String> p_sku_ids) {
        this.p_sku_ids = p_sku_ids;
    }
}
