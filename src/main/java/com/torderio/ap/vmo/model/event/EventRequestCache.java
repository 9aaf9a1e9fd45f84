package com.torderio.ap.vmo.model.event;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Draft of an event being created or edited, kept in the `EventRequestCache` table until the
 * server accepts it. resIds and skuIds are comma-joined ids; status is one of the
 * article_upload_cache_* / article_update_cache_* states. eventId is the server event being edited.
 */
public class EventRequestCache extends BaseModel {

    public long id;

    private int eventId;

    private String content;

    private String detailLink;

    private long updatedDate;

    private int customerId;

    private String resIds;

    private String skuIds;

    private String status;

    public long getId() {
        return id;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDetailLink() {
        return detailLink;
    }

    public void setDetailLink(String detailLink) {
        this.detailLink = detailLink;
    }

    public long getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(long updatedDate) {
        this.updatedDate = updatedDate;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getResIds() {
        return resIds;
    }

    public void setResIds(String resIds) {
        this.resIds = resIds;
    }

    public String getSkuIds() {
        return skuIds;
    }

    public void setSkuIds(String skuIds) {
        this.skuIds = skuIds;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
