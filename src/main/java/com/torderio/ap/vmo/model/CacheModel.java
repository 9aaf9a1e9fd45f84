package com.torderio.ap.vmo.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A cached answer, kept in the `CacheModel` table: data is the answer's text, action and tag name
 * the request, updateTime is when it was stored.
 */
public class CacheModel extends BaseModel {

    public int id;

    private String data;

    private String action;

    private String tag;

    private long updateTime;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
