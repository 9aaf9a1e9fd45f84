package com.torderio.ap.vmo.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * One of my shared looks from GET v1/looks/shares, kept in the `LookSharesBean` table.
 * sku_names (the looks' product names) is not stored.
 */
public class LookSharesBean extends BaseModel {

    private String id;

    private String look_share_image;

    private long createdTime;

    private List<String> sku_names;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLook_share_image() {
        return look_share_image;
    }

    public void setLook_share_image(String look_share_image) {
        this.look_share_image = look_share_image;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public List<String> getSku_names() {
        return sku_names;
    }
}
