package com.torderio.ap.vmo.model;

/**
 * Answer of POST v1/looks/shares: the id of the new look share.
 */
public class ShareLooksBean {

    private String id;

    public String getId() {
        return id;
    }
}
