package com.torderio.ap.vmo.model.dashboard;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * An ad from GET v1/ads, kept in the `AdsBean` table. position is LOADINGPAGE, HOMEPAGE or
 * PRODUCT; jumpType ARTICLE opens the article whose id is target, LINK opens the URL target.
 */
public class AdsBean extends BaseModel {

    private String bottomColor;

    private int id;

    private String imageUrl;

    private String jumpType;

    private String position;

    private String target;

    public String getBottomColor() {
        return bottomColor;
    }

    public void setBottomColor(String bottomColor) {
        this.bottomColor = bottomColor;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
