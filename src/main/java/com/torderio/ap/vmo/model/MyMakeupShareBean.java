package com.torderio.ap.vmo.model;

import java.util.List;

/**
 * Answer of GET v1/looks/shares: a page of my shared looks.
 */
public class MyMakeupShareBean {

    private List<LookSharesBean> lookShares;

    public List<LookSharesBean> getLookShares() {
        return lookShares;
    }
}
