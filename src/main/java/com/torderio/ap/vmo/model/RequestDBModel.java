/*
 * Stores one request row: a long id key plus four public string fields for the request method,
 * parameter class, content and status. The adapter accesses the strings directly and the id only
 * through its accessors. An id of 0 or less makes the adapter's exists check return false.
 */
package com.torderio.ap.vmo.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class RequestDBModel extends BaseModel {
    /**
     * Private, so the adapter sets it through setId, both after an insert and when loading from a
     * cursor.
     */
    private long id;
    public String requestMothed;
    public String requestParamClass;
    public String requestContent;
    public String requestStatus;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRequestMothed() {
        return requestMothed;
    }

    public void setRequestMothed(String requestMothed) {
        this.requestMothed = requestMothed;
    }

    public String getRequestParamClass() {
        return requestParamClass;
    }

    public void setRequestParamClass(String requestParamClass) {
        this.requestParamClass = requestParamClass;
    }

    public String getRequestContent() {
        return requestContent;
    }

    public void setRequestContent(String requestContent) {
        this.requestContent = requestContent;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }
}
