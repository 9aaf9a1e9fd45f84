/*
 * Generic response wrapper: data carries the typed payload, result and isNet are plain flags, and
 * responseStatus holds the error details.
 */
package com.torderio.ap.vmo.model;

import com.google.gson.annotations.SerializedName;

/**
 * 返回基类
 */
public class BaseResponse <T> {

    private T data;
    private boolean isNet;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isNet() {
        return isNet;
    }

    public void setNet(boolean net) {
        isNet = net;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public ResponseStatusBean getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatusBean responseStatus) {
        this.responseStatus = responseStatus;
    }

    private boolean result;
    /**
     * Gson reads the JSON key errorResponse into this field, so renaming the field does not change
     * the wire name.
     */
    @SerializedName("errorResponse")
    private ResponseStatusBean responseStatus;


}
