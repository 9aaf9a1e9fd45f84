package com.torderio.ap.vmo.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A short link made for a long URL, kept in the `ShortUrlTable` table so each URL is shortened once.
 */
public class ShortUrlTable extends BaseModel {

    public String originUrl;

    private String shortUrl;

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }
}
