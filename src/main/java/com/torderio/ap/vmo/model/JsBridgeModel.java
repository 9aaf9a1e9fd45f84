package com.torderio.ap.vmo.model;

/**
 * Answer given back to an H5 page through the JS bridge.
 */
public class JsBridgeModel<T> {

    private boolean result;

    private T data;

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setData(T data) {
        this.data = data;
    }
}
