/*
 * Gson-mapped reply holding an error string plus the short and long forms of a URL.
 */
package com.torderio.ap.vmo.model;

import com.google.gson.annotations.SerializedName;

public class ShortUrlResponse {

    private String error;

    @SerializedName("short")    
    private String shortX;
    @SerializedName("long")
    private String longX;

    
    
    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getShortX() {
        return shortX;
    }

    public void setShortX(String shortX) {
        this.shortX = shortX;
    }

    public String getLongX() {
        return longX;
    }

    public void setLongX(String longX) {
        this.longX = longX;
    }
}
